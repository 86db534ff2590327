package com.lorlerix.easyassembly;

import android.content.Context;

import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.ui.helper.FileManager;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Removes, once per installation, the files an older version of the app downloaded into the Media
 * folder (named "md5_productId_fileName"). No record of the current version points at them.
 */
@Singleton
public class CleanupHelper {

    private final AppPreferences appPreferences;

    @Inject
    public CleanupHelper(AppPreferences appPreferences) {
        this.appPreferences = appPreferences;
    }

    public void deleteOldAppDataOnce(Context context) {
        if (appPreferences.hasOldAppDataBeenDeleted()) {
            return;
        }
        File[] oldFiles = FileManager.getFilesDir(context).listFiles();
        if (oldFiles != null) {
            for (File oldFile : oldFiles) {
                // Without external storage the folder is the app's files folder, which also holds
                // the Realm file: only files of the older version's naming go.
                if (oldFile.getName().matches("[0-9a-fA-F]{32}_.+_.+")) {
                    oldFile.delete();
                }
            }
        }
        appPreferences.setOldAppDataHasBeenDeleted();
    }
}
