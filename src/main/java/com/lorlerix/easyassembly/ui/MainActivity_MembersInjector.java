/*
 * Dagger member injector for MainActivity that fills its three @Inject fields, tomapiStorage,
 * storage and trackingManager, from the providers passed at construction. injectMembers asks each
 * provider once per call in that fixed order and assigns through the static helpers, which write
 * the package-visible fields directly, so those fields must stay non-private and MainActivity must
 * stay in this package.
 */
package com.lorlerix.easyassembly.ui;

import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<TOMAPIStorage> tomapiStorageProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public MainActivity_MembersInjector(
      Provider<TOMAPIStorage> tomapiStorageProvider,
      Provider<Storage> storageProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.tomapiStorageProvider = tomapiStorageProvider;
    this.storageProvider = storageProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<MainActivity> create(
      Provider<TOMAPIStorage> tomapiStorageProvider,
      Provider<Storage> storageProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new MainActivity_MembersInjector(
        tomapiStorageProvider, storageProvider, trackingManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each provider is asked for one instance per injection.
    injectTomapiStorage(instance, tomapiStorageProvider.get());
    injectStorage(instance, storageProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  /**
   * Each helper only assigns: a null is stored as given, and a second call replaces the earlier
   * value.
   */
  public static void injectTomapiStorage(MainActivity instance, TOMAPIStorage tomapiStorage) {
    instance.tomapiStorage = tomapiStorage;
  }

  public static void injectStorage(MainActivity instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectTrackingManager(
      MainActivity instance, TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
