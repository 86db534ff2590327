/*
 * Builds RemoveDownloadHandler from three providers. get takes a fresh value from each provider
 * and passes them to newInstance, which calls the constructor. create wraps the providers in a
 * factory. get constructs a new handler on every call.
 */
package com.lorlerix.easyassembly.viewmodel.actionbuttonhandler;

import com.lorlerix.easyassembly.persistence.BookmarkManager;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.TrackingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveDownloadHandler_Factory implements Factory<RemoveDownloadHandler> {
	private final Provider<Storage> storageProvider;
	private final Provider<BookmarkManager> bookmarkManagerProvider;
	private final Provider<TrackingManager> trackingManagerProvider;


	public RemoveDownloadHandler_Factory(Provider<Storage> storageProvider,
			Provider<BookmarkManager> bookmarkManagerProvider,
			Provider<TrackingManager> trackingManagerProvider) {
		this.storageProvider = storageProvider;
		this.bookmarkManagerProvider = bookmarkManagerProvider;
		this.trackingManagerProvider = trackingManagerProvider;
	}


	@Override
	public RemoveDownloadHandler get() {
		// The values are taken in constructor order: storage, bookmark manager, tracking manager.
		return newInstance(storageProvider.get(), bookmarkManagerProvider.get(),
				trackingManagerProvider.get());
	}


	public static RemoveDownloadHandler_Factory create(Provider<Storage> storageProvider,
			Provider<BookmarkManager> bookmarkManagerProvider,
			Provider<TrackingManager> trackingManagerProvider) {
		return new RemoveDownloadHandler_Factory(storageProvider, bookmarkManagerProvider,
				trackingManagerProvider);
	}


	/**
	 * Builds a handler from values already obtained, without going through providers.
	 */
	public static RemoveDownloadHandler newInstance(Storage storage,
			BookmarkManager bookmarkManager, TrackingManager trackingManager) {
		return new RemoveDownloadHandler(storage, bookmarkManager, trackingManager);
	}
}
