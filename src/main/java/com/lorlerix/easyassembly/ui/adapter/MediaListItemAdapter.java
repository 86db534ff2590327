/*
 * Shows media items as rows with a type icon, a download-state indicator, a progress bar, an
 * optional subtitle and, in edit mode, a selection check box. The adapter and its row holders
 * share one set of checked media ids, and replaceAll does not clear it, so a selection stays on
 * items whose ids remain. Every change to the selection is reported to the callbacks as a fresh
 * list of the selected items, in data-set order. New data comes through replaceAll, which diffs
 * the lists by media id and by the shown fields so that only changed rows rebind. Taps toggle
 * selection in edit mode and otherwise report the id, and long taps are reported only outside edit
 * mode.
 */
package com.lorlerix.easyassembly.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.MediaListItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class MediaListItemAdapter extends RecyclerViewArrayListAdapter<MediaListItem, MediaListItemAdapter.ViewHolder> {

    /**
     * Used only to load drawables while binding rows.
     */
    private Context context;
    /**
     * When true, rows show check boxes and taps toggle selection instead of reporting a click.
     * Every switch clears the selection.
     */
    private boolean isEditMode;

    /**
     * Keyed by media id rather than by position, so a checked state follows its item when rows
     * move. Ids whose items have left the list may stay here, but notifySelectionChanged filters
     * them out.
     */
    private Set<String> checkedMediaIds;

    /**
     * A subtitle is shown only when this is true and the item's subtitle is non-null and
     * non-empty.
     */
    private boolean showSubtitle;
    /**
     * May be null. Clicks, long clicks and selection reports are then all ignored, even in edit
     * mode.
     */
    private MediaItemCallbacks callbacks;


    public MediaListItemAdapter(Context context) {
        this.context = context;
        this.checkedMediaIds = new HashSet<>();
    }

    public void setCallbacks(MediaItemCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public MediaListItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_list_item, parent, false);
        return new MediaListItemAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public void onBindViewHolder(MediaListItemAdapter.ViewHolder holder, int position) {
        holder.bindItem(dataSet.get(position), context);
    }

    public void setShowSubtitle(boolean showSubtitle) {
        this.showSubtitle = showSubtitle;
        // Needs a full rebind because the flag affects every row.
        notifyDataSetChanged();
    }

    /**
     * Adds ids only for items currently in the data set, then rebinds every row so that each check
     * box updates.
     */
    public void selectAll(){
        for(MediaListItem mediaListItem : dataSet){
            checkedMediaIds.add(mediaListItem.getMediaId());
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    private void notifySelectionChanged() {
        if(callbacks == null){
            return;
        }

        List<MediaListItem> selectedItems = new ArrayList<>();

        // Walking the data set rather than the id set keeps list order and drops stale ids. For
        // example, data [a, b, c] with checked {c, a, x} reports [a, c].
        for(MediaListItem mediaListItem : dataSet){
            if(checkedMediaIds.contains(mediaListItem.getMediaId())){
                selectedItems.add(mediaListItem);
            }
        }

        // The callback gets its own list, so keeping or changing it does not affect the adapter.
        callbacks.onSelectionChanged(new ArrayList<>(selectedItems));

    }

    public void deselectAll(){
        checkedMediaIds.clear();
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    /**
     * Entering or leaving edit mode always starts with an empty selection, and that empty
     * selection is reported.
     */
    public void setEditMode(boolean isEditMode){
        this.isEditMode = isEditMode;
        checkedMediaIds.clear();

        notifyDataSetChanged();
        notifySelectionChanged();
    }

    @Override
    public void replaceAll(final List<MediaListItem> data) {

        // The diff reads dataSet as the old list, so it must be computed before dataSet is swapped
        // below.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new DiffUtil.Callback() {
                    @Override
                    public int getOldListSize() {
                        return dataSet.size();
                    }

                    @Override
                    public int getNewListSize() {
                        return data.size();
                    }

                    @Override
                    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                        // Rows are matched by media id, so an item whose fields change keeps its
                        // row and is only rebound.
                        return dataSet.get(oldItemPosition).getMediaId().equals(data.get(newItemPosition).getMediaId());
                    }

                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        MediaListItem old = dataSet.get(oldItemPosition);
                        MediaListItem newItem = data.get(newItemPosition);
                        // Compares the fields that bindItem shows, so a change in any of them
                        // rebinds that row. Checked state is not compared because it lives in
                        // checkedMediaIds.
                        return  Objects.equals(old.getTitle(),newItem.getTitle()) &&
                        Objects.equals(old.getSubtitle(),newItem.getSubtitle()) &&
                        Objects.equals(old.getType(),newItem.getType()) &&
                        Objects.equals(old.getFileStatus(),newItem.getFileStatus()) &&
                                Objects.equals(old.isDownloading(),newItem.isDownloading()) &&
                                Objects.equals(old.isDownloadFailed(),newItem.isDownloadFailed()) &&
                                Objects.equals(old.getProgress(),newItem.getProgress());
                    }
                });

        dataSet.clear();
        // Takes the caller's list itself rather than a copy, so later changes the caller makes to
        // it reach dataSet without any notification.
        dataSet = data;
        // Dispatching after the swap makes RecyclerView rebind the inserted, moved and changed
        // rows from the new list.
        diffResult.dispatchUpdatesTo(this);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView typeImageView, indicatorImageView;


        private TextView titleTextView, subtitleTextView;


        private CheckBox checkBox;

        private ProgressBar progressBar;


        ViewHolder(View view) {
            super(view);
            typeImageView = view.findViewById(R.id.type_image_view);
            indicatorImageView = view.findViewById(R.id.indicator_image_view);
            titleTextView = view.findViewById(R.id.title_text_view);
            subtitleTextView = view.findViewById(R.id.subtitle_text_view);
            checkBox = view.findViewById(R.id.media_select_check_box);
            progressBar = view.findViewById(R.id.progressBar_cyclic);


            // Reads isEditMode and checkedMediaIds at click time, so one holder follows mode
            // changes without being recreated.
            view.setOnClickListener(v -> {
                // A row that is being removed or re-laid out has no adapter position.
                if(callbacks == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                String mediaId =  getItem(getAdapterPosition()).getMediaId();
                if(isEditMode){
                    if(checkedMediaIds.contains(mediaId)){
                        checkedMediaIds.remove(mediaId);
                    } else {
                        checkedMediaIds.add(mediaId);
                    }

                    // Only this row's check box changed, so only this row is rebound.
                    notifyItemChanged(getAdapterPosition());
                    notifySelectionChanged();

                } else {
                    callbacks.onMediaListItemClicked(mediaId);
                }
            });

            view.setOnLongClickListener(v -> {
                // Returns false, leaving the long press unconsumed, in edit mode, without
                // callbacks, or while the row has no position.
                if(isEditMode || callbacks == null || getAdapterPosition() == RecyclerView.NO_POSITION){
                    return  false;
                }
                callbacks.onMediaListItemLongClicked(getItem(getAdapterPosition()));

                return true;
            });

        }

        /**
         * Holders are recycled, so each view's state is set on every call rather than only when it
         * differs from the default.
         */
        void bindItem(MediaListItem mediaListItem, Context context) {

            // handle the media object type
            switch (mediaListItem.getType()) {
                case MEDIA_INTERACTIVE:
                    typeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_interactive));
                    break;
                case MEDIA_VIDEO:
                    typeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.video_icon_active));
                    break;
                case MEDIA_PDF:
                    typeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pdf_icon_active));
                    break;
                case MEDIA_PICTURE:
                    typeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.image_icon_active));
                    break;
            }

            // handle the media object indicator
            if(mediaListItem.isDownloading()){
                indicatorImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.stop));
            } else if(mediaListItem.isDownloadFailed()){
                indicatorImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.error));
            } else {
                // Reached only when the item is neither downloading nor failed, because those
                // states take precedence. Any status other than NOT_DOWNLOADED or UPDATE_AVAILABLE
                // clears the icon.
                switch (mediaListItem.getFileStatus()){
                    case NOT_DOWNLOADED:
                        indicatorImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.download));
                        break;
                    case UPDATE_AVAILABLE:
                        indicatorImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.update));
                        break;
                    default:
                        indicatorImageView.setImageDrawable(null);
                }
            }

            // handle the progressBar
            progressBar.setProgress(mediaListItem.getProgress());

            // The bar is shown only while downloading, but its value is set either way, so it is
            // current when it appears.
            if(mediaListItem.isDownloading()) {
                progressBar.setVisibility(View.VISIBLE);
            }else {
                progressBar.setVisibility(View.GONE);
            }

            // handle the checkBox
            if(isEditMode) {
                // The checked state comes from the id set, not from the recycled check box.
                checkBox.setChecked(checkedMediaIds.contains(mediaListItem.getMediaId()));
                checkBox.setVisibility(View.VISIBLE);
            }
            else{
                checkBox.setVisibility(View.GONE);
            }

            titleTextView.setText(mediaListItem.getTitle());

            if(showSubtitle && mediaListItem.getSubtitle() != null && !mediaListItem.getSubtitle().isEmpty()){
                subtitleTextView.setVisibility(View.VISIBLE);
                subtitleTextView.setText(mediaListItem.getSubtitle());
            }else{
                subtitleTextView.setVisibility(View.GONE);
                // The text is cleared as well, so a recycled row keeps no earlier subtitle.
                subtitleTextView.setText(null);
            }
        }
    }

    /**
     * Implemented by the host. onSelectionChanged fires after every selection change, including
     * clears and mode switches.
     */
    public interface MediaItemCallbacks{
        void onMediaListItemClicked(String id);
        void onMediaListItemLongClicked(MediaListItem mediaListItem);
        void onSelectionChanged(List<MediaListItem> selectedItems);
    }
}
