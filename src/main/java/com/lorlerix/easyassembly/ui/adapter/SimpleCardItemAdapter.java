/*
 * Shows each element of the inherited dataSet as a card inflated from simple_card_item and sets
 * only its name text. The type parameter E lets one adapter serve any SimpleCardItem subtype.
 * SpacesItemDecoration gives every card a fixed margin.
 */
package com.lorlerix.easyassembly.ui.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.SimpleCardItem;

/**
 * Cards of the library grids: the item's name under a placeholder picture (thumbnails are not
 * loaded).
 */
public class SimpleCardItemAdapter<E extends SimpleCardItem> extends RecyclerViewArrayListAdapter<E, SimpleCardItemAdapter.ItemViewHolder> {

    @Override
    public SimpleCardItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the card view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_card_item, parent, false);
        return new SimpleCardItemAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleCardItemAdapter.ItemViewHolder holder, int position) {
        holder.bindItem(dataSet.get(position));
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTextView;

        public ItemViewHolder(View view) {
            super(view);
            nameTextView = view.findViewById(R.id.name_text_view);
        }

        /**
         * Takes the base type SimpleCardItem, so the static holder works for any E.
         */
        public void bindItem(SimpleCardItem simpleCardItem) {
            nameTextView.setText(simpleCardItem.getName());
        }
    }

    /**
     * The same space, in pixels, on every side of every card.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Raw pixels, applied unchanged; no dp conversion happens here.
         */
        private final int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets of neighbouring cards add up, so two adjacent cards end up 2 × space apart,
            // while the outer cards sit space from the list edge. For example, space 8 gives 16 px
            // between cards and 8 px at the edges.
            outRect.set(space, space, space, space);
        }
    }
}
