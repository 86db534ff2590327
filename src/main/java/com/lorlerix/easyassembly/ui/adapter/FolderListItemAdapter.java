/*
 * Binds DetailListItem entries to RecyclerView rows for the folder screen, all using the
 * detail_media layout and a single view type. Each ViewHolder finds its icon, title and checkbox
 * once. bindItem picks an active or inactive icon for video, PDF and picture entries, shows the
 * selection checkbox only for selectable entries, and disables the title view of disabled ones.
 * Entries come from dataSet in RecyclerViewArrayListAdapter, which FolderActivity fills through
 * replaceAll.
 */
package com.lorlerix.easyassembly.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.ui.helper.DetailListItem;

public class FolderListItemAdapter extends RecyclerViewArrayListAdapter<DetailListItem, FolderListItemAdapter.ViewHolder> {
    /**
     * Used only to load icon drawables during binding.
     */
    private Context context;

    public FolderListItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public FolderListItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        FolderListItemAdapter.ViewHolder view;

        // Every row is a media row, so no view type check is needed. attachToRoot is false because
        // the RecyclerView attaches the row itself.
        view = new FolderListItemAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_media, parent, false));

        return view;
    }

    @Override
    public int getItemViewType(int position) {

        // One view type for all rows lets any recycled holder take any entry.
        return 0;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public void onBindViewHolder(final FolderListItemAdapter.ViewHolder holder, int position) {

        DetailListItem item = dataSet.get(position);

        holder.bindItem(item, this.context);
    }

    /**
     * Static, so it holds no adapter reference. Its views are looked up once when the holder is
     * created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView typeImageView;
        private TextView titleTextView;
        private CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);

            this.typeImageView = (ImageView) view.findViewById(R.id.type_image_view);
            this.titleTextView = (TextView) view.findViewById(R.id.title_text_view);
            this.checkBox = (CheckBox) view.findViewById(R.id.media_select_check_box);
        }

        /**
         * Only video, PDF and picture types are handled. For each, isEnabled chooses the active or
         * inactive icon and getSelectable decides whether the checkbox is shown. Example: an
         * enabled, non-selectable picture gets image_icon_active and a hidden checkbox.
         */
        public void bindItem(DetailListItem item, Context context) {

            switch (item.getType()) {

                case MEDIA_VIDEO:

                    if (item.isEnabled()) {
                        typeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.video_icon_active));
                    }
                    else {
                        typeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.video_icon_inactive));
                    }

                    if (item.getSelectable()) {

                        // The checked state is written in both branches, so a recycled row does
                        // not keep a previous entry's tick whether the box is shown or not.
                        this.checkBox.setChecked(item.getSelected());
                        this.checkBox.setVisibility(View.VISIBLE);
                    }
                    else {

                        this.checkBox.setChecked(item.getSelected());
                        this.checkBox.setVisibility(View.GONE);
                    }
                    break;

                case MEDIA_PDF:

                    if (item.isEnabled()) {
                        typeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pdf_icon_active));
                    }
                    else {
                        typeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pdf_icon_inactive));
                    }

                    if (item.getSelectable()) {

                        this.checkBox.setChecked(item.getSelected());
                        this.checkBox.setVisibility(View.VISIBLE);
                    }
                    else {

                        this.checkBox.setChecked(item.getSelected());
                        this.checkBox.setVisibility(View.GONE);
                    }
                    break;

                case MEDIA_PICTURE:
                    if (item.isEnabled()) {
                        typeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.image_icon_active));
                    }
                    else {
                        typeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.image_icon_inactive));
                    }

                    if (item.getSelectable()) {

                        this.checkBox.setChecked(item.getSelected());
                        this.checkBox.setVisibility(View.VISIBLE);
                    }
                    else {

                        this.checkBox.setChecked(item.getSelected());
                        this.checkBox.setVisibility(View.GONE);
                    }
                    break;
            }

            titleTextView.setText(item.getTitle());
            // A disabled entry's title view is disabled too, so it uses its disabled text state.
            titleTextView.setEnabled(item.isEnabled());
        }
    }
}
