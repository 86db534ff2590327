/*
 * Binds DetailListItem entries to RecyclerView rows, using a section layout for entries whose
 * isSection is true and the media layout for the rest. Each row's ViewHolder finds its views once.
 * bindItem picks an active or inactive icon from the media type and enabled flag, shows a
 * selection checkbox only for selectable entries, and sets the title. The entries live in dataSet
 * from RecyclerViewArrayListAdapter.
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

public class DetailListItemAdapter extends RecyclerViewArrayListAdapter<DetailListItem, DetailListItemAdapter.ViewHolder> {
    /**
     * Used only to load the icon drawables during binding.
     */
    private Context context;

    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder. Any value
     * other than VIEW_TYPE_SECTION gets the media layout.
     */
    private static final int VIEW_TYPE_SECTION = 0;
    private static final int VIEW_TYPE_MEDIA = 1;

    public DetailListItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DetailListItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        DetailListItemAdapter.ViewHolder view;

        if (viewType == VIEW_TYPE_SECTION) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            view = new DetailListItemAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_section, parent, false));
        }
        else {
            view = new DetailListItemAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_media, parent, false));
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {

        DetailListItem item = dataSet.get(position);

        // Sections and media entries need different layouts, so the type is decided per position.
        return item.isSection() ? VIEW_TYPE_SECTION : VIEW_TYPE_MEDIA;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public void onBindViewHolder(final DetailListItemAdapter.ViewHolder holder, int position) {

        DetailListItem item = dataSet.get(position);

        // bindItem gets the context here because the static holder has no reference to the
        // adapter.
        holder.bindItem(item, this.context);
    }

    /**
     * Static, so it holds no reference to the adapter. Its views are looked up once at creation
     * and reused for each entry bound to it.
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
         * Icons come in active and inactive pairs chosen by isEnabled. AR entries never show a
         * checkbox; video, PDF and picture entries show it when selectable. Example: a disabled,
         * selectable PDF gets pdf_icon_inactive, a visible checkbox and a disabled title view.
         */
        public void bindItem(DetailListItem item, Context context) {

            switch (item.getType()) {

                case MEDIA_AR:

                    if (item.isEnabled()) {
                        typeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ar_icon_active));
                    }
                    else {
                        typeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ar_icon_inactive));
                    }

                    checkBox.setVisibility(View.GONE);
                    break;

                case MEDIA_VIDEO:

                    if (item.isEnabled()) {
                        typeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.video_icon_active));
                    }
                    else {
                        typeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.video_icon_inactive));
                    }

                    if (item.getSelectable()) {

                        // The checked state is set even when the box is hidden, so a recycled row
                        // never keeps a stale tick from an earlier entry.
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
            // A disabled entry's title is drawn in the text view's disabled state.
            titleTextView.setEnabled(item.isEnabled());
        }
    }
}
