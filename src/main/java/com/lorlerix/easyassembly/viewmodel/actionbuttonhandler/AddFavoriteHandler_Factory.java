/*
 * Builds AddFavoriteHandler from three providers. get takes a fresh value from each provider and
 * passes them to newInstance, which calls the constructor. create wraps the providers in a
 * factory. get itself constructs a new handler on every call.
 */
package com.lorlerix.easyassembly.viewmodel.actionbuttonhandler;

import com.lorlerix.easyassembly.persistence.BookmarkManager;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.TrackingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddFavoriteHandler_Factory implements Factory<AddFavoriteHandler> {
	private final Provider<BookmarkManager> bookmarkManagerProvider;
	private final Provider<TrackingManager> trackingManagerProvider;
	private final Provider<Storage> storageProvider;


	public AddFavoriteHandler_Factory(Provider<BookmarkManager> bookmarkManagerProvider,
			Provider<TrackingManager> trackingManagerProvider, Provider<Storage> storageProvider) {
		this.bookmarkManagerProvider = bookmarkManagerProvider;
		this.trackingManagerProvider = trackingManagerProvider;
		this.storageProvider = storageProvider;
	}


	@Override
	public AddFavoriteHandler get() {
		// The values are taken in constructor order: bookmark manager, tracking manager, storage.
		return newInstance(bookmarkManagerProvider.get(), trackingManagerProvider.get(),
				storageProvider.get());
	}


	public static AddFavoriteHandler_Factory create(Provider<BookmarkManager> bookmarkManagerProvider,
			Provider<TrackingManager> trackingManagerProvider, Provider<Storage> storageProvider) {
		return new AddFavoriteHandler_Factory(bookmarkManagerProvider, trackingManagerProvider,
				storageProvider);
	}


	/**
	 * Lets a handler be built from values already obtained, without going through providers.
	 */
	public static AddFavoriteHandler newInstance(BookmarkManager bookmarkManager,
			TrackingManager trackingManager, Storage storage) {
		return new AddFavoriteHandler(bookmarkManager, trackingManager, storage);
	}
}
