/*
 * Tracks progress of downloading a list of originals in one go. The constructor counts files that
 * are already current and their local size; addResultToProgress then records each download result
 * by media id, and getDownloadAllProgress returns one progress object that these calls update in
 * place.
 */
package com.lorlerix.easyassembly.persistence;

import com.lorlerix.easyassembly.model.FileStatus;
import com.lorlerix.easyassembly.model.Media;
import com.lorlerix.easyassembly.model.Original;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadAllManager
{
    public enum DownloadResult
    {
        SUCCEEDED,
        FAILED
    }

    public enum FailCause
    {
        STORAGE,
        OFFLINE
    }

    public interface DownloadAllProgressListener
    {
        void onDownloadAllProgressChanged(DownloadAllProgress downloadAllProgress);
    }

    /**
     * Keyed by media id; its size counts media with any recorded result, failed ones included, and
     * is compared with fileCount to decide when every file is done.
     */
    private Map<String, DownloadResult> downloadResults = new HashMap<>();
    private int fileCount;

    private DownloadAllProgress downloadAllProgress;

    public DownloadAllManager(List<Original> originals)
    {
        this.fileCount = originals.size();
        long downloadedFileSize = 0;
        long totalFileSize = 0;
        for (Original original : originals)
        {
            totalFileSize += original.getSize();
            // Only originals downloaded with no update pending count as done up front, with their
            // size. An outdated file counts once its update has succeeded.
            if (original.getFileStatus() == FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE)
            {
                downloadedFileSize += original.getLocalSize();
                downloadResults.put(original.getMediaId(), DownloadResult.SUCCEEDED);
            }
        }

        downloadAllProgress = new DownloadAllProgress();
        downloadAllProgress.downloadedFileSize = downloadedFileSize;
        downloadAllProgress.totalFileSize = totalFileSize;
        // Example: originals of sizes 10, 20 and 30, one current with local size 10, give 10 of 60
        // bytes downloaded and finished false; an empty list is finished at once.
        downloadAllProgress.finished = downloadResults.size() == originals.size();
    }

    public void addResultToProgress(Media media, DownloadResult downloadResult, FailCause failCause)
    {
        // The constructor keys by the original's media id and this call by the media's id, so both
        // must match for one file to count once.
        DownloadResult earlierResult = downloadResults.put(media.getId(), downloadResult);

        // A repeated success of one media adds its size only once.
        if (downloadResult == DownloadResult.SUCCEEDED && earlierResult != DownloadResult.SUCCEEDED)
        {
            downloadAllProgress.downloadedFileSize += media.getOriginal().getSize();
        }

        // Each call overwrites the fail cause, so a later call with null clears an earlier one; a
        // non-null cause marks the run finished at once.
        downloadAllProgress.failCause = failCause;
        downloadAllProgress.finished = fileCount == downloadResults.size() || failCause != null;
    }

    public DownloadAllProgress getDownloadAllProgress()
    {
        return downloadAllProgress;
    }

    public static class DownloadAllProgress
    {
        private long downloadedFileSize;
        private long totalFileSize;
        private boolean finished;
        private FailCause failCause;

        public long getDownloadedFileSize()
        {
            return downloadedFileSize;
        }

        public long getTotalFileSize()
        {
            return totalFileSize;
        }

        public boolean isFinished()
        {
            return finished;
        }

        public FailCause getFailCause()
        {
            return failCause;
        }
    }
}
