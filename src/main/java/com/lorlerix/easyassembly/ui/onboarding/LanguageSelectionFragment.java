/*
 * Supplies the shared list screen with a LanguageViewModel, set before the base onCreate so the
 * inherited view setup and resume reload can use it.
 */
package com.lorlerix.easyassembly.ui.onboarding;

import android.os.Bundle;

import com.lorlerix.easyassembly.viewmodel.LanguageViewModel;

public class LanguageSelectionFragment extends SimpleListFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        viewModel = new LanguageViewModel(this);
        super.onCreate(savedInstanceState);

    }
}
