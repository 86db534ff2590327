/*
 * Fills the four dependency fields of a Storage instance by implementing Dagger's MembersInjector.
 * The injector holds one Provider per dependency. injectMembers pulls a value from each provider
 * and hands it to a static setter, which writes straight into the field, so those Storage fields
 * must be reachable from this package. The static inject methods can also be called on their own
 * to set a single field, for example with a test double.
 */
package com.lorlerix.easyassembly.persistence;

import com.lorlerix.easyassembly.network.api.Downloader;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.ui.helper.FileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Storage_MembersInjector implements MembersInjector<Storage> {
  private final Provider<BookmarkManager> bookmarkManagerProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<Downloader> downloaderProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public Storage_MembersInjector(Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<FileManager> fileManagerProvider, Provider<Downloader> downloaderProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.downloaderProvider = downloaderProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<Storage> create(Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<FileManager> fileManagerProvider, Provider<Downloader> downloaderProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new Storage_MembersInjector(bookmarkManagerProvider, fileManagerProvider, downloaderProvider, trackingManagerProvider);
  }

  @Override
  public void injectMembers(Storage instance) {
    // Each provider's get() runs once per injection, in this order: bookmark manager, file
    // manager, downloader, tracking manager. Whether get() returns a shared or a fresh object is
    // up to the provider.
    injectBookmarkManager(instance, bookmarkManagerProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
    injectDownloader(instance, downloaderProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  public static void injectBookmarkManager(Storage instance, BookmarkManager bookmarkManager) {
    instance.bookmarkManager = bookmarkManager;
  }

  public static void injectFileManager(Storage instance, FileManager fileManager) {
    instance.fileManager = fileManager;
  }

  public static void injectDownloader(Storage instance, Downloader downloader) {
    instance.downloader = downloader;
  }

  public static void injectTrackingManager(Storage instance, TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
