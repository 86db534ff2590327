package com.lorlerix.easyassembly.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Custom adapter to display a List of items in
 * an {@link RecyclerView}.
 *
 * @param <E> The element type of the {@link List}.
 * @param <V> The {@link RecyclerView.ViewHolder} type.
 */
public abstract class RecyclerViewArrayListAdapter<E, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    /**
     * A {@link List} of type <E> that represents the
     * data set of this adapter.
     */
    protected List<E> dataSet = new ArrayList<>();

    /**
     * Add additional elements to the data set.
     *
     * @param data The additional elements.
     */
    public void addAll(Collection <E> data) {
        dataSet.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Remove all elements from the data set.
     */
    public void clear() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns an data item based on the position.
     *
     * @param position The position of the item within the data set.
     * @return The item itself.
     */
    public E getItem(int position) {
        return dataSet.get(position);
    }

    /**
     * Removes a range of items from the data set without notifying the adapter.
     *
     * @param position Index of the first item to remove
     * @param itemCount Number of items to remove
     * @return true if the items were deleted successfully
     */
    public boolean remove(int position, int itemCount) {
        // Rejects empty or negative counts and ranges past the end. For example, with 5 items,
        // position 3 and count 2 is allowed, and position 3 and count 3 is rejected.
        if (itemCount <= 0 || position < 0 || dataSet.size() < position + itemCount) {
            return false;
        }

        // Removes from the end of the range backwards so earlier indices do not shift while
        // removing.
        for (int i = position + itemCount - 1; i >= position; i--) {
            dataSet.remove(i);
        }

        return true;
    }

    /**
     * Clear the data set and add all items of a List of the same type.
     * The adapter is only notified if the data changed or the old Realm objects became invalid.
     *
     * @param data The data.
     */
    public void replaceAll(List<E> data) {
        boolean invalidData = false;

        // if the current data set holds realm objects, check whether any of them became invalid
        if (!dataSet.isEmpty() && dataSet.get(0) instanceof RealmObject) {
            for (E item : dataSet) {
                //noinspection ConstantConditions
                if (!((RealmObject) item).isValid()) {
                    invalidData = true;
                    break;
                }
            }
        }

        // An invalid Realm object forces a reload even if the lists compare equal, since a deleted
        // object can no longer be read when binding.
        if (invalidData || !dataSet.equals(data)) {
            dataSet.clear();
            dataSet.addAll(data);
            notifyDataSetChanged();
        }
    }
}
