/*
 * Fills the storage, API client and preferences fields of a DetailViewModel from three Providers.
 * injectMembers sets all three in one pass after a null check. The static inject methods each set
 * just one field and skip that check. Every value comes from a fresh provider call.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.network.api.BlumApiClient;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailViewModel_MembersInjector implements MembersInjector<DetailViewModel> {
  private final Provider<Storage> storageProvider;

  private final Provider<BlumApiClient> apiClientProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public DetailViewModel_MembersInjector(
      Provider<Storage> storageProvider,
      Provider<BlumApiClient> apiClientProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // in get().
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static MembersInjector<DetailViewModel> create(
      Provider<Storage> storageProvider,
      Provider<BlumApiClient> apiClientProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new DetailViewModel_MembersInjector(
        storageProvider, apiClientProvider, appPreferencesProvider);
  }

  @Override
  public void injectMembers(DetailViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The three fields are independent, so their order has no effect; a provider that throws
    // leaves the later fields unset.
    instance.storage = storageProvider.get();
    instance.apiClient = apiClientProvider.get();
    instance.appPreferences = appPreferencesProvider.get();
  }

  /**
   * These static setters allow injecting one field at a time.
   */
  public static void injectStorage(DetailViewModel instance, Provider<Storage> storageProvider) {
    instance.storage = storageProvider.get();
  }

  public static void injectApiClient(
      DetailViewModel instance, Provider<BlumApiClient> apiClientProvider) {
    instance.apiClient = apiClientProvider.get();
  }

  public static void injectAppPreferences(
      DetailViewModel instance, Provider<AppPreferences> appPreferencesProvider) {
    instance.appPreferences = appPreferencesProvider.get();
  }
}
