/*
 * Fills the four injected fields of the options screen's preference fragment from Dagger
 * providers. The constructor or create captures one provider per field. injectMembers then asks
 * every provider and assigns each result straight to the fragment's package-visible field. The
 * static helpers do the same for a single field. The fragment's onCreate triggers this through the
 * application's component, before anything reads the fields.
 */
package com.lorlerix.easyassembly.ui.options;

import com.lorlerix.easyassembly.network.api.BlumApiClient;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OptionsActivity$GeneralPreferenceFragment_MembersInjector implements MembersInjector<OptionsActivity.GeneralPreferenceFragment> {
  private final Provider<TOMAPIStorage> tomapiStorageProvider;
  private final Provider<Storage> storageProvider;
  private final Provider<AppPreferences> appPreferencesProvider;
  private final Provider<BlumApiClient> apiClientProvider;

  public OptionsActivity$GeneralPreferenceFragment_MembersInjector(
      Provider<TOMAPIStorage> tomapiStorageProvider,
      Provider<Storage> storageProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<BlumApiClient> apiClientProvider) {  
    // These asserts only run when the JVM has assertions enabled; with them off, a null provider
    // is stored and only fails at injection time, when get() is called on it.
    assert tomapiStorageProvider != null;
    this.tomapiStorageProvider = tomapiStorageProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<OptionsActivity.GeneralPreferenceFragment> create(
      Provider<TOMAPIStorage> tomapiStorageProvider,
      Provider<Storage> storageProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<BlumApiClient> apiClientProvider) {  
    return new OptionsActivity$GeneralPreferenceFragment_MembersInjector(
    		tomapiStorageProvider, storageProvider, appPreferencesProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(OptionsActivity.GeneralPreferenceFragment instance) {
    // Rejects a null fragment up front with a clear message, instead of failing on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider again, so whether the fragment gets shared or fresh objects
    // depends on how the providers are scoped.
    instance.tomapiStorage = tomapiStorageProvider.get();
    instance.storage = storageProvider.get();
    instance.appPreferences = appPreferencesProvider.get();
    instance.apiClient = apiClientProvider.get();
  }

  /**
   * Sets one field only and skips the null check that injectMembers does, so a null instance fails
   * on the assignment.
   */
  public static void injectTomapiStorage(OptionsActivity.GeneralPreferenceFragment instance, Provider<TOMAPIStorage> tomapiStorageProvider) {
    instance.tomapiStorage = tomapiStorageProvider.get();
  }
  
  public static void injectStorage(OptionsActivity.GeneralPreferenceFragment instance, Provider<Storage> storageProvider) {
    instance.storage = storageProvider.get();
  }
  
  public static void injectAppPreferences(OptionsActivity.GeneralPreferenceFragment instance, Provider<AppPreferences> appPreferencesProvider) {
    instance.appPreferences = appPreferencesProvider.get();
  }
  
  public static void injectApiClient(OptionsActivity.GeneralPreferenceFragment instance, Provider<BlumApiClient> apiClientProvider) {
    instance.apiClient = apiClientProvider.get();
  }
}
