package com.lorlerix.easyassembly.model;

import android.content.pm.PackageManager;

/**
 * Gson target of the content server's live-support answer: whether live support is offered (JSON
 * key "available"). Live support itself is the companion app {@link #LIVE_SUPPORT_PACKAGE}.
 */
public class LiveSupportInfo {

    private static final String LIVE_SUPPORT_PACKAGE = "com.lorlerix.pai044";

    private Boolean available;

    public Boolean getAvailable() {
        return available;
    }

    /**
     * Whether the companion app is installed with an entry that
     * {@link PackageManager#getLaunchIntentForPackage(String)} can start, as the callers do.
     */
    public static boolean isInstalled(PackageManager packageManager) {
        return packageManager.getLaunchIntentForPackage(LIVE_SUPPORT_PACKAGE) != null;
    }
}
