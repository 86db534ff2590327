/*
 * Shows named items with a section letter beside the first item of each run of names sharing a
 * first character, a header above the first item of each header group, and one highlighted row.
 * replaceAll rebuilds the data, resets the highlight and recomputes the letter start positions.
 * onBindViewHolder reads those positions, so replaceAll must run before any row is bound. Headers
 * appear only when the data holds at least two distinct header resources.
 */
package com.lorlerix.easyassembly.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.SimpleListItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SimpleListItemAdapter extends RecyclerViewArrayListAdapter<SimpleListItem, SimpleListItemAdapter.ItemViewHolder> {

    /**
     * Indices where the name's first character differs from the previous item's. For example, the
     * names Anna, Alex and Ben give [0, 2].
     */
    private ArrayList<Integer> letterStartPositions;
    /**
     * NO_POSITION means no row is selected.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    @Override
    public SimpleListItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item, parent, false);
        return new SimpleListItemAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleListItemAdapter.ItemViewHolder holder, int position) {
        SimpleListItem simpleListItem = dataSet.get(position);
        // Items whose header resource is R.string.preferred_languages never show a section letter,
        // even at a letter start.
        holder.bindItem(simpleListItem, position == selectedPosition, simpleListItem.getHeaderResId() != R.string.preferred_languages && letterStartPositions.contains(position), showHeader(position));
    }

    /**
     * A header opens each run of items sharing a header resource. For example, the resources X, X,
     * Y give headers at 0 and 2, while X, X give none because fewer than two distinct resources
     * exist.
     */
    private boolean showHeader(int position){
        if (getHeaderCount() < 2){
            return false;
        }

        if (position == 0){
            return true;
        } else if (dataSet.get(position).getHeaderResId() != dataSet.get(position - 1).getHeaderResId()){
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void replaceAll(List<SimpleListItem> data) {
        // An old index would point at an unrelated item in the new data, so the highlight is
        // cleared.
        selectedPosition = RecyclerView.NO_POSITION;
        dataSet.clear();
        dataSet.addAll(data);
        sectionItems();
        notifyDataSetChanged();
    }

    // remembers the positions where a new first letter starts
    private void sectionItems(){
        letterStartPositions = new ArrayList<>();
        String lastFirstChar = "";

        for (int x = 0; x < dataSet.size(); x++) {
            SimpleListItem item = dataSet.get(x);
            // The comparison is case-sensitive and the items are not sorted here. For example,
            // apple, Avocado, apple start three sections.
            String ch = item.getName().substring(0, 1);

            if (!TextUtils.equals(lastFirstChar, ch)) {
                letterStartPositions.add(x);
                lastFirstChar = ch;
            }
        }
    }

    public void setSelectionForPosition(int position){
        this.selectedPosition = position;
        // Rebinds all rows because the previously highlighted row is not tracked here.
        this.notifyDataSetChanged();
    }

    public void resetSelection(){
        int previousPosition = selectedPosition;
        selectedPosition = RecyclerView.NO_POSITION;
        // Only the formerly highlighted row needs rebinding.
        this.notifyItemChanged(previousPosition);
    }

    private int getHeaderCount() {
        Set<Integer> set = new HashSet<>();
        for (SimpleListItem simpleListItem : dataSet) {
            set.add(simpleListItem.getHeaderResId());
        }
        return set.size();
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView textView, sectionTextView, header;

        public ItemViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.text_view);
            sectionTextView = view.findViewById(R.id.section_text_view);
            header = view.findViewById(R.id.header);
        }

        public void bindItem(SimpleListItem simpleListItem, boolean isSelected, boolean showSectionIndex, boolean showHeader) {
            textView.setText(simpleListItem.getName());
            textView.setSelected(isSelected);
            sectionTextView.setText(simpleListItem.getName().substring(0, 1));
            // INVISIBLE rather than GONE keeps the letter column's width, so the names stay
            // aligned.
            sectionTextView.setVisibility(showSectionIndex ? View.VISIBLE : View.INVISIBLE);
            if (showHeader){
                header.setVisibility(View.VISIBLE);
                header.setText(simpleListItem.getHeaderResId());
            } else {
                header.setVisibility(View.GONE);
            }
        }
    }
}
