/*
 * Adapter that lists BasketItem entries as category or product rows, each showing the item name
 * and a readable size from BasketViewModel. When the view model is not downloadable, every new row
 * is switched to delete selection: a checkbox replaces the delete button and download icon, and
 * the size and name are moved. The checkbox and the delete button both report taps to
 * viewModel.onItemActionTriggered, and the checkbox reads isItemChecked, so selection state lives
 * in the view model. The layout change is made when a holder is created, not when it is bound.
 */
package com.lorlerix.easyassembly.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.viewmodel.BasketItem;
import com.lorlerix.easyassembly.viewmodel.BasketViewModel;

public class DownloadBasketItemViewHolder extends RecyclerViewArrayListAdapter<BasketItem, DownloadBasketItemViewHolder.ViewHolder> {

    /**
     * View type codes: getItemViewType maps categories to 1 and products to 0.
     */
    private static final int VIEW_TYPE_CATEGORY = 1;
    private static final int VIEW_TYPE_PRODUCT = 0;

    private BasketViewModel viewModel;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder view;

        if (viewType == VIEW_TYPE_CATEGORY) {
            view = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.download_category, parent, false));
            // The row layout is adjusted once here, so a holder keeps the layout that matched
            // isDownloadable when it was created.
            if (!viewModel.isDownloadable()) {
                view = prepareViewHolderForDeleteSelection(view);
            }
        } else {
            view = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.download_product, parent, false));
            if (!viewModel.isDownloadable()) {
                view = prepareViewHolderForDeleteSelection(view);
            }
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {

        BasketItem item = dataSet.get(position);

        return item.isCategory() ? VIEW_TYPE_CATEGORY : VIEW_TYPE_PRODUCT;
    }

    public DownloadBasketItemViewHolder(BasketViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BasketItem item = dataSet.get(position);
        holder.bindItem(item, this.viewModel);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Both row layouts must contain the select_for_deletion checkbox and the
     * cancel_download_button, and must place the size and name views in a RelativeLayout.
     * Otherwise this method fails on a null view or a cast. Only the download icon is
     * null-checked, so only it may be absent from a layout.
     */
    private ViewHolder prepareViewHolderForDeleteSelection(ViewHolder view) {
        view.selectForDeletion.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        view.deleteImageButton.setVisibility(View.INVISIBLE);
        if (view.downloadIcon != null) {
            view.downloadIcon.setVisibility(View.INVISIBLE);
        }

        //this shall move the place for the selection box to the place of the delete button
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.fileSize.getLayoutParams();
        // The old LEFT_OF anchor is removed before the size is anchored to the left of the
        // checkbox. The margin of 16 is in pixels.
        params.removeRule(RelativeLayout.LEFT_OF);
        params.addRule(RelativeLayout.LEFT_OF, R.id.select_for_deletion);
        params.setMarginEnd(16);
        view.fileSize.setLayoutParams(params);

        //this shall align the text always left, independent from the delete button blocking space
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) view.textView.getLayoutParams();
        textParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        view.textView.setLayoutParams(textParams);
        return view;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private TextView fileSize;
        private ImageButton deleteImageButton;
        private ImageView downloadIcon;
        private CheckBox selectForDeletion;

        public ViewHolder(View view) {
            super(view);

            this.textView = (TextView) view.findViewById(R.id.text_view);
            this.fileSize = (TextView) view.findViewById(R.id.download_total_size);
            this.deleteImageButton = (ImageButton) view.findViewById(R.id.cancel_download_button);
            this.downloadIcon = (ImageView) view.findViewById(R.id.download_icon);
            this.selectForDeletion = (CheckBox) view.findViewById(R.id.select_for_deletion);
        }

        /**
         * Listeners are set again on every bind so they capture the entry now shown by this
         * recycled holder.
         */
        public void bindItem(final BasketItem item, final BasketViewModel viewModel) {
            this.textView.setText(item.getName());
            this.fileSize.setText(viewModel.humanReadableFileSizeFor(item));
            if (selectForDeletion != null) {
                this.selectForDeletion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.onItemActionTriggered(item);
                    }
                });
                // setChecked does not fire the click listener, so restoring the state here starts
                // no action.
                this.selectForDeletion.setChecked(viewModel.isItemChecked(item));
            }

            this.deleteImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onItemActionTriggered(item);
                }
            });
        }
    }
}
