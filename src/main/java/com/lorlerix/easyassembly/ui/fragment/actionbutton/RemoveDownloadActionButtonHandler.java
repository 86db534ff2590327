/*
 * Deletes local copies of media items that have a downloaded file, whether current or outdated. A
 * click first opens a confirmation dialog. Only onConfirmed passes the ids to
 * HandlesRemoveDownload and then calls finished. If the user never confirms, neither runs.
 */
package com.lorlerix.easyassembly.ui.fragment.actionbutton;

import android.app.Activity;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.FileStatus;
import com.lorlerix.easyassembly.model.MediaListItem;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.ui.fragment.workflow.ConfirmDeletionWorkflow;

import java.util.List;

public class RemoveDownloadActionButtonHandler extends ActionButtonHandler {
    public interface HandlesRemoveDownload {
        void handleRemoveDownload(TrackingPayloadBuilder triggerBuilder, List<String> relevantMediaIds);
    }

    private final HandlesRemoveDownload handlesRemoveDownload;

    public RemoveDownloadActionButtonHandler(TrackingPayloadBuilder triggerBuilder, Activity activity, HandlesRemoveDownload handlesRemoveDownload) {
        super(triggerBuilder, activity, R.string.action_remove_download, R.string.action_remove_download_count);
        this.handlesRemoveDownload = handlesRemoveDownload;
    }

    @Override
    protected boolean isRelevant(MediaListItem mediaListItem) {
        // NOT_DOWNLOADED items are left out because there is no local file to remove.
        return mediaListItem.getFileStatus() == FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE ||
                mediaListItem.getFileStatus() == FileStatus.UPDATE_AVAILABLE;
    }

    @Override
    protected void handleClick(final TrackingPayloadBuilder triggerBuilder, final List<String> relevantMediaIds) {
        // Removal and finished run only after the user confirms, on the ids relevant at the
        // click.
        new ConfirmDeletionWorkflow(getActivity()).start(new ConfirmDeletionWorkflow.ConfirmDeletionWorkflowCallback() {
            @Override
            public void onConfirmed() {
                handlesRemoveDownload.handleRemoveDownload(triggerBuilder, relevantMediaIds);
                finished();
            }
        });
    }
}
