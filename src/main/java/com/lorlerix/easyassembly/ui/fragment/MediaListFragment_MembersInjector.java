/*
 * Sets a MediaListFragment's tracking and bookmark managers by writing its package-visible fields
 * directly. injectMembers takes one object from each provider per call and passes it to the
 * matching static setter, and either setter can also be called on its own.
 */
package com.lorlerix.easyassembly.ui.fragment;

import com.lorlerix.easyassembly.persistence.BookmarkManager;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.viewmodel.MediaListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaListFragment_MembersInjector<VM extends MediaListViewModel> implements MembersInjector<MediaListFragment<VM>> {
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<BookmarkManager> bookmarkManagerProvider;

  public MediaListFragment_MembersInjector(Provider<TrackingManager> trackingManagerProvider,
      Provider<BookmarkManager> bookmarkManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
  }

  /**
   * A static factory that only wraps the constructor, generic over the fragment's view model type.
   */
  public static <VM extends MediaListViewModel> MembersInjector<MediaListFragment<VM>> create(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<BookmarkManager> bookmarkManagerProvider) {
    return new MediaListFragment_MembersInjector<>(trackingManagerProvider, bookmarkManagerProvider);
  }

  @Override
  public void injectMembers(MediaListFragment<VM> instance) {
    // get is called on every injection, so whether fragments share one manager depends on each
    // provider's scope.
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectBookmarkManager(instance, bookmarkManagerProvider.get());
  }

  public static <VM extends MediaListViewModel> void injectTrackingManager(
      MediaListFragment<VM> instance, TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static <VM extends MediaListViewModel> void injectBookmarkManager(
      MediaListFragment<VM> instance, BookmarkManager bookmarkManager) {
    instance.bookmarkManager = bookmarkManager;
  }
}
