/*
 * Signals that a media list view receives: download lifecycle events addressed by list position,
 * plus requests to confirm an update, present media, share a URL or show an error.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.model.Media;

public interface MediaCallback {

    void signalShowUpdateDialog(Media media);
    void signalDownloadStarted(int position);
    void signalDownloadProgressed(int position, int progress);
    void signalDownloadSucceeded(int position);
    void signalDownloadFailed(int position, Exception exception);
    void signalPresentMedia(Media media);
    void signalShareUrl(String url);
    void signalShowErrorMessage(String errorMessage);
}
