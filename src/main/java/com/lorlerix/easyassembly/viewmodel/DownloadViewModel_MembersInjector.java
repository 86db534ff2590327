/*
 * Fills the storage field of a DownloadViewModel from a Provider. injectMembers rejects a null
 * instance first; the static injectStorage skips that check. Each call takes a new value from the
 * provider.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.persistence.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadViewModel_MembersInjector implements MembersInjector<DownloadViewModel> {
  private final Provider<Storage> storageProvider;

  public DownloadViewModel_MembersInjector(Provider<Storage> storageProvider) {
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<DownloadViewModel> create(Provider<Storage> storageProvider) {
    return new DownloadViewModel_MembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(DownloadViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Replaces any storage value already set on the instance.
    instance.storage = storageProvider.get();
  }

  public static void injectStorage(DownloadViewModel instance, Provider<Storage> storageProvider) {
    instance.storage = storageProvider.get();
  }
}
