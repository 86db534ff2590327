/*
 * Builds Downloader objects for dependency injection: each get() call asks the stored provider for
 * a TrackingManager and passes it to a new Downloader, so every call yields a fresh instance. The
 * static create and newInstance methods let callers build the factory or a Downloader directly.
 */
package com.lorlerix.easyassembly.network.api;

import com.lorlerix.easyassembly.tracking.TrackingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Downloader_Factory implements Factory<Downloader> {
  private final Provider<TrackingManager> trackingManagerProvider;

  public Downloader_Factory(Provider<TrackingManager> trackingManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
  }

  @Override
  public Downloader get() {
    return newInstance(trackingManagerProvider.get());
  }

  public static Downloader_Factory create(Provider<TrackingManager> trackingManagerProvider) {
    return new Downloader_Factory(trackingManagerProvider);
  }

  public static Downloader newInstance(TrackingManager trackingManager) {
    return new Downloader(trackingManager);
  }
}
