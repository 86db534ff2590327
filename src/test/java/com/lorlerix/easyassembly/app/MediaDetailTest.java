/*
 * Checks a product's detail screen under Robolectric. It covers which media rows are listed and
 * with which icons, and the live support offer with or without the companion app installed. It
 * also covers how tapping a media downloads it and hands it to another app, the in-app image
 * viewer or the web view, depending on its type. A server update marks a stored media and asks
 * before replacing it, and the long-tap menu shares a link. Other apps are faked in the shadow
 * package manager through addApp, outgoing intents are read from the host's started-activity
 * record, and read pulls stored bytes back through the content resolver.
 */
package com.lorlerix.easyassembly.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorlerix.easyassembly.R;
import com.lorlerix.library.imageviewer.ImageViewerFullscreenActivity;
import com.solvito.webview.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import contentserver.ContentServer;

/**
 * J5 a product's detail, J6 opening its media, J15 sharing a media's link. Other apps, the store
 * and the share sheet are the host's: its package manager and its record of started activities.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaDetailTest {

    /**
     * JUnit needs the rule field public; the content server runs for the length of each test.
     */
    @Rule
    public final TestRule server = AppRun.contentServer();

    @Test
    public void detailListsTheMediaByTypeAndOffersLiveSupport() {
        Activity main = AppRun.openProduct("Hinges", "Hinge 110");
        AppRun.waitFor(() -> AppRun.texts(main).contains("Get the live support app"));
        assertEquals("Hinge 110", ((AppCompatActivity) main).getSupportActionBar().getTitle());
        // File type before the server's order
        List<String> texts = AppRun.texts(main);
        assertTrue(texts.indexOf("Montagevideo Scharnier") < texts.indexOf("Montageanleitung Scharnier"));
        View video = AppRun.row(main, "Montagevideo Scharnier");
        // resId gives the drawable resource a row's image was created from: a video icon for the
        // type and a download indicator while nothing is stored yet.
        assertEquals(R.drawable.video_icon_active, resId(video, R.id.type_image_view));
        assertEquals(R.drawable.download, resId(video, R.id.indicator_image_view));

        AppRun.tap(main, "Get the live support app");
        // Without the companion package installed, the live support button leads to the store page
        // of "com.lorlerix.pai044".
        assertEquals(Uri.parse("market://details?id=com.lorlerix.pai044"), AppRun.waitForStarted().getData());

        ShadowPackageManager packageManager = shadowOf(main.getPackageManager());
        PackageInfo companion = new PackageInfo();
        companion.packageName = "com.lorlerix.pai044";
        packageManager.installPackage(companion);
        // The package plus a launcher activity make the companion resolvable; the detail is left
        // and reopened so the screen checks again and offers "Open live support".
        addApp(new ComponentName(companion.packageName, "com.lorlerix.pai044.Main"), new IntentFilter(Intent.ACTION_MAIN), Intent.CATEGORY_LAUNCHER);
        AppRun.back(main);
        AppRun.tapRow(main, "Hinge 110");
        AppRun.waitFor(() -> AppRun.texts(main).contains("Open live support"));

        AppRun.tap(main, "Open live support");
        // The live support dialog's open button starts the companion app directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.live_support_open_button).performClick();
        assertEquals(companion.packageName, AppRun.waitForStarted().getComponent().getPackageName());

        AppRun.tap(main, "Open live support");
        ShadowDialog.getLatestDialog().findViewById(R.id.live_support_make_support_case_button).performClick();
        // idle runs pending work so the prompt raised by the support-case button exists before it
        // is confirmed.
        AppRun.idle();
        AppRun.confirm();
        Intent supportCase = AppRun.waitForStarted();
        assertEquals(companion.packageName, supportCase.getComponent().getPackageName());
        // The support case intent carries the product title in the "supportCaseTitle" extra.
        assertEquals("Hinge 110", supportCase.getStringExtra("supportCaseTitle"));
    }

    @Test
    public void tappingAMediaDownloadsItAndOpensItInAnotherApp() throws Exception {
        Activity main = AppRun.openProduct("Hinges", "Hinge 110");
        AppRun.tapRow(main, "Montageanleitung Scharnier");

        Intent view = AppRun.waitForStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The read-grant flag lets the receiving app open the content URI it is given.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Equal bytes between the served file and what the resolver reads back show the download
        // completed intact.
        assertArrayEquals(AppRun.served("m101.pdf"), read(view.getData()));
        // Once the file is stored, the row's indicator holds no drawable, where it showed the
        // download icon before.
        assertNull(((ImageView) AppRun.row(main, "Montageanleitung Scharnier").findViewById(R.id.indicator_image_view)).getDrawable());
    }

    @Test
    public void mediaOpensByType() throws Exception {
        // A video player is installed, no PDF viewer
        IntentFilter video = new IntentFilter(Intent.ACTION_VIEW);
        video.addDataType("video/mp4");
        addApp(new ComponentName("org.example.player", "org.example.player.Player"), video, Intent.CATEGORY_DEFAULT);
        // With checkActivities(true) the host refuses intents that no activity resolves, so only
        // the video resolves and the PDF tap ends in the "No app can open this file." message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        Activity main = AppRun.openProduct("Hinges", "Hinge 110");
        AppRun.tapRow(main, "Montagevideo Scharnier");
        Intent player = AppRun.waitForStarted();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/mp4", player.getType());
        AppRun.tapRow(main, "Montageanleitung Scharnier");
        AppRun.waitFor(() -> AppRun.texts(main).contains("No app can open this file."));

        AppRun.back(main);
        AppRun.tapRow(main, "Hinge 155");
        AppRun.tapRow(main, "Bohrbild");
        Intent picture = AppRun.waitForStarted();
        // A picture opens in the in-app fullscreen viewer, whose URI extra leads to the stored
        // image bytes.
        assertEquals(ImageViewerFullscreenActivity.class.getName(), picture.getComponent().getClassName());
        assertArrayEquals(AppRun.served("m103.jpg"), read(picture.getParcelableExtra(ImageViewerFullscreenActivity.URI_EXTRA)));

        main.onBackPressed();
        AppRun.back(main);
        AppRun.tapRow(main, "Drawers and lifts");
        AppRun.tapRow(main, "Drawer runner");
        AppRun.tapRow(main, "Interaktive Montage");
        Intent interactive = AppRun.waitForStarted();
        assertEquals(WebViewActivity.class.getName(), interactive.getComponent().getClassName());
        // The host records the web view intent but does not launch it, so it is started here to
        // inspect what the web view loads.
        FrameLayout content = AppRun.start(interactive).findViewById(android.R.id.content);
        WebView webView = content.findViewById(com.solvito.webview.R.id.webview);
        // The served HTML, decoded as UTF-8, must be exactly the data last passed to
        // loadDataWithBaseURL.
        assertEquals(new String(AppRun.served("m104.htm"), StandardCharsets.UTF_8), shadowOf(webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aMediaWithAnUpdateOnTheServerAsksBeforeOpening() throws Exception {
        Activity main = AppRun.openProduct("Hinges", "Hinge 155");
        AppRun.tapRow(main, "Montageanleitung Scharnier");
        Uri oldCopy = AppRun.waitForStarted().getData();
        AppRun.back(main);
        byte[] update = "%PDF-1.4 updated".getBytes(StandardCharsets.UTF_8);
        // Replacing the served PDF gives it a new revision; the refresh then marks the stored copy
        // with the update indicator.
        ContentServer.replaceFile("m101.pdf", update);
        AppRun.pullToRefresh(main);
        AppRun.tapRow(main, "Hinge 155");
        assertEquals(R.drawable.update, resId(AppRun.row(main, "Montageanleitung Scharnier"), R.id.indicator_image_view));

        AppRun.tapRow(main, "Montageanleitung Scharnier");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(oldCopy, AppRun.waitForStarted().getData());

        AppRun.tapRow(main, "Montageanleitung Scharnier");
        // Confirming downloads the new revision to a different URI whose bytes equal the update.
        AppRun.confirm();
        Uri newCopy = AppRun.waitForStarted().getData();
        assertNotEquals(oldCopy, newCopy);
        assertArrayEquals(update, read(newCopy));
    }

    @Test
    public void shareLinkSharesTheOriginalsShareUrl() {
        Activity main = AppRun.openProduct("Hinges", "Hinge 155");
        Dialog menu = AppRun.longTapRow(main, "Bohrbild");
        assertTrue(menu.isShowing());
        // assertNull shows the picture's menu has no "Share link" entry.
        assertNull(AppRun.shown(menu.getWindow(), "Share link"));
        menu.dismiss();

        // The PDF's menu does offer it; tapping wraps an ACTION_SEND intent in a chooser.
        AppRun.tap(AppRun.longTapRow(main, "Montageanleitung Scharnier").getWindow(), "Share link");
        Intent chooser = AppRun.waitForStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the media's server share URL, not the URI of the local copy.
        assertEquals("https://www.assembly-maker.example/share/m101", share.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing leaves the main activity running.
        assertFalse(main.isFinishing());
    }

    /** Installs an activity of another app that the host resolves by the filter. */
    private static void addApp(ComponentName activity, IntentFilter filter, String category) {
        // Registers with the application's package manager, so resolution from any activity in the
        // test sees the fake app.
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The category joins the filter because intent matching requires every category of an
        // intent to be in the filter: launcher queries carry CATEGORY_LAUNCHER, and implicit
        // startActivity adds CATEGORY_DEFAULT.
        filter.addCategory(category);
        // The activity is registered first, since the filter is attached to an existing activity.
        packageManager.addActivityIfNotPresent(activity);
        packageManager.addIntentFilterForActivity(activity, filter);
    }

    private static int resId(View row, int imageViewId) {
        Drawable drawable = ((ImageView) row.findViewById(imageViewId)).getDrawable();
        // Robolectric's drawable shadow remembers the resource id the drawable was inflated from.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static byte[] read(Uri uri) throws Exception {
        // Reading through the content resolver works for whatever content URI the app hands out;
        // try-with-resources closes the stream, and readAllBytes needs Java 9 or later.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }
}
