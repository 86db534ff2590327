/*
 * Builds DownloadHandler from four providers. get takes a fresh value from each provider and
 * passes them to newInstance, which calls the constructor. create wraps the providers in a
 * factory. get constructs a new handler on every call.
 */
package com.lorlerix.easyassembly.viewmodel.actionbuttonhandler;

import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.BookmarkManager;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.TrackingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadHandler_Factory implements Factory<DownloadHandler> {
	private final Provider<Storage> storageProvider;
	private final Provider<BookmarkManager> bookmarkManagerProvider;
	private final Provider<TrackingManager> trackingManagerProvider;
	private final Provider<AppPreferences> appPreferencesProvider;


	public DownloadHandler_Factory(Provider<Storage> storageProvider,
			Provider<BookmarkManager> bookmarkManagerProvider,
			Provider<TrackingManager> trackingManagerProvider,
			Provider<AppPreferences> appPreferencesProvider) {
		this.storageProvider = storageProvider;
		this.bookmarkManagerProvider = bookmarkManagerProvider;
		this.trackingManagerProvider = trackingManagerProvider;
		this.appPreferencesProvider = appPreferencesProvider;
	}


	@Override
	public DownloadHandler get() {
		// The values are taken in constructor order: storage, bookmark manager, tracking manager,
		// preferences.
		return newInstance(storageProvider.get(), bookmarkManagerProvider.get(),
				trackingManagerProvider.get(), appPreferencesProvider.get());
	}


	/**
	 * Static entry that only stores the four providers; no values are taken from them until get
	 * runs.
	 */
	public static DownloadHandler_Factory create(Provider<Storage> storageProvider,
			Provider<BookmarkManager> bookmarkManagerProvider,
			Provider<TrackingManager> trackingManagerProvider,
			Provider<AppPreferences> appPreferencesProvider) {
		return new DownloadHandler_Factory(storageProvider, bookmarkManagerProvider,
				trackingManagerProvider, appPreferencesProvider);
	}


	/**
	 * Builds a handler from values already obtained, in the same parameter order as the
	 * constructor.
	 */
	public static DownloadHandler newInstance(Storage storage, BookmarkManager bookmarkManager,
			TrackingManager trackingManager, AppPreferences appPreferences) {
		return new DownloadHandler(storage, bookmarkManager, trackingManager, appPreferences);
	}
}
