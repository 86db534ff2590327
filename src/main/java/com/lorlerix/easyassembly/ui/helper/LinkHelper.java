package com.lorlerix.easyassembly.ui.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorlerix.easyassembly.R;

/**
 * Store pages open in the store app, or in a browser when no store app is installed.
 */
public class LinkHelper {

    private static final String DEVELOPER_NAME = "Lorlerix";

    /**
     * False when neither the store app nor a browser could open the page.
     */
    public static boolean openAppPage(Context context) {
        return openAppPage(context, context.getPackageName());
    }

    /**
     * The store page of the app with the given package. False when neither the store app nor a
     * browser could open it.
     */
    public static boolean openAppPage(Context context, String packageName) {
        return openStorePage(context, "market://details?id=" + packageName, appPageUrl(packageName));
    }

    /**
     * False when neither the store app nor a browser could open the page.
     */
    public static boolean openDeveloperPage(Context context) {
        return openStorePage(context, "market://search?q=pub:" + DEVELOPER_NAME,
                "https://play.google.com/store/apps/developer?id=" + DEVELOPER_NAME);
    }

    /**
     * Shares the web address of the app's store page as plain text.
     */
    public static void openShareDialog(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, appPageUrl(activity.getPackageName()));
        activity.startActivity(Intent.createChooser(intent, null));
    }

    private static String appPageUrl(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    private static boolean openStorePage(Context context, String marketUri, String webUrl) {
        for (String uri : new String[]{marketUri, webUrl}) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                return true;
            } catch (ActivityNotFoundException exception) {
                // Try the next address
            }
        }
        return false;
    }
}
