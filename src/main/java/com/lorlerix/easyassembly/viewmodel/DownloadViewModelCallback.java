package com.lorlerix.easyassembly.viewmodel;

/**
 * Defines a callback interface from a DownloadViewModel to a View
 */
public interface DownloadViewModelCallback {

    /**
     * Signals the ViewModel wants the View to update
     */
    void signalUpdate();

    /**
     * Signals download was finished
     */
    void signalDownloadFinishedSuccessful();

    /**
     * Signals download was finished with error
     */
    void signalDownloadFinishedWithError();
}
