package com.lorlerix.easyassembly.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlerix.easyassembly.ui.helper.LinkHelper;

/**
 * Base of the app's activities: the tracking path extra and the store page of another app.
 */
public class BlumActivity extends AppCompatActivity {
    public static final String EXTRA_PATH = "EXTRA_PATH";

    /**
     * Opens the store app on the page of the given package, or the store's web page when no store
     * app is installed.
     */
    public void presentGooglePlayStore(String packageName) {
        LinkHelper.openAppPage(this, packageName);
    }
}
