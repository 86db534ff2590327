/*
 * Shows the storage management screen. It records a screen view for analytics, then puts a
 * BasketFragment made by newInstance(true) into the storage_management_fragment container,
 * replacing any fragment already there. The transaction is committed, so it runs asynchronously.
 */
package com.lorlerix.easyassembly.ui;

import android.os.Bundle;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;

public class StorageManagementActivity extends BlumActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.storage_management);

        BlumApplication application = (BlumApplication)getApplication();
        application.trackGAScreenViewAndFIREvent(getString(R.string.ga_manage_storage_screen_tracking_name), getString(R.string.FIRScreenViewManageStorage));

        BasketFragment fragment = BasketFragment.newInstance(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.storage_management_fragment, fragment).commit();
    }
}
