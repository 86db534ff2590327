/*
 * Lets the user choose a bookmark folder or name a new one, and delivers the choice through a
 * single PickFolderCallback. start reads the groups from BookmarkManager: when there are none it
 * opens the name-entry dialog directly, otherwise a bottom sheet offers either an existing folder
 * or a new one. Each choice in the sheet dismisses the sheet before opening the next dialog. A new
 * folder reaches the callback as a fresh BookmarkGroup that holds only the entered title; this
 * class does not add it through bookmarkManager. Backing out of any dialog ends the flow without a
 * callback.
 */
package com.lorlerix.easyassembly.ui.fragment.workflow;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.BookmarkGroup;
import com.lorlerix.easyassembly.persistence.BookmarkManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class PickFolderWorkflow {

    private final Activity activity;
    private BookmarkManager bookmarkManager;

    public PickFolderWorkflow(Activity activity, BookmarkManager bookmarkManager) {
        this.activity = activity;
        this.bookmarkManager = bookmarkManager;
    }

    public void start(PickFolderCallback callback) {
        List<BookmarkGroup> groups = bookmarkManager.getBookmarkGroups();
        if (groups.isEmpty()) {
            presentNewFolderCreation(callback);
        } else {
            presentFolderActionSelection(callback);
        }
    }

    public interface PickFolderCallback {
        void onFolderPicked(BookmarkGroup bookmarkGroup);
    }

    /**
     * Puts a single-line text field inside an alert dialog; the Add button stays disabled until
     * the field holds non-blank text, so the callback never receives an empty title.
     */
    private void presentNewFolderCreation(PickFolderCallback callback) {
        final EditText folderTitle = new EditText(activity);
        folderTitle.setHint(activity.getString(R.string.LIVE_SUPPORT_SUPPORT_CASE_TITLE_PLACEHOLDER));
        folderTitle.setMaxLines(1);
        folderTitle.setInputType(InputType.TYPE_CLASS_TEXT);

        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.NEW_FOLDER))
                .setMessage(activity.getString(R.string.NEW_FOLDER_MESSAGE))
                .setView(folderTitle)
                .setPositiveButton(activity.getString(R.string.ADD), (dialog, which) -> {
                    // The text is trimmed, so "  Tools " becomes "Tools"; the watcher ensures at
                    // least one non-space character is left here.
                    String folderTitleText = folderTitle.getText().toString().trim();
                    BookmarkGroup newFolder = new BookmarkGroup();
                    newFolder.setTitle(folderTitleText);

                    callback.onFolderPicked(newFolder);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Opens the soft keyboard together with the dialog so the user can type at once; the
        // window is available because the dialog has already been created.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();
        folderTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty: "   " trims to length 0 and keeps Add
                // disabled.
                boolean hasEnteredText = !TextUtils.isEmpty(s) && s.toString().trim().length() > 0;
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(hasEnteredText);
            }
        });
        // The buttons are looked up after show(), when the dialog has created them; Add starts
        // disabled because the field starts empty.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }

    private void presentFolderActionSelection(PickFolderCallback callback) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_folder, null);

        Button selectFolder = view.findViewById(R.id.existing_folder_button);
        selectFolder.setOnClickListener(v -> {
            dialog.dismiss();
            presentFolderSelection(callback);
        });

        Button newFolder = view.findViewById(R.id.new_folder_button);
        newFolder.setOnClickListener(v -> {
            dialog.dismiss();
            presentNewFolderCreation(callback);
        });

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Reloads the groups instead of reusing the ones read in start; if none remain it returns
     * without showing anything or calling back.
     */
    private void presentFolderSelection(PickFolderCallback callback) {
        final ArrayList<BookmarkGroup> groups = bookmarkManager.getBookmarkGroups();
        if (groups == null || groups.isEmpty()) return;

        String[] items = new String[groups.size()];
        for (int i=0; i<groups.size(); i++) {
            String title = groups.get(i).getTitle();
            // A null title becomes an empty row, so the list keeps the same length and order as
            // groups, which the positive button depends on.
            if (title == null || title.isEmpty()) {
                title = "";
            }
            items[i] = title;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.ADD_TO_FOLDER);

        // No row is preselected (-1); picking any row enables the positive button.
        builder.setSingleChoiceItems(items, -1, (dialog, which) -> ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(which >= 0));

        builder.setNegativeButton(R.string.cancel, null);

        builder.setPositiveButton(R.string.ADD_TO_FOLDER, (dialog, which) -> {
            AlertDialog alertDialog = (AlertDialog) dialog;
            // Add is enabled only after a row is picked, so the checked position can index groups
            // directly.
            int index = alertDialog.getListView().getCheckedItemPosition();
            BookmarkGroup group = groups.get(index);
            callback.onFolderPicked(group);
        });

        AlertDialog alertDialog = builder.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }
}
