/*
 * Adds a batch of media to a bookmark group and first creates the group if the bookmark manager
 * does not know its identifier. One "favor_trigger" event is tracked for the whole batch. Then
 * each id that storage resolves to a media is bookmarked with its own tracking payload. Ids with
 * no stored media are skipped without notice.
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
import com.lorlerix.easyassembly.ui.fragment.actionbutton.AddFavoriteActionButtonHandler;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AddFavoriteHandler implements AddFavoriteActionButtonHandler.HandlesAddFavorite{
	private final BookmarkManager bookmarkManager;
	private final TrackingManager trackingManager;
	private final Storage storage;

	@Inject
	public AddFavoriteHandler(@NonNull final BookmarkManager bookmarkManager, @NonNull final TrackingManager trackingManager, @NonNull final Storage storage) {
		this.bookmarkManager = bookmarkManager;
		this.trackingManager = trackingManager;
		this.storage = storage;
	}

	@Override
	public void handleAddFavorites(@NonNull final TrackingPayloadBuilder trackingPayloadBuilder, @NonNull final BookmarkGroup bookmarkGroup, @NonNull List<String> mediaIds) {
		final String elementPath = trackingPayloadBuilder.getElementPath();

		// The group is created with a new button-click payload built from the same element path,
		// not with the caller's builder.
		if (bookmarkManager.getBookmarkGroupWithIdentifier(bookmarkGroup.getIdentifier()) == null) {
			bookmarkManager.addBookmarkGroup(bookmarkGroup
					, trackingManager.createPayloadBuilder(elementPath
							, TrackingPayloadBuilder.Category.BUTTON
							, TrackingPayloadBuilder.Action.CLICK));
		}

		// Exactly one id counts as SINGLE; zero or several count as MULTI. For example, an empty
		// list tracks MULTI and bookmarks nothing.
		final TrackingPayloadBuilder.DownloadTrigger downloadTrigger = mediaIds.size() == 1 ? TrackingPayloadBuilder.DownloadTrigger.SINGLE : TrackingPayloadBuilder.DownloadTrigger.MULTI;
		// This is tracked once before any bookmark is added, even if none of the ids resolve to a
		// media.
		trackingManager.trackEvent("favor_trigger", trackingPayloadBuilder.downloadTrigger(downloadTrigger).toBundle());

		for (final String mediaId : mediaIds) {
			final Media media = storage.retrieveMediaWithId(mediaId);
			if (media == null) continue;

			// The bookmark pairs the media's product id with the media's own id.
			final Bookmark bookmark = new Bookmark(media.getProduct().getId(), media.getId());
			// isBookmarked is read before the bookmark is added, so the flag handed on gives the
			// state before this change.
			bookmarkManager.addBookmarkToBookmarkGroup(bookmark
					, bookmarkGroup
					, trackingManager.createPayloadBuilderFromMedia(elementPath, media, bookmarkManager.isBookmarked(mediaId)).downloadTrigger(downloadTrigger));
		}
	}
}
