/*
 * Creates BookmarkManager objects for dependency injection: get() takes a Context and a
 * TrackingManager from the two stored providers and calls the constructor, which at once reads the
 * bookmark file. The factory builds a new manager on every get(); keeping one shared instance is
 * up to the component that uses it. create and newInstance allow building a factory or manager
 * directly.
 */
package com.lorlerix.easyassembly.persistence;

import android.content.Context;

import com.lorlerix.easyassembly.tracking.TrackingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookmarkManager_Factory implements Factory<BookmarkManager> {
  private final Provider<Context> contextProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public BookmarkManager_Factory(Provider<Context> contextProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.contextProvider = contextProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  @Override
  public BookmarkManager get() {
    return newInstance(contextProvider.get(), trackingManagerProvider.get());
  }

  public static BookmarkManager_Factory create(Provider<Context> contextProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new BookmarkManager_Factory(contextProvider, trackingManagerProvider);
  }

  public static BookmarkManager newInstance(Context context, TrackingManager trackingManager) {
    return new BookmarkManager(context, trackingManager);
  }
}
