/*
 * Sets BlumApplication's five @Inject fields from providers when onCreate calls
 * components.inject(this). create builds the injector from one provider per field, injectMembers
 * pulls a value from each provider in turn, and the static inject methods do the plain
 * assignments. All fields are filled before onCreate registers the tracker and runs the cleanup,
 * which read them.
 */
package com.lorlerix.easyassembly;

import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.ActivityNavigationTracker;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlumApplication_MembersInjector implements MembersInjector<BlumApplication> {
  private final Provider<TOMAPIStorage> tomapiStorageProvider;

  private final Provider<CleanupHelper> cleanupHelperProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<ActivityNavigationTracker> activityNavigationTrackerProvider;

  public BlumApplication_MembersInjector(Provider<TOMAPIStorage> tomapiStorageProvider,
      Provider<CleanupHelper> cleanupHelperProvider, Provider<Storage> storageProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<ActivityNavigationTracker> activityNavigationTrackerProvider) {
    this.tomapiStorageProvider = tomapiStorageProvider;
    this.cleanupHelperProvider = cleanupHelperProvider;
    this.storageProvider = storageProvider;
    this.preferencesProvider = preferencesProvider;
    this.activityNavigationTrackerProvider = activityNavigationTrackerProvider;
  }

  public static MembersInjector<BlumApplication> create(
      Provider<TOMAPIStorage> tomapiStorageProvider, Provider<CleanupHelper> cleanupHelperProvider,
      Provider<Storage> storageProvider, Provider<AppPreferences> preferencesProvider,
      Provider<ActivityNavigationTracker> activityNavigationTrackerProvider) {
    // A new injector per call. It keeps the providers, not their values, so every injectMembers
    // call fetches again.
    return new BlumApplication_MembersInjector(tomapiStorageProvider, cleanupHelperProvider, storageProvider, preferencesProvider, activityNavigationTrackerProvider);
  }

  @Override
  public void injectMembers(BlumApplication instance) {
    // Each get() runs here, during onCreate, before any activity starts. A provider that throws
    // stops the sequence: the fields after it stay null and the exception leaves onCreate.
    injectTomapiStorage(instance, tomapiStorageProvider.get());
    injectCleanupHelper(instance, cleanupHelperProvider.get());
    injectStorage(instance, storageProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectActivityNavigationTracker(instance, activityNavigationTrackerProvider.get());
  }

  public static void injectTomapiStorage(BlumApplication instance, TOMAPIStorage tomapiStorage) {
    instance.tomapiStorage = tomapiStorage;
  }

  public static void injectCleanupHelper(BlumApplication instance, CleanupHelper cleanupHelper) {
    instance.cleanupHelper = cleanupHelper;
  }

  public static void injectStorage(BlumApplication instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectPreferences(BlumApplication instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectActivityNavigationTracker(BlumApplication instance,
      ActivityNavigationTracker activityNavigationTracker) {
    instance.activityNavigationTracker = activityNavigationTracker;
  }
}
