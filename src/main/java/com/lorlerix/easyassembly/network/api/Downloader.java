/*
 * Schedules document downloads by media id, running at most four DocumentDownload tasks at once
 * and queueing the rest. Three structures share the state: downloadItemHolder holds each pending
 * or running item with its attempt count, currentDownloads holds the running tasks, and
 * downloadQueue holds waiting items in start order. Each task's callback removes the task when it
 * ends and starts the next queued item; cancelDownload does the same for a cancelled task.
 * Ordinary failures are retried once at the head of the queue, and starts, aborts of running
 * tasks, successes and failures are sent to TrackingManager.
 */
package com.lorlerix.easyassembly.network.api;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.documentfile.provider.DocumentFile;

import com.lorlerix.easyassembly.persistence.ExceptionHelper;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder.DownloadStatus;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.net.ssl.SSLException;

import timber.log.Timber;

@Singleton
public class Downloader {
    /**
     * The head is started first; both retries (push) and upgradeDownload place items there.
     */
    private LinkedList<DownloadItem> downloadQueue = new LinkedList<>();
    /**
     * Every queued, running or retrying item by media id. Callbacks read tracking data and attempt
     * counts from here, so an entry must outlive its task.
     */
    private Map<String, DownloadItem> downloadItemHolder = new HashMap<>();
    private Map<String, DocumentDownload> currentDownloads = new HashMap<>();
    private static final int DEFAULT_CAPACITY = 4;
    /**
     * With 2, the first ordinary failure is retried and the second is reported to the client.
     */
    private static final int DEFAULT_MAX_ATTEMPTS = 2;
    private final TrackingManager trackingManager;

    @Inject
    public Downloader(TrackingManager trackingManager) {
        this.trackingManager = trackingManager;
    }

    /**
     * An earlier item with the same mediaId is replaced in the holder. The capacity check counts
     * only running tasks, not queued ones.
     */
    public void enqueue(String mediaId, DownloadMeta download, DocumentDownloadCallback callback) {
        DownloadItem downloadItem = new DownloadItem(mediaId, download, callback);
        downloadItemHolder.put(mediaId, downloadItem);

        if (currentDownloads.size() < DEFAULT_CAPACITY) {
            startDownload(downloadItem);
        } else {
            downloadQueue.add(downloadItem);
        }
    }

    /**
     * Expects mediaId to still be in downloadItemHolder, since its meta is read first. A running
     * task is cancelled without interrupting its thread; its read loop sees isCancelled and
     * deletes the partial file.
     */
    public void cancelDownload(String mediaId) {
        DownloadMeta meta = downloadItemHolder.get(mediaId).download;
        TrackingPayloadBuilder builder = meta.trackingPayloadBuilder;
        downloadItemHolder.remove(mediaId);

        if (currentDownloads.containsKey(mediaId)) {
            currentDownloads.get(mediaId).cancel(false);
            currentDownloads.remove(mediaId);

            trackingManager.trackEvent(
                    isUpdateToEventName(meta.isUpdate),
                    builder.downloadStatus(DownloadStatus.ABORTED).toBundle()
            );

            nextIfPossible();
        } else {
            // A queued item is just dropped, with no ABORTED event.
            removeFromQueue(mediaId);
        }
    }

    private void nextIfPossible() {
        if (hasNextDownload()) {
            startNextDownload();
        }
    }

    /**
     * A queued item is moved to the head so it starts next and is marked user initiated; a running
     * one is only marked.
     */
    public void upgradeDownload(String mediaId) {

        if (queueContainsMediaId(mediaId)) { // Download is waiting in queue

            for (DownloadItem downloadItem : downloadQueue) { // find download in queue

                if (downloadItem.mediaId.equals(mediaId)) { // remove and add it to the beginning
                    downloadQueue.remove(downloadItem);
                    downloadQueue.addFirst(downloadItem);

                    downloadItem.download.setUserInitiated(true);
                    // Leaving the loop right after changing the list avoids the
                    // ConcurrentModificationException that further iteration would throw.
                    break;
                }
            }
        } else if (currentDownloads.containsKey(mediaId)) { // Download is already downloading
            currentDownloads.get(mediaId).setUserInitiated(true);
        }
    }

    public boolean contains(String mediaId) {
        return currentDownloads.containsKey(mediaId) || queueContainsMediaId(mediaId);
    }

    private boolean hasNextDownload() {
        return !downloadQueue.isEmpty();
    }

    private void startNextDownload() {
        startDownload(downloadQueue.pop());
    }

    /**
     * Only running tasks get an ABORTED event; queued items are discarded without one. The maps
     * are cleared after the loop, because removing entries during keySet iteration would throw
     * ConcurrentModificationException.
     */
    public void cancelAllDownloads() {

        for (String mediaId : currentDownloads.keySet()) {
            DownloadItem item = downloadItemHolder.get(mediaId);
            currentDownloads.get(mediaId).cancel(false);

            TrackingPayloadBuilder builder = item.download.trackingPayloadBuilder;

            trackingManager.trackEvent(
                    isUpdateToEventName(item.download.isUpdate),
                    builder.downloadStatus(DownloadStatus.ABORTED).toBundle()
            );
        }

        downloadItemHolder.clear();
        downloadQueue.clear();
        currentDownloads.clear();
    }

    /**
     * Checks the queue before the running tasks and throws IllegalArgumentException when the id is
     * in neither.
     */
    public boolean isUserInitiated(String mediaId) {
        for (DownloadItem item : downloadQueue) {
            if (item.mediaId.equals(mediaId)) {
                return item.download.isUserInitiated();
            }
        }

        if (currentDownloads.containsKey(mediaId)) {
            return currentDownloads.get(mediaId).isUserInitiated();
        }

        throw new IllegalArgumentException("This mediaId is not being downloaded");
    }

    public void downgradeDownload(String mediaId) {
        for (DownloadItem item : downloadQueue) {
            if (item.mediaId.equals(mediaId)) {
                item.download.setUserInitiated(false);
                return;
            }
        }

        if (currentDownloads.containsKey(mediaId)) {
            currentDownloads.get(mediaId).setUserInitiated(false);
        }
    }

    /**
     * Items waiting for a retry sit in the queue, so they are counted too.
     */
    public int getUserInitiatedCount() {
        int counter = 0;
        for (DownloadItem item : downloadQueue) {
            if (item.download.isUserInitiated()) {
                counter++;
            }
        }

        for (String mediaId : currentDownloads.keySet()) {
            if (currentDownloads.get(mediaId).isUserInitiated()) {
                counter++;
            }
        }

        return counter;
    }

    /**
     * Wraps the client callback through createCallback so the scheduler is updated when the task
     * ends. The task runs on AsyncTask's shared thread pool rather than the default serial
     * executor, which lets several downloads run in parallel.
     */
    private void startDownload(DownloadItem downloadItem) {
        DocumentDownload downloadTask = DocumentDownload.create(
                downloadItem.download,
                createCallback(
                    downloadItem.mediaId,
                    downloadItem.callback
                )
        );

        currentDownloads.put(downloadItem.mediaId, downloadTask);
        // Start download on the thread pool
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The payload builder is cloned before STARTED is set, so the shared builder keeps its
        // earlier status.
        trackingManager.trackEvent(
                isUpdateToEventName(downloadItem.download.isUpdate),
                downloadItem.download.trackingPayloadBuilder.clone()
                        .downloadStatus(DownloadStatus.STARTED).toBundle()
        );
    }

    /**
     * Adapts a task's callbacks to the client callback. All of them run on the UI thread, since
     * DocumentDownload calls them from its main-thread AsyncTask methods.
     */
    private DocumentDownload.DocumentDownloadCallback createCallback(
            String mediaId,
            DocumentDownloadCallback callback
    ) {
        return new DocumentDownload.DocumentDownloadCallback() {
            @Override
            public void onSuccess(DocumentFile downloadedFile) {
                // The client is told first. The holder entry is read afterwards and removed last,
                // because the tracking event needs its meta.
                callback.onSuccess(downloadedFile);
                DownloadMeta meta = downloadItemHolder.get(mediaId).download;
                TrackingPayloadBuilder builder = meta.trackingPayloadBuilder;
                trackingManager.trackEvent(
                        isUpdateToEventName(meta.isUpdate),
                        builder.clone().offlineStatus(true)
                                .downloadStatus(DownloadStatus.SUCCEEDED).toBundle()
                );
                currentDownloads.remove(mediaId);
                downloadItemHolder.remove(mediaId);
                nextIfPossible();
            }

            @Override
            public void onProgress(DocumentFile downloadedFile, int progress, boolean userInitiated) {
                // Progress from a task that was cancelled and already removed is dropped.
                if (currentDownloads.containsKey(mediaId)) {
                    callback.onProgress(downloadedFile, progress, userInitiated);
                }
            }

            @Override
            public void onError(Exception exception) {
                // Cancellations are not treated as failures
                if (exception instanceof CancellationException) {
                    // Cancellation was already handled by cancelDownload or cancelAllDownloads,
                    // which removed the task and tracked the abort.
                    return;
                }

                currentDownloads.remove(mediaId);

                DownloadItem downloadItemWithAttempts = downloadItemHolder.get(mediaId);
                downloadItemWithAttempts.attempt++;

                trackingManager.trackEvent(
                        isUpdateToEventName(downloadItemWithAttempts.download.isUpdate),
                        downloadItemWithAttempts.download.trackingPayloadBuilder.clone()
                                .downloadStatus(DownloadStatus.FAILED).toBundle()
                );

                // No-space, unknown-host and SSL errors are never retried. Other errors are
                // retried until attempt reaches DEFAULT_MAX_ATTEMPTS: a first IOException gives
                // attempt 1 < 2, so it is retried; a second gives 2, so the client gets onError.
                if (ExceptionHelper.isNoSpaceLeftError(exception)
                        || exception instanceof UnknownHostException
                        || (downloadItemWithAttempts.attempt >= DEFAULT_MAX_ATTEMPTS)
                        || exception instanceof SSLException
                ) {
                    Timber.e(exception, "download error");
                    downloadItemHolder.remove(mediaId);
                    callback.onError(exception);
                } else {
                    Timber.e(exception, "download error retry");
                    // push adds the item at the head, so the nextIfPossible call below starts this
                    // retry ahead of the other queued items.
                    downloadQueue.push(downloadItemWithAttempts);
                }
                nextIfPossible();
            }
        };
    }

    private void removeFromQueue(String mediaId) {
        Iterator<DownloadItem> iterator = downloadQueue.iterator();

        while (iterator.hasNext()) {
            DownloadItem downloadItem = iterator.next();

            if (downloadItem.mediaId.equals(mediaId)) {
                iterator.remove();
            }
        }
    }

    private boolean queueContainsMediaId(String mediaId) {

        for (DownloadItem downloadItem : downloadQueue) {
            if (downloadItem.mediaId.equals(mediaId)) {
                return true;
            }
        }

        return false;
    }

    public boolean isDownloading() {
        return !currentDownloads.isEmpty();
    }

    /**
     * Returns a new list of the running ids, filled here, so callers can change it without
     * affecting the scheduler.
     */
    public List<String> getRunningDownloads() {
        List<String> downloads = new ArrayList<>();

        for (String key : currentDownloads.keySet()) {
            downloads.add(key);
        }

        return downloads;
    }

    //
    // Downloader Internal Classes
    //

    public static class DownloadMeta {
        private final Context context;
        private final Uri sourceUri;
        private final DocumentFile targetFolder;
        private final String targetFileName;
        private final String expectedFileHash;
        /**
         * The only mutable field; upgradeDownload and downgradeDownload change it.
         */
        private boolean userInitiated;
        /**
         * Has no getter; only Downloader reads this and isUpdate, to build tracking events.
         */
        private final TrackingPayloadBuilder trackingPayloadBuilder;
        private final boolean isUpdate;

        public DownloadMeta(Context context, Uri sourceUri, DocumentFile targetFolder, String targetFileName, String expectedFileHash, boolean userInitiated, TrackingPayloadBuilder trackingPayloadBuilder, boolean isUpdate) {
            this.context = context;
            this.sourceUri = sourceUri;
            this.targetFolder = targetFolder;
            this.targetFileName = targetFileName;
            this.expectedFileHash = expectedFileHash;
            this.userInitiated = userInitiated;
            this.trackingPayloadBuilder = trackingPayloadBuilder;
            this.isUpdate = isUpdate;
        }

        public Context getContext() {
            return context;
        }

        public Uri getSourceUri() {
            return sourceUri;
        }

        public DocumentFile getTargetFolder() {
            return targetFolder;
        }

        public String getTargetFileName() {
            return targetFileName;
        }

        public String getExpectedFileHash() {
            return expectedFileHash;
        }

        public boolean isUserInitiated() {
            return userInitiated;
        }

        public void setUserInitiated(boolean userInitiated) {
            this.userInitiated = userInitiated;
        }
    }

    public interface DocumentDownloadCallback {
        void onProgress(DocumentFile downloadedFile, int progress, boolean userInitiated);

        void onError(Exception exception);

        void onSuccess(DocumentFile downloadedFile);
    }

    private class DownloadItem {
        String mediaId;
        DownloadMeta download;
        /**
         * Counts failed attempts; onError raises it and compares it with DEFAULT_MAX_ATTEMPTS.
         */
        int attempt = 0;
        private DocumentDownloadCallback callback;

        public DownloadItem(String id, DownloadMeta download, DocumentDownloadCallback callback) {
            this.mediaId = id;
            this.download = download;
            this.callback = callback;
        }
    }

    /**
     * Picks the tracking event name: update_file for updates and download_file otherwise.
     */
    private String isUpdateToEventName(boolean isUpdate) {
        if (isUpdate) {
            return "update_file";
        }

        return "download_file";
    }
}
