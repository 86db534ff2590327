/*
 * Fills the seven @Inject fields of FolderFragment.FolderViewModelFactory from one Provider per
 * field. The providers are captured once, through the constructor or the static create method.
 * injectMembers then calls get() on each provider and assigns the result directly to the factory's
 * field. The static per-field methods allow a single field to be set on its own. FolderFragment
 * runs this injection in createViewModel before the factory builds a view model.
 */
package com.lorlerix.easyassembly.ui.fragment;

import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.BookmarkManager;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.DownloadHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.RemoveDownloadHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.RemoveFavoriteHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The factory's fields are assigned directly, which works only because they are not private and
 * this class is in the same package.
 */
public final class FolderFragment_FolderViewModelFactory_MembersInjector implements MembersInjector<FolderFragment.FolderViewModelFactory> {
  /**
   * Each Provider field is final and is set only by the constructor. What get() returns, whether a
   * shared or a new instance, depends on the component that supplied the provider.
   */
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  private final Provider<RemoveFavoriteHandler> removeFavoriteHandlerProvider;

  private final Provider<RemoveDownloadHandler> removeDownloadHandlerProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<BookmarkManager> bookmarkManagerProvider;

  public FolderFragment_FolderViewModelFactory_MembersInjector(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<RemoveFavoriteHandler> removeFavoriteHandlerProvider,
      Provider<RemoveDownloadHandler> removeDownloadHandlerProvider,
      Provider<Storage> storageProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<BookmarkManager> bookmarkManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
    this.removeFavoriteHandlerProvider = removeFavoriteHandlerProvider;
    this.removeDownloadHandlerProvider = removeDownloadHandlerProvider;
    this.storageProvider = storageProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
  }

  /**
   * Equivalent to calling the constructor. The parameter order, starting with the tracking manager
   * and ending with the bookmark manager, differs from the field order in the factory, so callers
   * must match this signature rather than the field layout.
   */
  public static MembersInjector<FolderFragment.FolderViewModelFactory> create(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<RemoveFavoriteHandler> removeFavoriteHandlerProvider,
      Provider<RemoveDownloadHandler> removeDownloadHandlerProvider,
      Provider<Storage> storageProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<BookmarkManager> bookmarkManagerProvider) {
    return new FolderFragment_FolderViewModelFactory_MembersInjector(
        trackingManagerProvider,
        downloadHandlerProvider,
        removeFavoriteHandlerProvider,
        removeDownloadHandlerProvider,
        storageProvider,
        appPreferencesProvider,
        bookmarkManagerProvider);
  }

  /**
   * Every call asks each provider again, so injecting the same factory twice may assign different
   * instances. The fields are written in this fixed order, and none of them is checked for null.
   */
  @Override
  public void injectMembers(FolderFragment.FolderViewModelFactory instance) {
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectDownloadHandler(instance, downloadHandlerProvider.get());
    injectRemoveFavoriteHandler(instance, removeFavoriteHandlerProvider.get());
    injectRemoveDownloadHandler(instance, removeDownloadHandlerProvider.get());
    injectStorage(instance, storageProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
    injectBookmarkManager(instance, bookmarkManagerProvider.get());
  }

  public static void injectTrackingManager(FolderFragment.FolderViewModelFactory instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectDownloadHandler(FolderFragment.FolderViewModelFactory instance,
      DownloadHandler downloadHandler) {
    instance.downloadHandler = downloadHandler;
  }

  public static void injectRemoveFavoriteHandler(FolderFragment.FolderViewModelFactory instance,
      RemoveFavoriteHandler removeFavoriteHandler) {
    instance.removeFavoriteHandler = removeFavoriteHandler;
  }

  public static void injectRemoveDownloadHandler(FolderFragment.FolderViewModelFactory instance,
      RemoveDownloadHandler removeDownloadHandler) {
    instance.removeDownloadHandler = removeDownloadHandler;
  }

  /**
   * Overwrites any earlier value without checking. The other static inject methods work the same
   * way for their own field.
   */
  public static void injectStorage(FolderFragment.FolderViewModelFactory instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectAppPreferences(FolderFragment.FolderViewModelFactory instance,
      AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectBookmarkManager(FolderFragment.FolderViewModelFactory instance,
      BookmarkManager bookmarkManager) {
    instance.bookmarkManager = bookmarkManager;
  }
}
