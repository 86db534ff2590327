/*
 * Binds the FolderListItem entries in the inherited dataSet to rows inflated from
 * folders_list_item. Each bind formats the creation date with the user's date format, which it
 * gets from the activity, and sets the check box from the item's selected flag. The check box is
 * shown only while the item is selectable.
 */
package com.lorlerix.easyassembly.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.FolderListItem;

import java.text.DateFormat;

/**
 * Folder rows: title, creation date in the user's date format, and a check box while the rows are
 * selectable.
 */
public class FoldersListItemAdapter extends RecyclerViewArrayListAdapter<FolderListItem, FoldersListItemAdapter.ItemViewHolder> {

    /**
     * Used only as the Context from which onBindViewHolder fetches the user's date format, once on
     * every bind.
     */
    private final Activity activity;

    public FoldersListItemAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public FoldersListItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.folders_list_item, parent, false);
        return new FoldersListItemAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FoldersListItemAdapter.ItemViewHolder holder, int position) {
        holder.bindItem(dataSet.get(position), android.text.format.DateFormat.getDateFormat(activity));
    }

    @Override
    public int getItemCount() {
        // Counts the whole dataSet, so every element gets exactly one row.
        return dataSet.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView, creationDateTextView;
        private CheckBox checkBox;

        public ItemViewHolder(View view) {
            super(view);
            titleTextView = view.findViewById(R.id.title_text_view);
            creationDateTextView = view.findViewById(R.id.creation_date_text_view);
            checkBox = view.findViewById(R.id.folder_select_check_box);
        }

        public void bindItem(FolderListItem folderListItem, DateFormat dateFormat) {
            titleTextView.setText(folderListItem.getTitle());
            // getCreationDate must not return null, because DateFormat.format fails on a null
            // date.
            creationDateTextView.setText(dateFormat.format(folderListItem.getCreationDate()));
            // The check box only shows the selection; taps on the row toggle it in the view model.
            checkBox.setChecked(folderListItem.getSelected());
            // GONE rather than INVISIBLE, so the check box takes no space in the row while
            // selection is off.
            checkBox.setVisibility(folderListItem.isSelectable() ? View.VISIBLE : View.GONE);
        }
    }
}
