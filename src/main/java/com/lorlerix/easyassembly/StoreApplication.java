package com.lorlerix.easyassembly;

import com.lorlerix.easyassembly.tracking.TrackingManager;

import javax.inject.Inject;

public class StoreApplication extends BlumApplication {

    @Inject TrackingManager trackingManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come before setupTracking, because trackingManager stays null until this
        // call (preferences was injected by BlumApplication.onCreate).
        getComponents().inject(this);

        setupTracking();
    }

    private void setupTracking() {
        // Data collection is enabled only once the terms of use are accepted; otherwise it is
        // switched off at every start.
        boolean dataCollection = preferences.isTermsOfUseAccepted();
        trackingManager.setDataCollectionEnabled(dataCollection);
    }
}
