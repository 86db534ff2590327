/*
 * A launcher activity that injects itself, lets AppStartLogicHandler start the next screen and
 * then finishes at once.
 */
package com.lorlerix.easyassembly.ui;

import android.os.Bundle;

import com.lorlerix.easyassembly.AppStartLogicHandler;
import com.lorlerix.easyassembly.BlumApplication;

import javax.inject.Inject;

/**
 * The launcher: forwards at once to the screen AppStartLogicHandler chooses.
 */
public class SplashActivity extends BlumActivity {
    @Inject
    AppStartLogicHandler appStartLogicHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the next line, or appStartLogicHandler would still be null.
        BlumApplication.getInstance().getComponents().inject(this);
        appStartLogicHandler.startNextIntent(this);
        // Finishing takes the splash off the back stack, so Back does not return to it.
        finish();
    }
}
