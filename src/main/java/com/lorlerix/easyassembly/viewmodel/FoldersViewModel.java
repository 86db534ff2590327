/*
 * Keeps the list of bookmark folders for the folders screen, with an edit mode in which taps
 * select folders instead of opening them. updateItems rebuilds the item list from BookmarkManager
 * after each change to the folders or to edit mode, and callSignalUpdate tells the view to redraw.
 * Opening a folder and deleting are handed to a FoldersViewModelCallback, which must be set before
 * a folder is tapped outside edit mode or delete is pressed. Creating and removing folders go
 * through BookmarkManager, and the list is rebuilt afterwards.
 */
package com.lorlerix.easyassembly.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.BookmarkGroup;
import com.lorlerix.easyassembly.model.FolderListItem;
import com.lorlerix.easyassembly.persistence.BookmarkManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FoldersViewModel extends ViewModel {

    private Context context;
    /**
     * Copied into each FolderListItem when the list is built, so a change to it needs a rebuild to
     * reach the items.
     */
    private boolean editing = false;

    @Inject
    BookmarkManager bookmarkManager;

    private ArrayList<FolderListItem> items;
    private FoldersViewModelCallback callback;

    public FoldersViewModel() {
        // Injection must come first, because updateItems reads bookmarkManager, which is null
        // until it is injected.
        BlumApplication.getInstance().getComponents().inject(this);
        context = BlumApplication.getInstance();
        updateItems();
    }

    public void updateItems(){
        // A fresh list of new items is built each time, so any selection flags on the previous
        // items are dropped.
        items = new ArrayList<>();
        for (BookmarkGroup bookmarkGroup: this.bookmarkManager.getBookmarkGroups()) {
            items.add(new FolderListItem(bookmarkGroup.getIdentifier(), bookmarkGroup.getTitle(), isEditing(), bookmarkGroup.getCreationDate()));
        }
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // Rebuilding here both pushes the new mode into every item and clears all selections.
        updateItems();
        callSignalUpdate();
    }

    public ArrayList<FolderListItem> getItems() {
        return items;
    }

    public List<FolderListItem> getSelectedItems(){
        List<FolderListItem> selectedItems = new ArrayList<FolderListItem>();
        for (FolderListItem item : this.getItems()) {
            if (item.getSelected())
                selectedItems.add(item);
        }
        return selectedItems;
    }

    public void setCallback(FoldersViewModelCallback callback) {
        this.callback = callback;
    }

    public void onFolderListItemClicked(int index) {
        // Out-of-range indexes are ignored. With an empty list, size - 1 is -1, so every index
        // returns here.
        if (index < 0 || index > this.getItems().size() - 1) return;
        FolderListItem item = this.getItems().get(index);

        if (item.getFolderId() == null) return;

        if (isEditing()) {
            // In edit mode a tap only toggles the selection and never opens the folder.
            item.setSelected(!item.getSelected());
            callSignalUpdate();
            return;

        } else {
            callback.signalPresentFolder(item.getFolderId(), item.getTitle());
        }
    }

    public SpannableString getEmptyStateText() {
        String message = context.getString(R.string.EMPTY_FOLDERS_MESSAGE);
        // A "#" in the message is replaced by the plus icon
        int plusIndex = message.indexOf("#");
        SpannableString emptyStateText = new SpannableString(message);
        if (plusIndex >= 0) {
            Drawable plusIcon = AppCompatResources.getDrawable(context, R.drawable.ic_plus_tinted);
            // ImageSpan draws the drawable within its bounds, so they are set to its intrinsic
            // size first.
            plusIcon.setBounds(0, 0, plusIcon.getIntrinsicWidth(), plusIcon.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(plusIcon, DynamicDrawableSpan.ALIGN_BOTTOM);
            // The span covers exactly one character, the first "#" found.
            emptyStateText.setSpan(span, plusIndex, plusIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return emptyStateText;
    }

    public void onDeleteButtonClicked() {
        // The callback runs before the redraw signal, so whatever it changes is in place when the
        // view updates.
        callback.deleteButtonClicked();
        callSignalUpdate();
    }

    public void createFolderWithTitle(String title, TrackingPayloadBuilder tracking) {
        BookmarkGroup newBookmarkGroup = new BookmarkGroup();
        newBookmarkGroup.setTitle(title);
        boolean added = this.bookmarkManager.addBookmarkGroup(newBookmarkGroup, tracking);
        // A false result is treated as a duplicate title: a toast shows the title, and the list is
        // neither rebuilt nor signalled.
        if (!added) {
            String message = this.context.getResources().getString(R.string.DUPLICATE_FOLDER_MESSAGE_FORMAT, title);
            Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
            return;
        }
        updateItems();
        callSignalUpdate();
    }

    public void removeBookmarkGroupWithIdentifier(String identifier, TrackingPayloadBuilder tracking) {
        BookmarkGroup bookmarkGroupToBeRemoved = this.bookmarkManager.getBookmarkGroupWithIdentifier(identifier);
        // An unknown identifier removes nothing, but the list is still rebuilt and the view
        // signalled.
        if (bookmarkGroupToBeRemoved != null ){
            this.bookmarkManager.removeBookmarkGroup(bookmarkGroupToBeRemoved, tracking);
        }
        updateItems();
        callSignalUpdate();
    }

    public void setFolderListItemsChecked(boolean checked) {
        // The flags are set on the existing items without a rebuild, so they last until the next
        // updateItems.
        for (FolderListItem item: this.items) {
            item.setSelected(checked);
        }
        callSignalUpdate();
    }

    public static interface FoldersViewModelCallback {
        void signalPresentFolder(String folderId, String folderTitle);
        void deleteButtonClicked();
    }


}
