package com.lorlerix.easyassembly.ui.fragment.workflow;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.lorlerix.easyassembly.R;

public class ConfirmUpdateWorkflow {

    private final Activity activity;

    /**
     * Exactly one of these runs per shown dialog. The dialog cannot be cancelled, so "update"
     * calls onConfirmUpdate and "later" calls onOpen.
     */
    public interface ConfirmUpdateWorkflowCallback {
        void onConfirmUpdate();
        void onOpen();
    }

    public ConfirmUpdateWorkflow(Activity activity) {
        this.activity = activity;
    }

    public void start(ConfirmUpdateWorkflowCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_available)
                .setMessage(R.string.update_available_message_question)
                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(R.string.update, (dialog, which) -> callback.onConfirmUpdate())
                .setNegativeButton(R.string.later, (dialog, which) -> callback.onOpen())
                .setCancelable(false)
                .create()
                .show();
    }
}
