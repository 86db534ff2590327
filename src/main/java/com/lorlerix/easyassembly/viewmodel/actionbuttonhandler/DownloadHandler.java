/*
 * Starts downloads for a batch of media ids. One "download_trigger" event is tracked for the
 * batch. Then each media that storage resolves is either upgraded through upgradeDownload when the
 * download-all preference is on, or downloaded as a document with its own tracking payload. Ids
 * with no stored media are skipped.
 */
package com.lorlerix.easyassembly.viewmodel.actionbuttonhandler;

import androidx.annotation.NonNull;

import com.lorlerix.easyassembly.model.Media;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.BookmarkManager;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.DownloadActionButtonHandler;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DownloadHandler implements DownloadActionButtonHandler.HandlesDownload {
	private final Storage storage;
	private final BookmarkManager bookmarkManager;
	private final TrackingManager trackingManager;
	private final AppPreferences appPreferences;

	@Inject
	public DownloadHandler(@NonNull final Storage storage, @NonNull final BookmarkManager bookmarkManager, @NonNull final TrackingManager trackingManager, @NonNull final AppPreferences appPreferences) {
		this.storage = storage;
		this.bookmarkManager = bookmarkManager;
		this.trackingManager = trackingManager;
		this.appPreferences = appPreferences;
	}

	@Override
	public void handleDownload(@NonNull final TrackingPayloadBuilder trackingPayloadBuilder, @NonNull final List<String> mediaIds) {
		// track event
		final TrackingPayloadBuilder.DownloadTrigger downloadTrigger = mediaIds.size() == 1 ? TrackingPayloadBuilder.DownloadTrigger.SINGLE : TrackingPayloadBuilder.DownloadTrigger.MULTI;
		// Fires before the loop, so it is tracked even when no id resolves. Exactly one id is
		// SINGLE, and any other count, zero included, is MULTI.
		trackingManager.trackEvent("download_trigger", trackingPayloadBuilder.downloadTrigger(downloadTrigger).toBundle());

		for (final String mediaId : mediaIds) {
			final Media media = storage.retrieveMediaWithId(mediaId);
			if (media == null) continue;

			// The preference is read again for each media, so a change made partway through
			// affects only the remaining items.
			if (appPreferences.isDownloadAll()) {
				// This branch builds no per-media payload and does not read the bookmark state.
				storage.upgradeDownload(mediaId);
			}
			else {
				// The per-media payload carries the batch's element path, the media's current
				// bookmark flag and the same trigger as the batch event.
				final TrackingPayloadBuilder subTrackingPayloadBuilder = trackingManager.createPayloadBuilderFromMedia(trackingPayloadBuilder.getElementPath(), media, bookmarkManager.isBookmarked(mediaId)).downloadTrigger(downloadTrigger);
				storage.startDocumentDownloadWithMedia(media, true, subTrackingPayloadBuilder);
			}
		}
	}
}
