/*
 * Activity that shows download progress for the basket and reports failure back to the screen that
 * started it. onCreate binds the layout, takes the application's shared DownloadViewModel,
 * registers as its callback, draws the initial state and only then starts or resumes downloads.
 * Each signalUpdate redraws progress and the current product, and either finish signal closes the
 * screen three seconds later, with the error path first setting RESULT_CANCELED and the error
 * extra. Back is ignored, so only the cancel button or a finish signal ends it.
 */
package com.lorlerix.easyassembly.ui;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.databinding.ActivityDownloadBinding;
import com.lorlerix.easyassembly.viewmodel.DownloadViewModel;
import com.lorlerix.easyassembly.viewmodel.DownloadViewModelCallback;

/**
 * The DownloadActivity handles product downloads.
 */

public class DownloadActivity extends BlumActivity implements DownloadViewModelCallback {

    /**
     * Result extra read by BasketFragment to tell a failed download from other cancelled results.
     */
    public static final String IS_DOWNLOAD_ERROR_EXTRA = "IS_DOWNLOAD_ERROR_EXTRA";

    private ActivityDownloadBinding binding;
    private DownloadViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_download);
        viewModel = BlumApplication.getInstance().getState().getDownloadViewModel();
        viewModel.setDownloadViewModelCallback(this);

        setupUserInterface();

        updateUserInterface();

        // Starting last ensures the views and the callback are in place before the first progress
        // signal.
        viewModel.startOrResumeDownloads();
    }

    /**
     * The view model lives on with the application, so it lets go of this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.setDownloadViewModelCallback(null);
    }

    @Override
    public void onBackPressed() {
        // do nothing and thereby prevent back button
    }

    /**
     * Performs some basic user interface configuration.
     */
    private void setupUserInterface() {
        binding.cancelDownloadBasketButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel finishes without setResult, so the caller gets RESULT_CANCELED with no
                // error extra and shows no error.
                viewModel.cancelDownloads();
                DownloadActivity.this.finish();
            }
        });

        setSupportActionBar(binding.mainToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setIcon(R.drawable.ic_logo);
            actionBar.setDisplayUseLogoEnabled(true);
        }
    }

    private void updateUserInterface() {
        final int downloadProgressInt = viewModel.getDownloadProgress();
        binding.progressWheel.setProgress(downloadProgressInt);
        binding.downloadProgressPercentTextView.setText(viewModel.getDownloadProgressPercent());
        binding.downloadProgressMbTextView.setText(viewModel.getDownloadProgressText());

        binding.downloadBasketProductNameTextView.setText(viewModel.getDownloadingProductName());
        binding.downloadBasketProductStatusTextView.setText(viewModel.getDownloadingProductStatus());
        binding.downloadBasketProductMbTextView.setText(viewModel.getDownloadingProductSize());
    }

    @Override
    public void signalUpdate() {
        updateUserInterface();
    }

    @Override
    public void signalDownloadFinishedWithError() {
        // The launching intent is reused as result data, carrying the error flag back.
        final Intent result = getIntent();
        result.putExtra(IS_DOWNLOAD_ERROR_EXTRA, true);
        setResult(Activity.RESULT_CANCELED, result);

        finishActivityDelayed();
    }

    @Override
    public void signalDownloadFinishedSuccessful() {
        finishActivityDelayed();
    }

    private void finishActivityDelayed() {
        // close activity after 3 seconds
        final Handler h = new Handler();
        // Finishing is posted 3000 ms later so the final progress or result stays visible briefly
        // before the screen closes.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                DownloadActivity.this.finish();
            }
        }, 3000);
    }
}
