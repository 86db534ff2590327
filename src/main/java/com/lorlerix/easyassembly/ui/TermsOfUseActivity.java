/*
 * Wires the terms screen to TermsOfUseViewModel, which decides on up navigation, the visibility of
 * Next and the consent state. The view model calls back through the TermsOfUseViewModelCallback
 * methods here. onCreate injects, inflates the layout and then builds the view model before
 * reading from it. The HTML terms come from a raw resource, and a loading overlay stays until the
 * WebView finishes. Check box changes go to the view model, which answers by enabling Next,
 * starting the next screen, closing or revoking use.
 */
package com.lorlerix.easyassembly.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.lorlerix.easyassembly.AppStartLogicHandler;
import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.databinding.ActivityTermsOfUseBinding;
import com.lorlerix.easyassembly.tracking.Trackable;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.ui.helper.InputStreamHelper;
import com.lorlerix.easyassembly.viewmodel.TermsOfUseViewModel;

import javax.inject.Inject;

/**
 * Shows the terms of use with the consent check box. On first start Next stores the consent and
 * goes on; opened from the options (consent given before) it has up navigation and no Next, and
 * unticking the box revokes the use of the app.
 */
public class TermsOfUseActivity extends BlumActivity implements TermsOfUseViewModel.TermsOfUseViewModelCallback, Trackable {
    @Inject
    AppStartLogicHandler appStartLogicHandler;
    @Inject
    TrackingManager trackingManager;

    private ActivityTermsOfUseBinding binding;
    private TermsOfUseViewModel viewModel;

    /**
     * The path is stored as EXTRA_PATH and returned by getElementPath.
     */
    public static Intent createIntent(Activity activity, String path) {
        Intent intent = new Intent(activity, TermsOfUseActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BlumApplication.getInstance().getComponents().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_terms_of_use);
        // Created after setContentView and before the reads below, all of which depend on it.
        viewModel = new TermsOfUseViewModel(this);

        if (getSupportActionBar() != null) {
            // The up arrow appears only when the view model allows it, and onSupportNavigateUp
            // then just finishes.
            getSupportActionBar().setDisplayHomeAsUpEnabled(viewModel.canGoUp());
        }

        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading overlay once the terms page has rendered.
                binding.progressContainer.setVisibility(View.GONE);
            }
        });
        String terms = InputStreamHelper.toString(getResources().openRawResource(R.raw.terms_of_use));
        // With a null base URL the HTML loads as inline data, with about:blank as its base.
        binding.webview.loadDataWithBaseURL(null, terms, "text/html", "UTF-8", null);

        // The box is set before its listener is attached, so restoring the stored state does not
        // call setTermsOfUseAccepted.
        binding.termsOfUseCheckbox.setChecked(viewModel.isTermsOfUseAccepted());
        binding.termsOfUseCheckbox.setOnCheckedChangeListener((checkBox, isChecked) -> viewModel.setTermsOfUseAccepted(isChecked));
        binding.nextButton.setVisibility(viewModel.isNextButtonVisible() ? View.VISIBLE : View.GONE);
        // Next starts disabled while there is no consent; later changes arrive through
        // setNextButtonEnabled.
        binding.nextButton.setEnabled(viewModel.isTermsOfUseAccepted());
        binding.nextButton.setOnClickListener(view -> viewModel.onNextButtonPressed());
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void setNextButtonEnabled(boolean isEnabled) {
        binding.nextButton.setEnabled(isEnabled);
    }

    @Override
    public void startNextActivity() {
        appStartLogicHandler.startNextIntent(this);
        finish();
    }

    @Override
    public void closeActivity() {
        finish();
    }

    /**
     * The consent is withdrawn: it is forgotten and the app starts over, so that it can only be
     * used again after accepting the terms anew.
     */
    @Override
    public void revokeAppUsage() {
        viewModel.clearTermsOfUseAccepted();
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity of the task, this one included,
        // so the start logic runs again from the splash with the consent cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public String getElementPath() {
        // Null when the activity was started without createIntent.
        return getIntent().getStringExtra(EXTRA_PATH);
    }
}
