package com.lorlerix.easyassembly;

import android.app.Activity;
import android.content.Intent;

import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.tracking.TrackingConstants;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.ui.MainActivity;
import com.lorlerix.easyassembly.ui.TermsOfUseActivity;
import com.lorlerix.easyassembly.ui.onboarding.SetupActivity;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import javax.inject.Inject;

/**
 * Decides where the app goes from the splash screen and after each onboarding step: the market
 * setup until a country and a language are stored, then the terms of use until they are accepted,
 * then the main screen.
 */
public class AppStartLogicHandler {
    @Inject
    AppPreferences appPreferences;
    @Inject
    TOMAPIStorage tomapiStorage;
    @Inject
    TrackingManager trackingManager;

    public AppStartLogicHandler() {
        BlumApplication.getInstance().getComponents().inject(this);
    }

    public void startNextIntent(Activity activity) {
        Intent intent;
        if (tomapiStorage.getCountry() == null || tomapiStorage.getLanguage() == null) {
            intent = SetupActivity.createIntent(activity, TrackingConstants.PATH_ONBOARDING);
        } else if (!appPreferences.isTermsOfUseAccepted()) {
            intent = TermsOfUseActivity.createIntent(activity, TrackingConstants.PATH_ONBOARDING);
        } else {
            intent = MainActivity.createIntent(activity);
        }
        activity.startActivity(intent);
    }
}
