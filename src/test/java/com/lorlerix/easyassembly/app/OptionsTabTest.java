/*
 * Exercises the Options tab under Robolectric on a tall screen. It covers changing the market, the
 * country and language screen, picking a download folder, and the blog, live support, legal pages,
 * mail, rating and recommending entries. Tests read the stored market through TOMAPIStorage and
 * make other apps resolvable with hostHandles. They check the intents left in the shadow
 * application's started-activity record. openOptions, openMedia and chooseCountry bundle steps the
 * tests share, and PickedFolderProvider stands in for the documents provider behind a picked
 * folder, so downloads can be written there.
 */
package com.lorlerix.easyassembly.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.ui.CountryLanguageOptionsActivity;
import com.lorlerix.easyassembly.ui.MainActivity;
import com.lorlerix.easyassembly.ui.SplashActivity;
import com.lorlerix.easyassembly.ui.TermsOfUseActivity;
import com.lorlerix.easyassembly.ui.TrackableWebViewActivity;
import com.lorlerix.easyassembly.ui.fragment.DetailFragment;
import com.lorlerix.easyassembly.ui.fragment.OptionsFragment;
import com.lorlerix.easyassembly.ui.helper.FileManager;
import com.solvito.webview.WebViewActivity;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

/** Jobs J16 to J21, run from the Options tab; the screen is tall enough to show every entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OptionsTabTest {
    /**
     * One application serves every check; market reads back the country and language the screens
     * store.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final TOMAPIStorage market = new TOMAPIStorage(app);

    /**
     * JUnit needs the rule field public; the content server runs for each test.
     */
    @Rule
    public final TestRule server = AppRun.contentServer();

    @Test
    public void changedMarketErasesCatalogueAndDownloadsAndRestarts() {
        MainActivity main = AppRun.openProduct("Hinges", "Hinge 110");
        openMedia(main, "Montageanleitung Scharnier");
        // The detail fragment is kept so the test can see it detached, with getActivity returning
        // null, once the market change tears the screen down.
        DetailFragment detail = (DetailFragment) main.getSupportFragmentManager().getFragments().get(0);
        AppRun.tap(main, "Options");

        Activity screen = chooseCountry(main, "United Kingdom");
        // "Keep" finishes the screen and leaves the stored country "c01" as it was.
        AppRun.tap(AppRun.dialog(), "Keep");
        assertTrue(screen.isFinishing());
        assertEquals("c01", market.getCountry());

        chooseCountry(main, "United Kingdom");
        AppRun.tap(AppRun.dialog(), "Change");
        // "Change" detaches the old screen's fragments before the app starts over.
        assertNull(detail.getActivity());
        AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // peekNextStartedActivity, unlike getNextStartedActivity, leaves the intent in the record
        // for the next step to take.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        Activity restarted = AppRun.next();
        // The change empties the downloads folder.
        assertEquals(0, FileManager.getFilesDir(app).list().length);
        AppRun.waitFor(() -> AppRun.texts(restarted).contains("Drawers and lifts"));
        // The restarted app shows the new market's catalogue, which has "Drawers and lifts" but no
        // "Hinges".
        assertFalse(AppRun.texts(restarted).contains("Hinges"));
    }

    @Test
    public void countryLanguageScreenKeepsAnUnsavedOrUnchangedChoiceAndAppliesAChangedOne() {
        AppRun.chooseMarketAndAcceptTerms("c01", "l11");
        Activity unsaved = openMarketScreen();
        AppRun.tap(unsaved, "Netherlands");
        unsaved.findViewById(R.id.next_button).performClick();
        AppRun.waitFor(() -> AppRun.texts(unsaved).contains("Nederlands"));
        // The stored language (Deutsch) is not offered for this country: no row stands highlighted
        for (String language : Arrays.asList("Nederlands", "English")) {
            // Every offered language row reports isSelected false.
            assertFalse(language, AppRun.shown(unsaved.getWindow(), language).isSelected());
        }
        // Backing out twice closes the screen without saving, so the stored country stays "c01".
        unsaved.onBackPressed();
        unsaved.onBackPressed();
        assertTrue(unsaved.isFinishing());
        assertEquals("c01", market.getCountry());

        Activity screen = openMarketScreen();
        // Next is pressed twice with the preselected country and language unchanged, which only
        // finishes the screen.
        screen.findViewById(R.id.next_button).performClick();
        screen.findViewById(R.id.next_button).performClick();
        assertTrue(screen.isFinishing());

        Activity changed = openMarketScreen();
        // Only the language changes here; applying it starts SplashActivity, stores "l12", and
        // raises no Keep/Change dialog, unlike the country change in the first test.
        changed.findViewById(R.id.next_button).performClick();
        AppRun.waitFor(() -> AppRun.texts(changed).contains("English"));
        AppRun.tap(changed, "English");
        changed.findViewById(R.id.next_button).performClick();
        assertEquals(SplashActivity.class.getName(), AppRun.waitForStarted().getComponent().getClassName());
        assertEquals("l12", market.getLanguage());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pickedDownloadFolderReplacesTheOldOneAndTakesLaterDownloads() {
        // The folder picker intent must resolve, or the "Download folder" entry would have nothing
        // to launch.
        hostHandles(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE));
        File picked = PickedFolderProvider.register(app);
        MainActivity main = AppRun.openProduct("Hinges", "Hinge 110");
        openMedia(main, "Montageanleitung Scharnier");
        AppRun.tap(main, "Options");
        AppRun.tap(main, "Download folder");

        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The tree's document id is the folder's path, the id scheme PickedFolderProvider reads
        // back with file().
        Uri tree = DocumentsContract.buildTreeDocumentUri(PickedFolderProvider.AUTHORITY, picked.getPath());
        // Delivers RESULT_OK with the tree URI as if the user had picked the folder.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
        AppRun.tap(AppRun.dialog(), "Change");
        // After "Change" the tab shows the tree's path, and the old downloads folder is emptied,
        // possibly after a delay, hence the wait.
        assertTrue(AppRun.texts(main).contains(tree.getPath()));
        AppRun.waitFor(() -> FileManager.getFilesDir(app).list().length == 0);

        AppRun.tap(main, "Library");
        // A later download goes through the provider: the viewer's URI carries the provider's
        // authority, and exactly one file lands in the picked folder.
        assertEquals(PickedFolderProvider.AUTHORITY, openMedia(main, "Montageanleitung Scharnier").getAuthority());
        assertEquals(1, picked.list().length);
    }

    @Test
    public void blogOpensInTheWebViewWhenNoBrowserIsThere() {
        // With checkActivities(true) and no browser resolving, the blog falls back to the in-app
        // WebViewActivity.
        shadowOf(app).checkActivities(true);
        MainActivity main = openOptions();

        AppRun.tap(main, "Blog");
        Activity web = AppRun.next();
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals("https://www.assembly-maker.example/de/blog/", web.getIntent().getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void liveSupportOpensTheStorePageOrTheInstalledCompanionApp() {
        AppRun.tap(openOptions(), "Live support");
        // With no companion installed, live support opens the store page of "com.lorlerix.pai044".
        assertEquals("market://details?id=com.lorlerix.pai044", shadowOf(app).getNextStartedActivity().getDataString());

        Intent companion = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.lorlerix.pai044");
        // The companion's launcher intent now resolves; a freshly opened tab then starts the app
        // instead of the store.
        hostHandles(companion);
        MainActivity main = openOptions();
        AppRun.tap(main, "Live support");
        assertEquals("com.lorlerix.pai044", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // Uninstalled while the tab is shown: the store page again
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(companion, "com.lorlerix.pai044");
        AppRun.tap(main, "Live support");
        assertEquals("market://details?id=com.lorlerix.pai044", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void imprintTermsAndWebsiteOpen() {
        MainActivity main = openOptions();

        AppRun.tap(main, "Imprint");
        Activity imprint = AppRun.next();
        assertEquals(TrackableWebViewActivity.class, imprint.getClass());
        // The imprint reaches the trackable web view as HTML in EXTRA_DATA rather than as a URL.
        assertTrue(imprint.getIntent().getStringExtra(WebViewActivity.EXTRA_DATA).contains("<h1>Imprint</h1>"));

        AppRun.tap(main, "Terms of use");
        Activity terms = AppRun.next();
        assertEquals(TermsOfUseActivity.class, terms.getClass());
        // Opened from Options, the terms screen hides its next button.
        assertEquals(View.GONE, terms.findViewById(R.id.next_button).getVisibility());

        AppRun.tap(main, "Website");
        assertEquals("https://www.assembly-maker.example/", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void contactFeedbackRecommendAndVersion() {
        // A mailto ACTION_SENDTO must resolve for the contact dialog's mail choice to start an
        // app.
        hostHandles(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        MainActivity main = openOptions();
        assertTrue(AppRun.texts(main).contains("3.1.6 (42031)"));

        AppRun.tap(main, "Contact");
        AppRun.tap(AppRun.dialog(), "Write e-mail");
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"support@assembly-maker.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        AppRun.tap(main, "Rate the app");
        assertEquals("market://details?id=com.lorlerix.pai037", shadowOf(app).getNextStartedActivity().getDataString());

        AppRun.tap(main, "Recommend the app");
        // The recommend entry's intent carries the shared intent in EXTRA_INTENT, whose text is
        // the store page link.
        Intent shared = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.lorlerix.pai037", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void contactMailFillsTheDeviceInformationIntoTheTemplate() {
        hostHandles(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        MainActivity main = openOptions();
        // Each attached fragment is cast to OptionsFragment; this holds only while the Options
        // fragment is the single one attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            ((OptionsFragment) fragment).composeContactEmail();
        }

        String text = shadowOf(app).getNextStartedActivity().getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The template opens with a fixed greeting and the stored country and language; the device
        // values follow.
        assertTrue(text, text.startsWith("Hello,\n\nYour message:\n\nDevice information: Country/region: c01, Language: l11, Device country: "));
        // Model, SDK level and release come from android.os.Build, so the expected text matches
        // whatever device Robolectric simulates.
        assertTrue(text, text.contains(", Device model: " + android.os.Build.MODEL + ", System version: "
                + android.os.Build.VERSION.SDK_INT + " (" + android.os.Build.VERSION.RELEASE + "), App version: 3.1.6 (42031)"));
    }

    /** The Options tab once the server's blog and live support answers are shown. */
    private MainActivity openOptions() {
        // The market and accepted terms are stored before launch, so the stored values "c01" and
        // "l11" are in place when the main screen opens.
        AppRun.chooseMarketAndAcceptTerms("c01", "l11");
        MainActivity main = (MainActivity) AppRun.launch();
        AppRun.tap(main, "Options");
        // Both entries depend on server answers, so the tab is used only once both are shown.
        AppRun.waitFor(() -> AppRun.texts(main).contains("Blog") && AppRun.texts(main).contains("Live support"));
        return main;
    }

    /** Taps a media row and waits until its downloaded file is handed to a viewer; returns the file's URI. */
    private Uri openMedia(MainActivity main, String title) {
        AppRun.tap(main, title);
        // A one-element array lets the lambda keep the intent it reads, since a lambda cannot
        // assign a local variable.
        Intent[] viewer = new Intent[1];
        // Each check takes an intent off the record, so intents other than ACTION_VIEW are dropped
        // until the viewer's one appears.
        AppRun.waitFor(() -> (viewer[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(viewer[0].getAction()));
        return viewer[0].getData();
    }

    /** Options → country and language: the stored choice preselected, the country changed, saved. */
    private Activity chooseCountry(MainActivity main, String country) {
        AppRun.tap(main, "Country and language");
        Activity screen = AppRun.next();
        // The language list comes from the server apart from the country list
        AppRun.waitFor(() -> AppRun.texts(screen).containsAll(Arrays.asList(country, "Deutsch")));
        // The stored Germany and Deutsch stand selected before anything is tapped.
        assertTrue(AppRun.shown(screen.getWindow(), "Germany").isSelected());
        assertTrue(AppRun.shown(screen.getWindow(), "Deutsch").isSelected());
        AppRun.tap(screen, country);
        // Next is pressed once to leave the country list and once to leave the language list.
        screen.findViewById(R.id.next_button).performClick();
        screen.findViewById(R.id.next_button).performClick();
        return screen;
    }

    private Activity openMarketScreen() {
        // The screen is started directly rather than through the Options tab.
        Activity screen = AppRun.start(new Intent(app, CountryLanguageOptionsActivity.class));
        AppRun.waitFor(() -> AppRun.texts(screen).contains("English"));
        return screen;
    }

    /** Some app of the host handles the intent. */
    private void hostHandles(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // Without a package on the intent, the fake activity belongs to "host.app"; the activity
        // name is the package plus ".Main".
        info.activityInfo.packageName = intent.getPackage() == null ? "host.app" : intent.getPackage();
        info.activityInfo.name = info.activityInfo.packageName + ".Main";
        // After this the package manager answers queries for this intent with the fake activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * The host's documents provider behind a picked folder, as far as the app's calls reach: its
     * documents are files, their ids their paths. (A DocumentsProvider subclass cannot be queried
     * here: Robolectric's resolver calls the query form it refuses.)
     */
    public static class PickedFolderProvider extends ContentProvider {
        /**
         * The tree and document URIs in the tests are built with this authority, so the resolver
         * routes them here.
         */
        static final String AUTHORITY = "host.documents";

        static File register(Application app) {
            ProviderInfo info = new ProviderInfo();
            info.authority = AUTHORITY;
            // Building the provider with Robolectric under AUTHORITY registers it with the
            // resolver for that authority.
            Robolectric.buildContentProvider(PickedFolderProvider.class).create(info);
            File folder = new File(app.getCacheDir(), "picked");
            // The picked folder lives in the cache dir; mkdirs creates it if missing.
            folder.mkdirs();
            return folder;
        }

        private static File file(Uri uri) {
            // Document ids are file paths, so the id in any URI this provider handles maps
            // straight back to its file.
            return new File(DocumentsContract.getDocumentId(uri));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Child-documents URIs end in "children", as DocumentsContract builds them, and list
            // the folder's files; any other URI yields one row for the document itself.
            boolean children = "children".equals(uri.getLastPathSegment());
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File file : children ? file(uri).listFiles() : new File[]{file(uri)}) {
                // Ids are written as paths, so URIs the app builds from them resolve back to the
                // same files; MatrixCursor's RowBuilder ignores columns that the projection does
                // not ask for.
                cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, file.getPath())
                        .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                        .add(Document.COLUMN_MIME_TYPE, getType(uri))
                        .add(Document.COLUMN_SIZE, file.length());
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Folders report the directory MIME type; every other file is reported as PDF.
            return file(uri).isDirectory() ? Document.MIME_TYPE_DIR : "application/pdf";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseMode turns the mode string, for example "rw", into open flags.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        /** DocumentsContract.createDocument: a new file in the folder, answered with its URI. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The parent folder's URI comes in the "uri" extra and the new name in the
            // display-name extra; method and arg are not checked.
            Uri folder = extras.getParcelable("uri");
            File file = new File(file(folder), extras.getString(Document.COLUMN_DISPLAY_NAME));
            try {
                file.createNewFile();
            } catch (IOException e) {
                // call cannot throw checked exceptions, so an IOException is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            Bundle answer = new Bundle();
            // The new document's URI goes back under "uri", built under the same tree with the
            // file's path as id.
            answer.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(folder, file.getPath()));
            return answer;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
