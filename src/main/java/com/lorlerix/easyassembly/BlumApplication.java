package com.lorlerix.easyassembly;

import android.app.Application;

import com.lorlerix.easyassembly.network.api.BlumApiModule;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.ActivityNavigationTracker;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import javax.inject.Inject;

/**
 * Builds the component that every other class injects itself from, keeps the view models that
 * live as long as the app and removes an older version's data once.
 */
public class BlumApplication extends Application {

    private static BlumApplication instance;

    @Inject
    TOMAPIStorage tomapiStorage;
    @Inject
    CleanupHelper cleanupHelper;
    @Inject
    Storage storage;
    @Inject
    AppPreferences preferences;
    @Inject
    ActivityNavigationTracker activityNavigationTracker;

    private BlumComponents components;
    private ApplicationState state;

    public static BlumApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the component is used: Storage and the other injected classes ask for the
        // component through getInstance() while they are constructed.
        instance = this;
        components = DaggerBlumComponents.builder()
                .context(this)
                .blumApiModule(new BlumApiModule(getString(R.string.content_server_url)))
                .build();
        components.inject(this);

        registerActivityLifecycleCallbacks(activityNavigationTracker);
        cleanupHelper.deleteOldAppDataOnce(this);
        state = new ApplicationState();
    }

    public BlumComponents getComponents() {
        return components;
    }

    public ApplicationState getState() {
        return state;
    }
}
