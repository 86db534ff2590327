/*
 * Shows a modal dialog asking to delete the selected products and calls the callback's onConfirmed
 * only when the delete button is pressed; the cancel button just closes the dialog and calls
 * nothing.
 */
package com.lorlerix.easyassembly.ui.fragment.workflow;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.lorlerix.easyassembly.R;

public class ConfirmDeletionWorkflow {

    private Activity activity;

    public ConfirmDeletionWorkflow(Activity activity) {
        this.activity = activity;
    }

    public interface ConfirmDeletionWorkflowCallback {
        void onConfirmed();
    }

    /**
     * The dialog cannot be dismissed with the back button or by touching outside it, so it closes
     * only through one of its two buttons.
     */
    public void start(ConfirmDeletionWorkflowCallback callback) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage(R.string.delete_selected_products_message)
                .setPositiveButton(R.string.delete_product_button_delete, (dialog, which) -> callback.onConfirmed())
                .setNegativeButton(R.string.delete_product_button_cancel, null)
                .setCancelable(false);

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
