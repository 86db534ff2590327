package com.lorlerix.easyassembly.app;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The host's storage: every external folder is mounted (Robolectric answers null for a folder
 * whose state was never set, where a device answers a state).
 */
@Implements(Environment.class)
public class MountedStorageShadow extends ShadowEnvironment {
    @Implementation
    protected static String getExternalStorageState(File directory) {
        return Environment.MEDIA_MOUNTED;
    }
}
