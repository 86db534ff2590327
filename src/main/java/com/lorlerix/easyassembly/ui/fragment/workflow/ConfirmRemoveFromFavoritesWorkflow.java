/*
 * Asks the user, in a dialog that closes only through its buttons, to confirm removing an item
 * from favorites; the positive button calls onConfirmed and the negative button only dismisses the
 * dialog.
 */
package com.lorlerix.easyassembly.ui.fragment.workflow;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.lorlerix.easyassembly.R;

public class ConfirmRemoveFromFavoritesWorkflow {

    private final Activity activity;

    public ConfirmRemoveFromFavoritesWorkflow(final Activity activity) {
        this.activity = activity;
    }

    public void start(final ConfirmRemoveFromFavoritesWorkflowCallback callback) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage(R.string.remove_from_favorites)
                .setPositiveButton(R.string.delete_product_button_delete, (d, which) -> callback.onConfirmed())
                .setNegativeButton(R.string.delete_product_button_cancel, null)
                .setCancelable(false);

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Implemented by the caller to carry out the removal; it runs at most once per start call,
     * from the positive button.
     */
    public interface ConfirmRemoveFromFavoritesWorkflowCallback {
        void onConfirmed();
    }
}
