/*
 * Runs a batch download of every media still to fetch or update for the products in the download
 * list, using FileDownloader and serving as its listener. startOrResumeDownloads resets the
 * counters, sizes each product, creates one task per media keyed by task id, and starts the queue.
 * The callbacks then update byte counters, switch the current product, check finished files
 * against their MD5, and call finishIfNeeded. That method ends the run once finished plus failed
 * requests equal the scheduled count. Display strings are rebuilt and the view is signalled after
 * each change. downloadsInProgress blocks a second start during a run.
 */
package com.lorlerix.easyassembly.viewmodel;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.DownloadItem;
import com.lorlerix.easyassembly.model.Media;
import com.lorlerix.easyassembly.model.Original;
import com.lorlerix.easyassembly.model.Product;
import com.lorlerix.easyassembly.model.helper.FileUtils;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.ui.helper.FileManager;
import com.lorlerix.easyassembly.ui.helper.HumanReadable;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DownloadViewModel extends FileDownloadListener {

    /**
     * Fraction of scheduled bytes done, from 0 to 1; the placeholder strings below show until the
     * first update.
     */
    @NonNull
    private Float downloadProgress = 0.0f;

    @NonNull
    private String downloadProgressPercent = "--";

    @NonNull
    private String downloadProgressText = "--";

    @NonNull
    private String downloadingProductName = "--";

    @NonNull
    private String downloadingProductStatus = "";

    @NonNull
    private String downloadingProductSize = "--";

    private DownloadViewModelCallback downloadViewModelCallback;

    @Inject
    Storage storage;

    /**
     * Request counters; finished counts only files that passed the MD5 check.
     */
    private int scheduledDownloadRequests = 0;
    private int finishedDownloadRequests = 0;
    private int failedDownloadRequests = 0;

    /**
     * scheduledDownloadsSize sums the scheduled originals, finishedDownloadsSize only valid
     * downloads, and currentDownloadSize the bytes of the task in progress.
     */
    private long scheduledDownloadsSize = 0;
    private long finishedDownloadsSize = 0;
    private long currentDownloadSize = 0;

    private boolean downloadsInProgress = false;

    /**
     * Both maps are keyed by FileDownloader task id, linking callbacks back to their media and
     * target path.
     */
    private Map<Integer, Media> mediasByDownloadTaskId = new HashMap<>();
    private Map<Integer, String> pathsByDownloadTaskId = new HashMap<>();
    /**
     * Keyed by Product, so lookups depend on Product equality.
     */
    private Map<Product, Long> fileSizeByProduct = new HashMap<>();

    /**
     * Null until a run picks a product; updateDownloadState does nothing while it is null.
     */
    private Product currentDownloadProduct;

    private Context context;

    public DownloadViewModel() {
        super();

        // Injection fills storage, which every download step uses, so it must come first.
        BlumApplication.getInstance().getComponents().inject(this);

        // The application context outlives any screen, so holding it here does not keep a view
        // alive.
        context = BlumApplication.getInstance();
    }

    @NonNull
    public Float getDownloadProgress() {
        return downloadProgress;
    }

    @NonNull
    public String getDownloadProgressPercent() {
        return downloadProgressPercent;
    }

    @NonNull
    public String getDownloadProgressText() {
        return downloadProgressText;
    }

    @NonNull
    public String getDownloadingProductName() {
        return downloadingProductName;
    }

    @NonNull
    public String getDownloadingProductStatus() {
        return downloadingProductStatus;
    }

    @NonNull
    public String getDownloadingProductSize() {
        return downloadingProductSize;
    }

    public void setDownloadViewModelCallback(DownloadViewModelCallback downloadViewModelCallback) {
        this.downloadViewModelCallback = downloadViewModelCallback;
    }

    public void startOrResumeDownloads() {

        if (!downloadsInProgress) {

            downloadsInProgress = true;

            // The reset must come before scheduling, because it replaces pathsByDownloadTaskId,
            // which scheduleDownloadsFor then fills.
            resetDownloadState();

            List<DownloadItem> downloadItems = storage.retrieveDownloadItems();
            fileSizeByProduct = fileSizeOfProducts(downloadItems);
            mediasByDownloadTaskId = scheduleDownloadsFor(downloadItems);

            scheduledDownloadsSize = fileSizeOfMedias(mediasByDownloadTaskId.values());
            scheduledDownloadRequests = mediasByDownloadTaskId.values().size();

            // Starts the tasks queued with this listener; true asks FileDownloader to run them one
            // after another, matching the single currentDownloadSize.
            FileDownloader.getImpl().start(this, true);

            if (downloadItems.size() > 0) {
                // Shows the first product right away, before any started callback arrives.
                currentDownloadProduct = downloadItems.get(0).getProduct();
            }

            updateDownloadState();
            callSignalUpdate();

            // Track cart download
            BlumApplication application = BlumApplication.getInstance();
            application.trackEvent(context.getString(R.string.ga_cart_tracking_category), context.getString
                    (R.string.ga_cart_download_action), null);

            // With no task scheduled no callback comes, so the run ends here.
            if (scheduledDownloadRequests == 0) {
                finishIfNeeded();
            }
        }
    }

    public void cancelDownloads() {
        // Clearing the flag lets the next start begin a fresh run with new counters.
        downloadsInProgress = false;

        FileDownloader fileDownloader = FileDownloader.getImpl();

        fileDownloader.pauseAll();

        // Stored paths are needed because status and clear take both id and path; completed files
        // are left alone.
        for (Map.Entry<Integer, String> entry : pathsByDownloadTaskId.entrySet()) {
            if (fileDownloader.getStatus(entry.getKey(), entry.getValue()) != FileDownloadStatus.completed) {
                fileDownloader.clear(entry.getKey(), entry.getValue());
            }
        }

        // Track download cancelled
        BlumApplication application = BlumApplication.getInstance();
        application.trackEvent(context.getString(R.string.ga_cart_tracking_category), context.getString
                (R.string.ga_cart_download_cancelled_action), null);
    }

    /**
     * Maps are replaced rather than cleared, so callbacks from an earlier run find no media for
     * their ids.
     */
    private void resetDownloadState() {

        scheduledDownloadRequests = 0;
        finishedDownloadRequests = 0;
        failedDownloadRequests = 0;

        scheduledDownloadsSize = 0;
        finishedDownloadsSize = 0;
        currentDownloadSize = 0;

        mediasByDownloadTaskId = new HashMap<>();
        pathsByDownloadTaskId = new HashMap<>();

        currentDownloadProduct = null;
    }

    private void updateDownloadState() {

        if (currentDownloadProduct != null) {

            // Keeps the total at least as large as the bytes done, so progress never exceeds 1.
            increaseScheduledDownloadSizeIfWeAreDownloadingMoreThanThat();

            String scheduledDownloadsSizeHumanReadable = HumanReadable.stringFromBytes(scheduledDownloadsSize);
            String finishedDownloadsSizeHumanReadable = HumanReadable.stringFromBytes(finishedDownloadsSize + currentDownloadSize);
            // A product missing from the map shows a size of 0.
            Long currentProductSize = fileSizeByProduct.get(currentDownloadProduct) != null ?
                    fileSizeByProduct.get(currentDownloadProduct) : 0;
            String currentProductSizeHumanReadable = HumanReadable.stringFromBytes(currentProductSize);
            String productName = currentDownloadProduct.getName();

            // Example: 200 finished plus 100 current of 1200 scheduled gives 0.25, shown as 25
            // percent.
            downloadProgress = ((float) finishedDownloadsSize + currentDownloadSize) / scheduledDownloadsSize;

            downloadProgressPercent = context.getString(R.string.download_percent_text, Math.round(downloadProgress * 100.0f));

            downloadProgressText = context.getString(R.string.download_progress_text, finishedDownloadsSizeHumanReadable,
                    scheduledDownloadsSizeHumanReadable);

            downloadingProductName = productName;
            downloadingProductStatus = context.getString(R.string.download_product_status_text);
            downloadingProductSize = currentProductSizeHumanReadable;

        }
    }

    private void increaseScheduledDownloadSizeIfWeAreDownloadingMoreThanThat() {

        // Example: scheduled 1000, finished 800, current 300 raises the scheduled total to 1100.
        if (scheduledDownloadsSize < finishedDownloadsSize + currentDownloadSize) {
            scheduledDownloadsSize = finishedDownloadsSize + currentDownloadSize;
        }
    }

    private void finishIfNeeded() {

        // Runs after every completed or failed task; an earlier call does nothing while requests
        // are still outstanding.
        if (finishedDownloadRequests + failedDownloadRequests == scheduledDownloadRequests) {

            downloadsInProgress = false;

            // Storage drops the download items whose products are now downloaded, which lets the
            // basket shrink.
            storage.removeAllDownloadItemsWithDownloadedProducts();

            // Track cart download finished
            BlumApplication application = BlumApplication.getInstance();
            application.trackEvent(context.getString(R.string.ga_cart_tracking_category), context.getString
                    (R.string.ga_cart_download_finished_action), null);

            // A single failed request makes the whole run report an error.
            if (failedDownloadRequests == 0) {
                callSignalDownloadFinishedSuccessful();
            } else {
                callSignalDownloadFinishedWithError();
            }
        }
    }

    private Map<Integer, Media> scheduleDownloadsFor(List<DownloadItem> downloadItems) {
        Map<Integer, Media> mediasByDownloadTaskId = new HashMap<>();
        File targetFolder = FileManager.getOrCreateMediaFolder(context);
        for (DownloadItem downloadItem : downloadItems) {
            List<Media> medias = storage.retrieveMediasToDownloadOrUpdateForProduct(downloadItem.getProduct());
            for (Media media : medias) {
                final Original original = media.getOriginal();
                String source = original.getFile();
                // The name joins MD5, product id and the source's last path segment, so one file
                // used by two products gets two targets.
                String target = targetFolder.toString() + "/" + original.getMd5() + "_" + downloadItem.getProduct().getId() + "_" +
                        Uri.parse(original.getFile()).getLastPathSegment();
                BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(source);
                // One automatic retry per task; ready() queues the task with this listener until
                // the start call.
                baseDownloadTask.setPath(target)
                        .setListener(this)
                        .setAutoRetryTimes(1)
                        .ready();
                mediasByDownloadTaskId.put(baseDownloadTask.getId(), media);
                // The same task id keys both maps, so media and path stay paired.
                pathsByDownloadTaskId.put(baseDownloadTask.getId(), target);
            }
        }
        return mediasByDownloadTaskId;
    }

    private long fileSizeOfMedias(Collection<Media> medias) {
        long size = 0;
        for (Media media : medias) {
            size += media.getOriginal().getSize();
        }
        return size;
    }

    private Map<Product, Long> fileSizeOfProducts(List<DownloadItem> downloadItems) {
        Map<Product, Long> fileSizesByProduct = new HashMap<>();
        for (DownloadItem downloadItem : downloadItems) {
            long downloadItemFileSize = 0;
            // Storage is queried per product here and again in scheduleDownloadsFor.
            List<Media> medias = storage.retrieveMediasToDownloadOrUpdateForProduct(downloadItem.getProduct());
            for (Media media : medias) {
                downloadItemFileSize += media.getOriginal().getSize();
            }
            fileSizesByProduct.put(downloadItem.getProduct(), downloadItemFileSize);
        }
        return fileSizesByProduct;
    }

    /**
     * Switches the current download product to the product of the started task.
     *
     * @param task the task that has started.
     */
    @Override
    protected void started(BaseDownloadTask task) {
        // A task not found in this run's map is ignored.
        Media media = mediasByDownloadTaskId.get(task.getId());
        if (media != null && media.getProduct() != null) {
            currentDownloadProduct = media.getProduct();
            updateDownloadState();
            callSignalUpdate();
        }
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    /**
     * Progress callback during downloading.
     *
     * @param soFarBytes  downloaded size by now.
     * @param totalBytes  total size of the task's download.
     */
    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // soFarBytes is the task's running total, so it replaces the value instead of being added.
        currentDownloadSize = soFarBytes;
        updateDownloadState();
        callSignalUpdate();
    }


    @Override
    protected void blockComplete(BaseDownloadTask task) {
    }

    @Override
    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
    }

    /**
     * On completed
     * <p/>
     * Validates the downloaded file against its MD5 checksum; valid files are stored, invalid ones deleted.
     *
     * @param task the task on occur
     */
    @Override
    protected void completed(BaseDownloadTask task) {

        Media finishedDownload = mediasByDownloadTaskId.get(task.getId());

        // Unknown tasks change no counters, but the state still refreshes and the finish check
        // still runs.
        if (finishedDownload != null) {

            // These bytes now move into finishedDownloadsSize or are dropped, so the in-progress
            // count resets.
            currentDownloadSize = 0;

            String path = task.getTargetFilePath();

            File downloadedFile = new File(path);


            if (FileUtils.downloadValid(path, finishedDownload.getOriginal().getMd5())) {

                finishedDownloadsSize += finishedDownload.getOriginal().getSize();

                // Only the file name is stored; the folder comes from FileManager.
                storage.setLocalFileNameFor(finishedDownload, downloadedFile.getName());

                // Refreshes which media the product still needs once this one is saved.
                storage.updateMediasToDownloadOrUpdateForProduct(finishedDownload.getProduct());

                finishedDownloadRequests++;

            } else {

                // An invalid file is deleted and counts as failed; its size never enters
                // finishedDownloadsSize.
                downloadedFile.delete();
                failedDownloadRequests++;

            }

        }

        updateDownloadState();
        callSignalUpdate();

        // Checked last, after the counters changed, so the final task ends the run.
        finishIfNeeded();
    }

    @Override
    protected void paused(BaseDownloadTask task, int downloadedBytes, int totalBytes) {
    }

    /**
     * Call back when an error occurred in downloading; the download request counts as failed.
     *
     * @param task current task instance.
     * @param e    the error that occurred.
     */
    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        // An error counts as a failed request, so finished plus failed can still reach the
        // scheduled total. The task's partial bytes leave currentDownloadSize.
        failedDownloadRequests++;
        currentDownloadSize = 0;

        updateDownloadState();
        callSignalUpdate();

        finishIfNeeded();
    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }

    /**
     * Signals are dropped while no view callback is attached.
     */
    private void callSignalUpdate() {
        if (downloadViewModelCallback != null) {
            downloadViewModelCallback.signalUpdate();
        }
    }

    private void callSignalDownloadFinishedWithError() {
        if (downloadViewModelCallback != null) {
            downloadViewModelCallback.signalDownloadFinishedWithError();
        }
    }

    private void callSignalDownloadFinishedSuccessful() {
        if (downloadViewModelCallback != null) {
            downloadViewModelCallback.signalDownloadFinishedSuccessful();
        }
    }
}
