package com.lorlerix.easyassembly.app;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import contentserver.ContentServer;

/**
 * Not a test: the README's start command. Starts the content server stand-in, runs the app from
 * the manifest's launcher activity and prints the screen it shows once the server has answered.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        ContentServer.start(8089);
        try {
            Activity activity = AppRun.launch();
            long end = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < end) {
                AppRun.idle();
                Thread.sleep(10);
            }
            System.out.println("Screen: " + activity.getClass().getName());
            for (String text : AppRun.texts(activity)) {
                System.out.println("  " + text);
            }
        } finally {
            ContentServer.stop();
        }
    }
}
