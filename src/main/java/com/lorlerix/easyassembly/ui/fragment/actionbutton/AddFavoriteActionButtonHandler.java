/*
 * Adds the listed media items to a favorites folder the user picks. Every item is relevant, so the
 * button count equals the list size. A click opens the folder picker. Only onFolderPicked passes
 * the folder and the ids captured at the click to HandlesAddFavorite and then calls finished.
 */
package com.lorlerix.easyassembly.ui.fragment.actionbutton;

import android.app.Activity;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.BookmarkGroup;
import com.lorlerix.easyassembly.model.MediaListItem;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.ui.fragment.workflow.PickFolderWorkflow;

import java.util.List;

public class AddFavoriteActionButtonHandler extends ActionButtonHandler {
    /**
     * Does the actual saving; this class only collects the folder and the ids.
     */
    public interface HandlesAddFavorite {
        void handleAddFavorites(TrackingPayloadBuilder triggerBuilder, BookmarkGroup bookmarkGroup, List<String> mediaIds);
    }

    private final PickFolderWorkflow pickFolderWorkflow;
    private final HandlesAddFavorite handlesAddFavorite;

    public AddFavoriteActionButtonHandler(TrackingPayloadBuilder triggerBuilder, Activity activity, PickFolderWorkflow pickFolderWorkflow, HandlesAddFavorite handlesAddFavorite) {
        super(triggerBuilder, activity, R.string.action_add_to_favorites, R.string.action_add_to_favorites_count);
        this.pickFolderWorkflow = pickFolderWorkflow;
        this.handlesAddFavorite = handlesAddFavorite;
    }

    @Override
    protected void handleClick(final TrackingPayloadBuilder triggerBuilder, final List<String> mediaIds) {
        pickFolderWorkflow.start(new PickFolderWorkflow.PickFolderCallback() {
            @Override
            public void onFolderPicked(BookmarkGroup bookmarkGroup) {
                // mediaIds is the base class's copy of the ids relevant at the click.
                handlesAddFavorite.handleAddFavorites(triggerBuilder, bookmarkGroup, mediaIds);
                // Runs after the add so the callback sees the action already applied.
                finished();
            }
        });
    }

    @Override
    protected boolean isRelevant(MediaListItem mediaListItem) {
        return true;    //All items can be favorite.
    }
}
