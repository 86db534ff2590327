package com.lorlerix.easyassembly.viewmodel;

/**
 * Callback for signalling range updates of list items.
 */
public interface ListViewModelCallback {

    /**
     * A range is given as a start position and a count of items.
     */
    void signalItemRangeChanged(int positionStart, int itemCount);

    void signalItemRangeRemoved(int positionStart, int itemCount);
}
