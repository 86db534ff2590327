/*
 * Reports a page view whenever a fragment resumes and remembers that fragment's element path, so
 * getCurrentElementPath returns the path of the most recently resumed fragment.
 */
package com.lorlerix.easyassembly.tracking;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentNavigationTracker extends FragmentManager.FragmentLifecycleCallbacks {
    private final TrackingManager trackingManager;
    private String currentElementPath;

    public FragmentNavigationTracker(TrackingManager trackingManager) {
        this.trackingManager = trackingManager;
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
        // Every fragment seen by these callbacks must implement Trackable, or this cast throws
        // ClassCastException.
        Trackable trackable = (Trackable) fragment;

        currentElementPath = trackable.getElementPath();

        if (currentElementPath != null) {
            trackingManager.trackPageView(currentElementPath);
        }
    }

    public String getCurrentElementPath() {
        return currentElementPath;
    }
}
