/*
 * Turns activity lifecycle callbacks into navigation and page-view events. Every callback feeds
 * the nested BackNavigationDetector, a small state machine that reaches its final state only on a
 * pause, start and resume run with no create, stop or destroy in between. The code treats that run
 * as a return to an earlier activity. previousElementPath is set on each pause of a Trackable
 * activity; a resume compares against it, and it becomes the "from" path of a back-navigation
 * event.
 */
package com.lorlerix.easyassembly.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lorlerix.easyassembly.ui.MainActivity;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityNavigationTracker implements Application.ActivityLifecycleCallbacks {
    private final TrackingManager trackingManager;
    private BackNavigationDetector backNavigationDetector = new BackNavigationDetector();
    private String previousElementPath;

    @Inject
    public ActivityNavigationTracker(TrackingManager trackingManager) {
        this.trackingManager = trackingManager;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        backNavigationDetector.reset();
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        backNavigationDetector.onNewState(BackNavigationDetector.STATE_STARTED);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Non-Trackable activities return here before the detector is advanced, although their
        // pauses still advance it in onActivityPaused.
        if (!(activity instanceof Trackable)) {
            return;
        }

        Trackable trackable = (Trackable) activity;
        String elementPath = trackable.getElementPath();

        if (Objects.equals(elementPath, previousElementPath)) {
            // Same element path as the previously paused activity: nothing to track
            return;
        }

        // The detector advances only after the path check, so a resume with the same path never
        // counts as back navigation and leaves the detector in STARTED. Trace: B paused (PAUSED),
        // A started (STARTED), A resumed (RESUMED) gives a hit, and B's later stop then resets the
        // detector.
        backNavigationDetector.onNewState(BackNavigationDetector.STATE_RESUMED);

        if (backNavigationDetector.backNavigationDetected()) {
            // A pause -> start -> resume sequence without a create is treated as a back navigation
            backNavigationDetector.reset();

            trackingManager.trackNavigation(
                    previousElementPath,
                    trackable.getElementPath(),
                    TrackingPayloadBuilder.Category.BACK_BUTTON,
                    TrackingPayloadBuilder.Action.CLICK
            );
        }

        // Page views skip a null path and MainActivity, and they are sent for forward and back
        // navigation alike.
        if (elementPath != null && !(activity instanceof MainActivity)) {
            trackingManager.trackPageView(trackable.getElementPath());
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        backNavigationDetector.onNewState(BackNavigationDetector.STATE_PAUSED);

        if (!(activity instanceof Trackable)) {
            return;
        }

        previousElementPath = ((Trackable) activity).getElementPath();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        backNavigationDetector.reset();
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        backNavigationDetector.reset();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        // Do nothing
    }

    private static class BackNavigationDetector {
        private static int STATE_DEFAULT = 0;
        private static int STATE_PAUSED = 1;
        private static int STATE_STARTED = 2;
        private static int STATE_RESUMED = 3;

        private int state = STATE_DEFAULT;

        /**
         * Only three steps advance the state: DEFAULT to PAUSED, PAUSED to STARTED and STARTED to
         * RESUMED. Any other input drops to DEFAULT, even a pause while STARTED, instead of
         * restarting at PAUSED.
         */
        private void onNewState(int state) {
            if ((this.state == STATE_DEFAULT && state == STATE_PAUSED)
                    || (this.state == STATE_PAUSED && state == STATE_STARTED)
                    || (this.state == STATE_STARTED && state == STATE_RESUMED)) {
                this.state = state;
            } else {
                this.state = STATE_DEFAULT;
            }
        }

        private boolean backNavigationDetected() {
            return this.state == STATE_RESUMED;
        }

        private void reset() {
            state = STATE_DEFAULT;
        }
    }
}
