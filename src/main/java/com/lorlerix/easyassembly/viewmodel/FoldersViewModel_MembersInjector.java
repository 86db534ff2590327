/*
 * Fills the one injected field of FoldersViewModel: each injectMembers call takes a
 * BookmarkManager from the provider and writes it into the package-private field. FoldersViewModel
 * asks for this injection in its constructor, before it builds its item list.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.persistence.BookmarkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FoldersViewModel_MembersInjector implements MembersInjector<FoldersViewModel> {
  private final Provider<BookmarkManager> bookmarkManagerProvider;

  public FoldersViewModel_MembersInjector(Provider<BookmarkManager> bookmarkManagerProvider) {
    this.bookmarkManagerProvider = bookmarkManagerProvider;
  }

  public static MembersInjector<FoldersViewModel> create(
      Provider<BookmarkManager> bookmarkManagerProvider) {
    return new FoldersViewModel_MembersInjector(bookmarkManagerProvider);
  }

  @Override
  public void injectMembers(FoldersViewModel instance) {
    injectBookmarkManager(instance, bookmarkManagerProvider.get());
  }

  public static void injectBookmarkManager(FoldersViewModel instance,
      BookmarkManager bookmarkManager) {
    instance.bookmarkManager = bookmarkManager;
  }
}
