/*
 * Removes a batch of media from an existing bookmark group. An unknown group ends the call before
 * anything is tracked. Otherwise one "disfavor_trigger" event covers the batch. Then each resolved
 * media whose bookmark is found in that group is removed with its own tracking payload. Missing
 * media and media not bookmarked in the group are skipped.
 */
package com.lorlerix.easyassembly.viewmodel.actionbuttonhandler;

import androidx.annotation.NonNull;

import com.lorlerix.easyassembly.model.Bookmark;
import com.lorlerix.easyassembly.model.BookmarkGroup;
import com.lorlerix.easyassembly.model.Media;
import com.lorlerix.easyassembly.persistence.BookmarkManager;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.RemoveFavoriteActionButtonHandler;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RemoveFavoriteHandler implements RemoveFavoriteActionButtonHandler.HandlesRemoveFavorite {
	private final BookmarkManager bookmarkManager;
	private final TrackingManager trackingManager;
	private final Storage storage;

	@Inject
	public RemoveFavoriteHandler(@NonNull final BookmarkManager bookmarkManager, @NonNull final TrackingManager trackingManager, @NonNull final Storage storage) {
		this.bookmarkManager = bookmarkManager;
		this.trackingManager = trackingManager;
		this.storage = storage;
	}

	@Override
	public void handleRemoveFavorites(@NonNull final TrackingPayloadBuilder trackingPayloadBuilder, @NonNull final String bookmarkGroupIdentifier, @NonNull List<String> mediaIds) {
		final BookmarkGroup bookmarkGroup = bookmarkManager.getBookmarkGroupWithIdentifier(bookmarkGroupIdentifier);
		// Unlike adding favorites, an unknown group is not created; the call returns without
		// tracking.
		if (bookmarkGroup == null) return;

		// Exactly one id is SINGLE; zero or several are MULTI. For example, two ids give MULTI
		// even if only one is bookmarked.
		final TrackingPayloadBuilder.DownloadTrigger downloadTrigger = mediaIds.size() == 1 ? TrackingPayloadBuilder.DownloadTrigger.SINGLE : TrackingPayloadBuilder.DownloadTrigger.MULTI;
		trackingManager.trackEvent("disfavor_trigger", trackingPayloadBuilder.downloadTrigger(downloadTrigger).toBundle());

		for (final String mediaId : mediaIds) {
			final Media media = storage.retrieveMediaWithId(mediaId);
			if (media == null) continue;

			// isBookmarked is read before removal, so the flag handed on gives the state before
			// this change.
			final TrackingPayloadBuilder subTrackingPayloadBuilder = trackingManager.createPayloadBuilderFromMedia(trackingPayloadBuilder.getElementPath(), media, bookmarkManager.isBookmarked(mediaId)).downloadTrigger(downloadTrigger);

			// The bookmark is looked up only within this group; a null result skips removal, and
			// the payload built above goes unused.
			final Bookmark bookmarkForMediaId = bookmarkManager.getBookmarkForMediaId(mediaId, bookmarkGroup);
			if (bookmarkForMediaId != null) {
				bookmarkManager.removeBookmarkFromBookmarkGroup(bookmarkForMediaId
						, bookmarkGroup
						, subTrackingPayloadBuilder);

			}
		}
	}
}
