/*
 * Fills the injected fields of a StoreApplication from six providers held since construction. Five
 * values go to fields declared on BlumApplication, set through BlumApplication_MembersInjector's
 * static setters. The sixth, trackingManager, is assigned directly on the instance. Providers are
 * only queried inside injectMembers, so the objects stored are whatever each provider yields at
 * that call.
 */
package com.lorlerix.easyassembly;

import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.ActivityNavigationTracker;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreApplication_MembersInjector implements MembersInjector<StoreApplication> {
  private final Provider<TOMAPIStorage> tomapiStorageProvider;

  private final Provider<CleanupHelper> cleanupHelperProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<ActivityNavigationTracker> activityNavigationTrackerProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public StoreApplication_MembersInjector(Provider<TOMAPIStorage> tomapiStorageProvider,
      Provider<CleanupHelper> cleanupHelperProvider, Provider<Storage> storageProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<ActivityNavigationTracker> activityNavigationTrackerProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.tomapiStorageProvider = tomapiStorageProvider;
    this.cleanupHelperProvider = cleanupHelperProvider;
    this.storageProvider = storageProvider;
    this.preferencesProvider = preferencesProvider;
    this.activityNavigationTrackerProvider = activityNavigationTrackerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  /**
   * Only forwards to the constructor; every call returns a new injector.
   */
  public static MembersInjector<StoreApplication> create(
      Provider<TOMAPIStorage> tomapiStorageProvider, Provider<CleanupHelper> cleanupHelperProvider,
      Provider<Storage> storageProvider, Provider<AppPreferences> preferencesProvider,
      Provider<ActivityNavigationTracker> activityNavigationTrackerProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new StoreApplication_MembersInjector(tomapiStorageProvider, cleanupHelperProvider, storageProvider, preferencesProvider, activityNavigationTrackerProvider, trackingManagerProvider);
  }

  /**
   * Parent-class fields are set first and trackingManager last; each provider's get is called once
   * per injectMembers call, and nothing is cached here.
   */
  @Override
  public void injectMembers(StoreApplication instance) {
    BlumApplication_MembersInjector.injectTomapiStorage(instance, tomapiStorageProvider.get());
    BlumApplication_MembersInjector.injectCleanupHelper(instance, cleanupHelperProvider.get());
    BlumApplication_MembersInjector.injectStorage(instance, storageProvider.get());
    BlumApplication_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BlumApplication_MembersInjector.injectActivityNavigationTracker(instance, activityNavigationTrackerProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  /**
   * Works by direct assignment because trackingManager has no access modifier, making it
   * package-private, and this class is in the same package.
   */
  public static void injectTrackingManager(StoreApplication instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
