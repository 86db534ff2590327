/*
 * Dagger MembersInjector that fills CountryLanguageOptionsActivity's four @Inject fields from
 * providers. It holds one Provider per field, and injectMembers assigns storage, tomapiStorage,
 * appPreferences and apiClient in that order, each from its provider's get(). Whether a call
 * yields a new or a shared instance depends on how each provider is scoped. The static inject
 * methods set a single field from a given provider.
 */
package com.lorlerix.easyassembly.ui.options;

import com.lorlerix.easyassembly.network.api.BlumApiClient;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CountryLanguageOptionsActivity_MembersInjector implements MembersInjector<CountryLanguageOptionsActivity> {
  private final Provider<Storage> storageProvider;

  private final Provider<TOMAPIStorage> tomapiStorageProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<BlumApiClient> apiClientProvider;

  /**
   * The asserts run only when Java assertions are enabled. Otherwise a null provider is stored and
   * fails with NullPointerException on its first get().
   */
  public CountryLanguageOptionsActivity_MembersInjector(Provider<Storage> storageProvider, Provider<TOMAPIStorage> tomapiStorageProvider, Provider<AppPreferences> appPreferencesProvider, Provider<BlumApiClient> apiClientProvider) {  
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert tomapiStorageProvider != null;
    this.tomapiStorageProvider = tomapiStorageProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Static factory that does the same as calling the constructor.
   */
  public static MembersInjector<CountryLanguageOptionsActivity> create(Provider<Storage> storageProvider, Provider<TOMAPIStorage> tomapiStorageProvider, Provider<AppPreferences> appPreferencesProvider, Provider<BlumApiClient> apiClientProvider) {  
      return new CountryLanguageOptionsActivity_MembersInjector(storageProvider, tomapiStorageProvider, appPreferencesProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(CountryLanguageOptionsActivity instance) {
    // A null target fails with a described NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.storage = storageProvider.get();
    instance.tomapiStorage = tomapiStorageProvider.get();
    instance.appPreferences = appPreferencesProvider.get();
    instance.apiClient = apiClientProvider.get();
  }

  /**
   * Unlike injectMembers, these methods don't check instance, so a null target fails with a plain
   * NullPointerException on the field write.
   */
  public static void injectStorage(CountryLanguageOptionsActivity instance, Provider<Storage> storageProvider) {
    instance.storage = storageProvider.get();
  }

  public static void injectTomapiStorage(CountryLanguageOptionsActivity instance, Provider<TOMAPIStorage> tomapiStorageProvider) {
    instance.tomapiStorage = tomapiStorageProvider.get();
  }

  public static void injectAppPreferences(CountryLanguageOptionsActivity instance, Provider<AppPreferences> appPreferencesProvider) {
    instance.appPreferences = appPreferencesProvider.get();
  }

  public static void injectApiClient(CountryLanguageOptionsActivity instance, Provider<BlumApiClient> apiClientProvider) {
    instance.apiClient = apiClientProvider.get();
  }
}
