/*
 * Fills the storage field of a BasketViewModel from a Provider. Each call asks the provider again,
 * so the instance gets whatever that provider returns at that moment.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.persistence.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasketViewModel_MembersInjector implements MembersInjector<BasketViewModel> {
  private final Provider<Storage> storageProvider;

  public BasketViewModel_MembersInjector(Provider<Storage> storageProvider) {
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<BasketViewModel> create(Provider<Storage> storageProvider) {
    return new BasketViewModel_MembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(BasketViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the field directly, so storage must be visible to this package.
    instance.storage = storageProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check the instance for null first.
   */
  public static void injectStorage(BasketViewModel instance, Provider<Storage> storageProvider) {
    instance.storage = storageProvider.get();
  }
}
