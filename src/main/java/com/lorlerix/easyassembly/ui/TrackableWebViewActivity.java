/*
 * Web view screen whose tracking element path is the page string it was started with.
 */
package com.lorlerix.easyassembly.ui;

import android.app.Activity;
import android.content.Intent;

import com.lorlerix.easyassembly.tracking.Trackable;
import com.solvito.webview.WebViewActivity;

public class TrackableWebViewActivity extends WebViewActivity implements Trackable {

    public static Intent createIntent(Activity activity, String page) {
        Intent intent = new Intent(activity, TrackableWebViewActivity.class);

        // Stored under BlumActivity's path extra, which getElementPath reads back; an intent
        // without that extra gives a null path.
        intent.putExtra(BlumActivity.EXTRA_PATH, page);

        return intent;
    }

    @Override
    public String getElementPath() {
        return getIntent().getStringExtra(BlumActivity.EXTRA_PATH);
    }
}
