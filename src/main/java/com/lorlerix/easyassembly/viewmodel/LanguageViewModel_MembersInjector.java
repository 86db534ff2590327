/*
 * Dagger members injector that fills the three injected fields of a LanguageViewModel from
 * providers. It fills the inherited apiClient through the shared static method of
 * NetworkViewModel_MembersInjector, then tomapiStorage, then storage.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.network.api.BlumApiClient;
import com.lorlerix.easyassembly.persistence.Storage;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageViewModel_MembersInjector implements MembersInjector<LanguageViewModel> {
  private final Provider<BlumApiClient> apiClientProvider;

  private final Provider<TOMAPIStorage> tomapiStorageProvider;

  private final Provider<Storage> storageProvider;

  public LanguageViewModel_MembersInjector(
      Provider<BlumApiClient> apiClientProvider,
      Provider<TOMAPIStorage> tomapiStorageProvider,
      Provider<Storage> storageProvider) {
    this.apiClientProvider = apiClientProvider;
    this.tomapiStorageProvider = tomapiStorageProvider;
    this.storageProvider = storageProvider;
  }

  /**
   * Static factory, equivalent to the constructor.
   */
  public static MembersInjector<LanguageViewModel> create(
      Provider<BlumApiClient> apiClientProvider,
      Provider<TOMAPIStorage> tomapiStorageProvider,
      Provider<Storage> storageProvider) {
    return new LanguageViewModel_MembersInjector(
        apiClientProvider, tomapiStorageProvider, storageProvider);
  }

  @Override
  public void injectMembers(LanguageViewModel instance) {
    // Each provider's get() is called once per injectMembers call, so the provider's own scoping
    // decides whether instances are shared.
    NetworkViewModel_MembersInjector.injectApiClient(instance, apiClientProvider.get());
    injectTomapiStorage(instance, tomapiStorageProvider.get());
    injectStorage(instance, storageProvider.get());
  }

  public static void injectTomapiStorage(
      LanguageViewModel instance, TOMAPIStorage tomapiStorage) {
    // Plain field assignment works because the fields are package-private and this class is in the
    // same package.
    instance.tomapiStorage = tomapiStorage;
  }

  public static void injectStorage(LanguageViewModel instance, Storage storage) {
    instance.storage = storage;
  }
}
