/*
 * Supplies the shared list screen with a CountryViewModel, set before the base onCreate so the
 * inherited view setup and resume reload can use it.
 */
package com.lorlerix.easyassembly.ui.onboarding;

import android.os.Bundle;

import com.lorlerix.easyassembly.viewmodel.CountryViewModel;

public class CountrySelectionFragment extends SimpleListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        viewModel = new CountryViewModel(this);
        super.onCreate(savedInstanceState);

    }
}
