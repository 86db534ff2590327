package com.lorlerix.easyassembly.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.ui.helper.FileManager;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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

    /** The shown text view under the root whose text is exactly the given one; null if none. */
    public static TextView find(View root, String text) {
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (an item of a RecyclerView) of the activity that shows the text. */
    public static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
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

    /** Taps the shown text in the activity's window: its button, row or other clickable holder. */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow(), text);
    }

    /** Taps the shown text in the window (of an activity or a dialog). */
    public static void tap(Window window, String text) {
        View view = shown(window, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text);
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The shown text view with the text in the window, or null. */
    public static View shown(Window window, String text) {
        return find(window.getDecorView(), text);
    }
}
