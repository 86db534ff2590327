/*
 * Offers an update for items that have a newer version. It reuses the download interface, so an
 * update is requested as a download of those ids, then finished is called at once.
 */
package com.lorlerix.easyassembly.ui.fragment.actionbutton;

import android.app.Activity;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.FileStatus;
import com.lorlerix.easyassembly.model.MediaListItem;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;

import java.util.List;

public class UpdateActionButtonHandler extends ActionButtonHandler {
    private final DownloadActionButtonHandler.HandlesDownload handlesUpdate;

    public UpdateActionButtonHandler(TrackingPayloadBuilder triggerBuilder, Activity activity, DownloadActionButtonHandler.HandlesDownload handlesUpdate) {
        super(triggerBuilder, activity, R.string.action_update, R.string.action_update_count);
        this.handlesUpdate = handlesUpdate;
    }

    @Override
    protected boolean isRelevant(MediaListItem mediaListItem) {
        // Narrower than the download button, which also counts items that were never downloaded.
        return mediaListItem.getFileStatus() == FileStatus.UPDATE_AVAILABLE;
    }

    @Override
    protected void handleClick(final TrackingPayloadBuilder triggerBuilder, List<String> relevantMediaIds) {
        handlesUpdate.handleDownload(triggerBuilder, relevantMediaIds);
        finished();
    }
}
