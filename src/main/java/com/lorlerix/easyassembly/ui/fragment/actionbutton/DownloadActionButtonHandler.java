/*
 * Offers a download for items that are not yet downloaded or have an update. A click passes their
 * ids straight to HandlesDownload with no confirmation, then calls finished.
 */
package com.lorlerix.easyassembly.ui.fragment.actionbutton;

import android.app.Activity;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.FileStatus;
import com.lorlerix.easyassembly.model.MediaListItem;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;

import java.util.List;

public class DownloadActionButtonHandler extends ActionButtonHandler {
    public interface HandlesDownload {
        void handleDownload(TrackingPayloadBuilder triggerBuilder, List<String> relevantMediaIds);
    }

    private final HandlesDownload handlesDownload;

    public DownloadActionButtonHandler(TrackingPayloadBuilder triggerBuilder, Activity activity, HandlesDownload handlesDownload) {
        super(triggerBuilder, activity, R.string.action_download, R.string.action_download_count);
        this.handlesDownload = handlesDownload;
    }

    @Override
    protected boolean isRelevant(MediaListItem mediaListItem) {
        // Outdated copies count as well, so these items also appear in the count of the update
        // button.
        return mediaListItem.getFileStatus() == FileStatus.NOT_DOWNLOADED ||
                mediaListItem.getFileStatus() == FileStatus.UPDATE_AVAILABLE;
    }

    @Override
    protected void handleClick(TrackingPayloadBuilder triggerBuilder, List<String> relevantMediaIds) {
        handlesDownload.handleDownload(triggerBuilder, relevantMediaIds);
        finished();
    }
}
