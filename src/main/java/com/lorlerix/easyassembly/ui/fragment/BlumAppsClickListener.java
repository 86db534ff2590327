/*
 * Handles clicks on the developer-apps preference of an OptionsFragment. LinkHelper opens the
 * developer page; if that fails a long snackbar is shown, otherwise a page view is tracked under
 * the fragment's path.
 */
package com.lorlerix.easyassembly.ui.fragment;

import androidx.preference.Preference;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.ui.helper.LinkHelper;
import com.google.android.material.snackbar.Snackbar;

class BlumAppsClickListener implements Preference.OnPreferenceClickListener {

    final OptionsFragment optionsFragment;

    BlumAppsClickListener(OptionsFragment optionsFragment) {
        this.optionsFragment = optionsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (!LinkHelper.openDeveloperPage(optionsFragment.getContext())) {
            Snackbar.make(optionsFragment.getView(), R.string.options_cannot_open_in_browser, Snackbar.LENGTH_LONG).show();
        } else {
            optionsFragment.trackingManager.trackPageView(optionsFragment.getElementPath() + "/blum-apps");
        }
        // Returning true marks the click as handled.
        return true;
    }
}
