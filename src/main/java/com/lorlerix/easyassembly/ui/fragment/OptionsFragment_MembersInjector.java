/*
 * Fills the six injected fields of an OptionsFragment from matching providers: two storage types,
 * a file manager, app preferences, an API client and a tracking manager. injectMembers reads each
 * provider and hands the value to a static setter. Each setter assigns the fragment's field
 * directly, so those fields have to stay non-private and in this package. The static setters can
 * also set one dependency at a time without touching the others.
 */
package com.lorlerix.easyassembly.ui.fragment;

import com.lorlerix.easyassembly.network.api.BlumApiClient;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.ui.helper.FileManager;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OptionsFragment_MembersInjector implements MembersInjector<OptionsFragment> {
  /**
   * TOMAPIStorage comes from a separate library package, unlike the other dependencies here.
   */
  private final Provider<TOMAPIStorage> tomapiStorageProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<BlumApiClient> apiClientProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  /**
   * Only the providers are kept; no dependency is obtained until injectMembers runs.
   */
  public OptionsFragment_MembersInjector(Provider<TOMAPIStorage> tomapiStorageProvider,
      Provider<Storage> storageProvider, Provider<FileManager> fileManagerProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<BlumApiClient> apiClientProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.tomapiStorageProvider = tomapiStorageProvider;
    this.storageProvider = storageProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.apiClientProvider = apiClientProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  /**
   * A static factory that takes its parameters in the same order as the constructor and only wraps
   * it.
   */
  public static MembersInjector<OptionsFragment> create(
      Provider<TOMAPIStorage> tomapiStorageProvider, Provider<Storage> storageProvider,
      Provider<FileManager> fileManagerProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<BlumApiClient> apiClientProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new OptionsFragment_MembersInjector(tomapiStorageProvider, storageProvider, fileManagerProvider, appPreferencesProvider, apiClientProvider, trackingManagerProvider);
  }

  @Override
  public void injectMembers(OptionsFragment instance) {
    // Each provider is queried exactly once per call, and no step reads another field.
    injectTomapiStorage(instance, tomapiStorageProvider.get());
    injectStorage(instance, storageProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  public static void injectTomapiStorage(OptionsFragment instance,
      TOMAPIStorage tomapiStorage) {
    // A plain field assignment: the value is stored as given, with no null check.
    instance.tomapiStorage = tomapiStorage;
  }

  public static void injectStorage(OptionsFragment instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectFileManager(OptionsFragment instance, FileManager fileManager) {
    instance.fileManager = fileManager;
  }

  public static void injectAppPreferences(OptionsFragment instance,
      AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectApiClient(OptionsFragment instance, BlumApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectTrackingManager(OptionsFragment instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
