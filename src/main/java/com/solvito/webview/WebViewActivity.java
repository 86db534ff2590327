package com.solvito.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Shows a WebViewFragment for a URL (EXTRA_URL), for data with its MIME type (EXTRA_DATA,
 * EXTRA_MIME_TYPE) or for an HTML file (EXTRA_CONTENT_URI), in that order of precedence.
 * EXTRA_TITLE sets the title, EXTRA_WANTS_FULLSCREEN hides the action bar and the status bar, and
 * SCREEN_ORIENTATION (an ActivityInfo constant) locks the orientation.
 */
public class WebViewActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String EXTRA_MIME_TYPE = "EXTRA_MIME_TYPE";
    public static final String EXTRA_CONTENT_URI = "EXTRA_CONTENT_URI";
    public static final String EXTRA_WANTS_FULLSCREEN = "EXTRA_WANTS_FULLSCREEN";
    public static final String SCREEN_ORIENTATION = "SCREEN_ORIENTATION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        setRequestedOrientation(intent.getIntExtra(SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));

        CharSequence title = intent.getCharSequenceExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }

        if (intent.getBooleanExtra(EXTRA_WANTS_FULLSCREEN, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, createFragment(intent))
                    .commit();
        }
    }

    private Fragment createFragment(Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        String data = intent.getStringExtra(EXTRA_DATA);
        if (url != null) {
            return WebViewFragment.newInstance(url);
        } else if (data != null) {
            return WebViewFragment.newInstance(data, intent.getStringExtra(EXTRA_MIME_TYPE));
        }
        // The fragment loads a URI only together with a MIME type.
        Uri contentUri = intent.getParcelableExtra(EXTRA_CONTENT_URI);
        return WebViewFragment.newInstance(contentUri, "text/html");
    }
}
