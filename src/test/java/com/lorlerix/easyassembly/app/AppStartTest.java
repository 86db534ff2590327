/*
 * Drives the app with Robolectric from launch through first-run setup, the terms screen and the
 * main screen, using AppRun helpers against a ContentServer that each test's rule provides. The
 * first test stops the server so setup's first load fails, then restarts it and walks country and
 * language choice, including a step back. The second prepares a stored market and accepted terms,
 * runs Application.onCreate again and checks for a later start. The third accepts the terms, then
 * unticks them from Options and follows the restart intent. Each test reads the outcome from
 * TOMAPIStorage, AppPreferences, StatService or the started activity.
 */
package com.lorlerix.easyassembly.app;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.ui.MainActivity;
import com.lorlerix.easyassembly.ui.TermsOfUseActivity;
import com.lorlerix.easyassembly.ui.helper.FileManager;
import com.lorlerix.easyassembly.ui.onboarding.SetupActivity;
import com.tencent.stat.StatService;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Every test runs inside this rule; the first test also stops and restarts the ContentServer
     * by hand within it.
     */
    @Rule
    public final TestRule server = AppRun.contentServer();

    @Test
    public void freshInstallChoosesCountryThenLanguageAndGoesOnToTheTerms() throws Exception {
        // With the server down, setup's first load fails, which is what makes the reload button
        // appear below.
        ContentServer.stop();
        Activity setup = AppRun.launch();
        assertEquals(SetupActivity.class, setup.getClass());
        View reload = setup.findViewById(R.id.reload_button);
        AppRun.waitFor(reload::isShown);
        // The server is back on port 8089 before the click, so the reload reaches it; started
        // after the click, the reload would fail again.
        ContentServer.start(8089);
        reload.performClick();
        AppRun.waitFor(() -> AppRun.texts(setup).contains("United Kingdom"));

        TextView next = setup.findViewById(R.id.next_button);
        // Each country follows its section letter, and the buttons and page title come last; Next
        // stays disabled until a row is picked.
        assertEquals(asList("G", "Germany", "N", "Netherlands", "U", "United Kingdom", "Back", "Next", "Country/region"), AppRun.texts(setup));
        assertFalse(next.isEnabled());
        AppRun.tapRow(setup, "United Kingdom");
        next.performClick();
        AppRun.waitFor(() -> AppRun.texts(setup).contains("Deutsch"));
        // frame waits out the pager animation and draws once, so the language page's rows exist
        // before texts is read.
        frame(setup);
        // Page 0 stays beside page 1 in the pager; the preferred language comes first
        assertEquals(asList("G", "Germany", "N", "Netherlands", "U", "United Kingdom", "Preferred languages", "English",
                "Other languages", "D", "Deutsch", "Back", "Start", "Language"), AppRun.texts(setup));
        // Going back clears the choice: the title is the country page's again and Next is
        // disabled, which is why the country is tapped a second time.
        setup.findViewById(R.id.back_button).performClick();
        frame(setup);
        assertEquals("Country/region", setup.getTitle());
        assertFalse(next.isEnabled());

        AppRun.tapRow(setup, "United Kingdom");
        next.performClick();
        AppRun.waitFor(() -> AppRun.texts(setup).contains("English"));
        frame(setup);
        AppRun.tapRow(setup, "English");
        next.performClick();

        // Read after the final Next; the two ids are what the app stored for the rows picked.
        TOMAPIStorage storage = new TOMAPIStorage(setup);
        assertEquals(asList("c02", "l12"), asList(storage.getCountry(), storage.getLanguage()));
        assertEquals(TermsOfUseActivity.class, AppRun.next().getClass());
        // No statistics session has started while the terms are still unaccepted.
        assertFalse(StatService.isSessionRunning());
    }

    @Test
    public void laterStartWithStoredMarketAndAcceptedTermsLeadsToTheMainScreenWithStatistics() throws Exception {
        // A download whose name has the shape of an older version's file: only the first start cleans
        File download = new File(FileManager.getFilesDir(RuntimeEnvironment.getApplication()),
                "0123456789abcdef0123456789abcdef_p201_m101.pdf");
        // createNewFile returns true only if the file did not exist yet, so this also proves the
        // folder held no such file.
        assertTrue(download.createNewFile());
        // Stores market c01/l11 and accepted terms through AppRun, so the onCreate and launch
        // below count as a later start.
        AppRun.chooseMarketAndAcceptTerms("c01", "l11");
        // The app's process starts again over the stored data
        RuntimeEnvironment.getApplication().onCreate();

        assertEquals(MainActivity.class, AppRun.launch().getClass());
        assertTrue(StatService.isSessionRunning());
        // The download is still there after the second onCreate.
        assertTrue(download.exists());
    }

    @Test
    public void storedMarketLeadsToTheTermsWhoseUntickingFromOptionsRevokesTheApp() {
        // A stored country and language without accepted terms make launch open the terms screen,
        // not setup.
        TOMAPIStorage storage = new TOMAPIStorage(RuntimeEnvironment.getApplication());
        storage.setCountry("c01");
        storage.setLanguage("l11");
        Activity terms = AppRun.launch();

        assertEquals(TermsOfUseActivity.class, terms.getClass());
        // The WebView shadow keeps the last loadDataWithBaseURL call, whose HTML must hold the
        // terms heading.
        assertTrue(shadowOf(terms.<WebView>findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("Terms of use"));
        View next = terms.findViewById(R.id.next_button);
        View checkbox = terms.findViewById(R.id.terms_of_use_checkbox);
        assertFalse(next.isEnabled());
        // Two clicks tick and untick the box; Next follows the box and, as checked below, no
        // activity is started.
        checkbox.performClick();
        checkbox.performClick();
        // Unticking before the first acceptance revokes nothing
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(next.isEnabled());
        // Ticking again enables Next, whose click stores the accepted version and opens the main
        // screen.
        checkbox.performClick();
        next.performClick();
        AppPreferences preferences = new AppPreferences(terms);
        assertEquals("3.1.6", preferences.getTermsOfUseAcceptedVersionNumber());
        Activity main = AppRun.next();
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(StatService.isSessionRunning());

        // Opens Options; the scroll by 10000 pixels brings the last rows, including Terms of use,
        // into the list's attached views so tapRow can find them.
        main.findViewById(R.id.menu_options).performClick();
        AppRun.idle();
        main.<RecyclerView>findViewById(R.id.recycler_view).scrollBy(0, 10000);
        AppRun.tapRow(main, "Terms of use");
        AppCompatActivity options = (AppCompatActivity) AppRun.next();
        // The options copy of the terms shows the Up arrow and hides Next, unlike the copy at
        // start.
        assertTrue((options.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertFalse(options.findViewById(R.id.next_button).isShown());
        options.findViewById(R.id.terms_of_use_checkbox).performClick();

        // Unticking here starts a fresh task; masking with the two flags makes any other flags on
        // the intent irrelevant.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        assertFalse(preferences.isTermsOfUseAccepted());
        assertFalse(StatService.isSessionRunning());
        // The restart intent opens the terms in start mode again, with Next visible.
        assertTrue(AppRun.start(restart).findViewById(R.id.next_button).isShown());
    }

    /** One drawn frame once the animations are over (the pager scrolls while it is drawn). */
    private static void frame(Activity activity) {
        // Advancing the main looper's clock by one second runs the queued animation frames and
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The 1x1 bitmap is only a target for the draw pass; the idle afterwards runs whatever
        // that pass posted.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        AppRun.idle();
    }
}
