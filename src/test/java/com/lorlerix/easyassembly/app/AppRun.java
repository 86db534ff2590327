package com.lorlerix.easyassembly.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.ui.MainActivity;
import com.lorlerix.easyassembly.ui.helper.FileManager;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/**
 * Runs the app as its host would: starts the manifest's launcher activity, then each activity the
 * app starts, and reads what the screen shows. The content server stand-in answers on another
 * thread, so waiting idles the main looper until a condition holds.
 */
public final class AppRun {
    private AppRun() {
    }

    /** Starts the launcher activity of the manifest and returns the screen it leads to. */
    public static Activity launch() {
        attachFileProvider();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return start(launcher);
    }

    /** A returning user: the market (country, language) chosen and the terms of use accepted. */
    public static void chooseMarketAndAcceptTerms(String country, String language) {
        TOMAPIStorage storage = new TOMAPIStorage(RuntimeEnvironment.getApplication());
        storage.setCountry(country);
        storage.setLanguage(language);
        new AppPreferences(RuntimeEnvironment.getApplication()).storeTermsOfUseAccepted("3.1.6");
    }

    /** Starts the activity the app asked for last, if any, and returns it; else returns null. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Starts the intent's activity; an activity that finishes at once hands on to the next one. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            if (activity.isFinishing()) {
                Activity next = next();
                return next == null ? activity : next;
            }
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (at most ten seconds). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown text views (buttons included) of the activity's window. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first shown view of the type under the root (with the text, if one is given); null if none. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (root.isShown() && type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown text view with the text in the window (of an activity or a dialog), or null. */
    public static TextView shown(Window window, String text) {
        return find(window.getDecorView(), TextView.class, text);
    }

    /** Waits until the window shows the text and returns its text view. */
    private static TextView await(Window window, String text) {
        waitFor(() -> shown(window, text) != null);
        return shown(window, text);
    }

    /** The list row (an item of a RecyclerView) of the activity that shows the text, once shown. */
    public static View row(Activity activity, String text) {
        View view = await(activity.getWindow(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the list row that shows the text. */
    public static void tapRow(Activity activity, String text) {
        assertTrue(text, row(activity, text).performClick());
        idle();
    }

    /** Long-taps the list row that shows the text and returns the context menu it opens. */
    public static Dialog longTapRow(Activity activity, String text) {
        row(activity, text).performLongClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the text in the activity's window once shown: its button, row or other clickable holder. */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow(), text);
    }

    /** Taps the text in the window (of an activity or a dialog) once shown; its holder must be enabled. */
    public static void tap(Window window, String text) {
        View view = await(window, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertTrue(text, view.isEnabled());
        view.performClick();
        idle();
    }

    /** The window of the dialog shown last. */
    public static Window dialog() {
        return ShadowDialog.getLatestDialog().getWindow();
    }

    /** Taps the positive button of the alert dialog shown last; the button must be enabled. */
    public static void confirm() {
        View button = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(button.isEnabled());
        button.performClick();
        idle();
    }

    /** Taps the edit item of the activity's menu: the shown list's edit mode. */
    public static void edit(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.edit);
        idle();
    }

    /** Presses Back and lets the app settle. */
    public static void back(Activity activity) {
        activity.onBackPressed();
        idle();
    }

    /**
     * Pulls the screen's list down to refresh and waits until the refresh ended. The pull gesture
     * ends in the layout's refresh listener, called here directly: the layout calls it at the end
     * of an animation that this host does not run.
     */
    public static void pullToRefresh(Activity activity) {
        SwipeRefreshLayout layout = activity.findViewById(R.id.swipe_container);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        waitFor(() -> !layout.isRefreshing());
    }

    /** Waits until the app started an activity (its own or another app's) and returns the intent. */
    public static Intent waitForStarted() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A device attaches the manifest's content providers when the app's process starts; the host
     * attaches them when first used, so the FileProvider would keep the folders of an earlier test
     * in its cache. Attaching it gives it the folders of this run.
     */
    public static void attachFileProvider() {
        Robolectric.buildContentProvider(FileProvider.class).create(RuntimeEnvironment.getApplication()
                .getPackageManager().resolveContentProvider(FileManager.FILE_PROVIDER_AUTHORITY, 0));
    }

    /** A returning user of the market c01/l11: the main screen, once the library shows its categories. */
    public static MainActivity launchMain() {
        chooseMarketAndAcceptTerms("c01", "l11");
        MainActivity main = (MainActivity) launch();
        waitFor(() -> texts(main).contains("Hinges"));
        return main;
    }

    /** {@link #launchMain()}, then the product opened from its category in the Library tab. */
    public static MainActivity openProduct(String category, String product) {
        MainActivity main = launchMain();
        openProduct(main, category, product);
        return main;
    }

    /** Opens the product from the Library tab's list: the category's row, then the product's. */
    public static void openProduct(Activity main, String category, String product) {
        tapRow(main, category);
        tapRow(main, product);
    }

    /** The bytes of the file the content server stand-in serves under the name. */
    public static byte[] served(String fileName) throws IOException {
        return Files.readAllBytes(Paths.get("stubs/contentserver/data/files", fileName));
    }

    /** Runs the content server stand-in on port 8089 around each test (use as a {@code @Rule}). */
    public static TestRule contentServer() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                ContentServer.start(8089);
            }

            @Override
            protected void after() {
                ContentServer.stop();
            }
        };
    }
}
