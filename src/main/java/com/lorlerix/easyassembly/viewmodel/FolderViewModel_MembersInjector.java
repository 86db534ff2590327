/*
 * Fills the storage and bookmarkManager fields of a FolderViewModel from two Dagger providers.
 * injectMembers sets both fields in one call, while the static helpers each set one field from a
 * provider passed in. Each assignment calls get() on its provider at that moment, so the instance
 * received depends on how that provider is scoped.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.persistence.BookmarkManager;
import com.lorlerix.easyassembly.persistence.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FolderViewModel_MembersInjector
    implements MembersInjector<FolderViewModel> {
  private final Provider<Storage> storageProvider;

  private final Provider<BookmarkManager> bookmarkManagerProvider;

  /**
   * The assert checks run only when the JVM has assertions enabled; otherwise a null provider is
   * stored and fails only once get() is called on it.
   */
  public FolderViewModel_MembersInjector(
      Provider<Storage> storageProvider, Provider<BookmarkManager> bookmarkManagerProvider) {
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert bookmarkManagerProvider != null;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
  }

  public static MembersInjector<FolderViewModel> create(
      Provider<Storage> storageProvider, Provider<BookmarkManager> bookmarkManagerProvider) {
    return new FolderViewModel_MembersInjector(storageProvider, bookmarkManagerProvider);
  }

  @Override
  public void injectMembers(FolderViewModel instance) {
    // A null target is rejected up front with an explicit message instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.storage = storageProvider.get();
    instance.bookmarkManager = bookmarkManagerProvider.get();
  }

  /**
   * Sets a single field. Unlike injectMembers, this does not check the instance for null first.
   */
  public static void injectStorage(
      FolderViewModel instance, Provider<Storage> storageProvider) {
    instance.storage = storageProvider.get();
  }

  public static void injectBookmarkManager(
      FolderViewModel instance, Provider<BookmarkManager> bookmarkManagerProvider) {
    instance.bookmarkManager = bookmarkManagerProvider.get();
  }
}
