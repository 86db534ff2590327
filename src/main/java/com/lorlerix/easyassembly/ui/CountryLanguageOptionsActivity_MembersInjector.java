/*
 * Fills the five @Inject fields of CountryLanguageOptionsActivity from Dagger providers. The
 * constructor, or create, keeps the providers. injectMembers then asks each provider for an
 * instance and assigns it through the static inject methods, which can also set a single field
 * directly. The fields are package-visible, so these assignments reach them from the same package.
 */
package com.lorlerix.easyassembly.ui;

import com.lorlerix.easyassembly.network.api.BlumApiClient;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field; instances are taken at injection time, not at
 * construction.
 */
public final class CountryLanguageOptionsActivity_MembersInjector implements MembersInjector<CountryLanguageOptionsActivity> {
  private final Provider<Storage> storageProvider;

  private final Provider<TOMAPIStorage> tomapiStorageProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<BlumApiClient> apiClientProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public CountryLanguageOptionsActivity_MembersInjector(Provider<Storage> storageProvider,
      Provider<TOMAPIStorage> tomapiStorageProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<BlumApiClient> apiClientProvider, Provider<TrackingManager> trackingManagerProvider) {
    this.storageProvider = storageProvider;
    this.tomapiStorageProvider = tomapiStorageProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.apiClientProvider = apiClientProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<CountryLanguageOptionsActivity> create(
      Provider<Storage> storageProvider, Provider<TOMAPIStorage> tomapiStorageProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<BlumApiClient> apiClientProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new CountryLanguageOptionsActivity_MembersInjector(storageProvider, tomapiStorageProvider, appPreferencesProvider, apiClientProvider, trackingManagerProvider);
  }

  /**
   * Fields are set in declaration order; whether get returns a new or shared instance depends on
   * each provider's binding.
   */
  @Override
  public void injectMembers(CountryLanguageOptionsActivity instance) {
    injectStorage(instance, storageProvider.get());
    injectTomapiStorage(instance, tomapiStorageProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  /**
   * Each static setter writes one field with no checks, so a null argument leaves that field null.
   */
  public static void injectStorage(CountryLanguageOptionsActivity instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectTomapiStorage(CountryLanguageOptionsActivity instance,
      TOMAPIStorage tomapiStorage) {
    instance.tomapiStorage = tomapiStorage;
  }

  public static void injectAppPreferences(CountryLanguageOptionsActivity instance,
      AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectApiClient(CountryLanguageOptionsActivity instance, BlumApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectTrackingManager(CountryLanguageOptionsActivity instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
