package com.tencent.stat;

import android.content.Context;

/**
 * Stand-in for the Tencent MTA statistics service (com.tencent.stat.StatService): keeps whether a
 * session runs and sends nothing anywhere.
 */
public class StatService {

    private static boolean sessionRunning;

    public static void startStatService(Context context, String appKey, String sdkVersion) {
        sessionRunning = true;
    }

    public static void stopSession() {
        sessionRunning = false;
    }

    public static boolean isSessionRunning() {
        return sessionRunning;
    }
}
