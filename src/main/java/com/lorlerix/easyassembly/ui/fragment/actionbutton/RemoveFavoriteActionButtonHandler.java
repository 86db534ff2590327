/*
 * Removes the listed items from one favorites group whose id is fixed when the handler is built.
 * Every item is relevant, so the count equals the list size. A click asks for confirmation first.
 * Only onConfirmed passes the group id and the ids captured at the click to HandlesRemoveFavorite
 * and then calls finished.
 */
package com.lorlerix.easyassembly.ui.fragment.actionbutton;

import android.app.Activity;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.MediaListItem;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.ui.fragment.workflow.ConfirmRemoveFromFavoritesWorkflow;

import java.util.List;

public class RemoveFavoriteActionButtonHandler extends ActionButtonHandler {
    public interface HandlesRemoveFavorite {
        void handleRemoveFavorites(TrackingPayloadBuilder triggerBuilder, String bookmarkGroupId, List<String> relevantMediaIds);
    }

    private final HandlesRemoveFavorite handlesRemoveFavorite;
    /**
     * The group the items are removed from; it stays the same for the life of the handler.
     */
    private final String bookmarkGroupId;

    public RemoveFavoriteActionButtonHandler(TrackingPayloadBuilder triggerBuilder, Activity activity, HandlesRemoveFavorite handlesRemoveFavorite, String bookmarkGroupId) {
        super(triggerBuilder, activity, R.string.action_remove_from_favorites, R.string.action_remove_from_favorites_count);
        this.handlesRemoveFavorite = handlesRemoveFavorite;
        this.bookmarkGroupId = bookmarkGroupId;
    }

    @Override
    protected void handleClick(final TrackingPayloadBuilder triggerBuilder, final List<String> relevantMediaIds) {
        new ConfirmRemoveFromFavoritesWorkflow(getActivity()).start(new ConfirmRemoveFromFavoritesWorkflow.ConfirmRemoveFromFavoritesWorkflowCallback() {
            @Override
            public void onConfirmed() {
                handlesRemoveFavorite.handleRemoveFavorites(triggerBuilder, bookmarkGroupId, relevantMediaIds);
                finished();
            }
        });
    }

    @Override
    protected boolean isRelevant(MediaListItem mediaListItem) {
        return true;    //All items can be removed from favorites
    }
}
