/*
 * Opens a file for viewing in one of three ways: a full-screen image viewer inside the app, a web
 * view inside the app for interactive content, or whatever external app handles the file's MIME
 * type. Only the external path reports failure here, and it does so as a localized message through
 * the optional callback given at construction.
 */
package com.lorlerix.easyassembly.ui.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import androidx.annotation.StringRes;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.library.imageviewer.ImageViewerFullscreenActivity;
import com.solvito.webview.WebViewActivity;

public class Presenter {

    public interface PresenterCallback {
        void presentationFailed(String errorMessage);
    }

    private PresenterCallback callback;

    public Presenter(PresenterCallback callback) {
        this.callback = callback;
    }

    public void presentPicture(Context context, Uri fileUri) {
        Intent intent = new Intent(context, ImageViewerFullscreenActivity.class);
        intent.putExtra("URI_EXTRA", fileUri);
        context.startActivity(intent);
    }

    /**
     * Launches the web view full screen in landscape orientation and passes the title and content
     * URI as extras.
     */
    public void presentInteractive(Context context, Uri fileUri, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_CONTENT_URI", fileUri);
        intent.putExtra("EXTRA_WANTS_FULLSCREEN", true);
        intent.putExtra("SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK, otherwise the platform throws.
        if(!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    public void presentFileExternally(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, FileManager.extractMimeTypeFromUri(uri, context));
        // Grants the receiving app temporary read access to content URIs, such as those produced
        // by FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            context.startActivity(intent);
        }
        catch(ActivityNotFoundException exception) {
            callPresentationFailed(R.string.error_no_external_app_for_file);
        }
    }

    public void callPresentationFailed(@StringRes int errorMessageResource) {
        String errorMessage = BlumApplication.getInstance().getString(errorMessageResource);
        // Without a callback, the message is resolved and then silently discarded.
        if (this.callback != null) {
            this.callback.presentationFailed(errorMessage);
        }
    }
}
