/*
 * Removes the stored files of a batch of media. One "erase_trigger" event is tracked for the whole
 * batch. Then each id that storage resolves has its files removed with a per-media tracking
 * payload. Ids with no stored media are skipped.
 */
package com.lorlerix.easyassembly.viewmodel.actionbuttonhandler;

import androidx.annotation.NonNull;

import com.lorlerix.easyassembly.model.Media;
import com.lorlerix.easyassembly.persistence.BookmarkManager;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.RemoveDownloadActionButtonHandler;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RemoveDownloadHandler implements RemoveDownloadActionButtonHandler.HandlesRemoveDownload {
	private final Storage storage;
	private final BookmarkManager bookmarkManager;
	private final TrackingManager trackingManager;

	@Inject
	public RemoveDownloadHandler(@NonNull final Storage storage, @NonNull final BookmarkManager bookmarkManager, @NonNull final TrackingManager trackingManager) {
		this.storage = storage;
		this.bookmarkManager = bookmarkManager;
		this.trackingManager = trackingManager;
	}

	@Override
	public void handleRemoveDownload(@NonNull final TrackingPayloadBuilder trackingPayloadBuilder, @NonNull final List<String> mediaIds) {
		// Exactly one id is SINGLE; zero or several are MULTI, and the same value goes into every
		// per-media payload.
		final TrackingPayloadBuilder.DownloadTrigger downloadTrigger = mediaIds.size() == 1 ? TrackingPayloadBuilder.DownloadTrigger.SINGLE : TrackingPayloadBuilder.DownloadTrigger.MULTI;
		trackingManager.trackEvent("erase_trigger", trackingPayloadBuilder.downloadTrigger(downloadTrigger).toBundle());

		for (final String mediaId : mediaIds) {
			final Media media = storage.retrieveMediaWithId(mediaId);
			if (media == null) continue;

			// The bookmark flag is read before removal; bookmarks themselves are not changed by
			// this handler.
			final TrackingPayloadBuilder subTrackingPayloadBuilder = trackingManager.createPayloadBuilderFromMedia(trackingPayloadBuilder.getElementPath(), media, bookmarkManager.isBookmarked(mediaId)).downloadTrigger(downloadTrigger);
			// Removal is left entirely to storage, and this handler checks no result.
			storage.removeFilesOfMedia(media, subTrackingPayloadBuilder);
		}
	}
}
