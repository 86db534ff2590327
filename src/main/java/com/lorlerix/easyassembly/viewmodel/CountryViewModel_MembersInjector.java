/*
 * Fills the injected fields of a CountryViewModel from three providers. Each injectMembers call
 * takes one value from each provider and assigns it. The api client goes through
 * NetworkViewModel_MembersInjector because that field belongs to the superclass. The two storage
 * fields are written directly, which compiles because they are package-private in the same
 * package.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.network.api.BlumApiClient;
import com.lorlerix.easyassembly.persistence.Storage;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CountryViewModel_MembersInjector implements MembersInjector<CountryViewModel> {
  private final Provider<BlumApiClient> apiClientProvider;

  private final Provider<TOMAPIStorage> tomapiStorageProvider;

  private final Provider<Storage> storageProvider;

  public CountryViewModel_MembersInjector(Provider<BlumApiClient> apiClientProvider,
      Provider<TOMAPIStorage> tomapiStorageProvider, Provider<Storage> storageProvider) {
    this.apiClientProvider = apiClientProvider;
    this.tomapiStorageProvider = tomapiStorageProvider;
    this.storageProvider = storageProvider;
  }

  /**
   * Static factory, equivalent to calling the constructor with the same providers.
   */
  public static MembersInjector<CountryViewModel> create(
      Provider<BlumApiClient> apiClientProvider, Provider<TOMAPIStorage> tomapiStorageProvider, 
      Provider<Storage> storageProvider) {
    return new CountryViewModel_MembersInjector(apiClientProvider, tomapiStorageProvider, storageProvider);
  }

  @Override
  public void injectMembers(CountryViewModel instance) {
    // The superclass field is set first and then this class's own fields. No assignment reads
    // another, so the order does not change the result.
    NetworkViewModel_MembersInjector.injectApiClient(instance, apiClientProvider.get());
    injectTomapiStorage(instance, tomapiStorageProvider.get());
    injectStorage(instance, storageProvider.get());
  }

  public static void injectTomapiStorage(CountryViewModel instance, TOMAPIStorage tomapiStorage) {
    instance.tomapiStorage = tomapiStorage;
  }

  public static void injectStorage(CountryViewModel instance, Storage storage) {
    instance.storage = storage;
  }
}
