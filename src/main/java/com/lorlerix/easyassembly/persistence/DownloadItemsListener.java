package com.lorlerix.easyassembly.persistence;

/**
 * Notification interface for those that are interested in changing DownloadItem content.
 */
public interface DownloadItemsListener {
    /**
     * Carries no details, so listeners have to re-read the DownloadItem content themselves.
     */
    void downloadItemsDidChange();
}
