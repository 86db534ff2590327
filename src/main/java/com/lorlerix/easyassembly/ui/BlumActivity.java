package com.lorlerix.easyassembly.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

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
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
