/*
 * Fills the storage field of a DownloadBasketViewModel from a Provider, after rejecting a null
 * instance. Each call takes a fresh value from the provider, and no other member is set.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.persistence.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadBasketViewModel_MembersInjector
    implements MembersInjector<DownloadBasketViewModel> {
  private final Provider<Storage> storageProvider;

  public DownloadBasketViewModel_MembersInjector(Provider<Storage> storageProvider) {
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<DownloadBasketViewModel> create(Provider<Storage> storageProvider) {
    return new DownloadBasketViewModel_MembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(DownloadBasketViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any storage value the instance already holds.
    instance.storage = storageProvider.get();
  }
}
