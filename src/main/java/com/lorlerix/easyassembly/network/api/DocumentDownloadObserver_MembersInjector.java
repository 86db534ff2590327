/*
 * Fills the Storage field of a DocumentDownloadObserver by asking the provider for a value on each
 * injectMembers call.
 */
package com.lorlerix.easyassembly.network.api;

import com.lorlerix.easyassembly.persistence.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentDownloadObserver_MembersInjector
    implements MembersInjector<DocumentDownloadObserver> {
  private final Provider<Storage> storageProvider;

  public DocumentDownloadObserver_MembersInjector(Provider<Storage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<DocumentDownloadObserver> create(
      Provider<Storage> storageProvider) {
    return new DocumentDownloadObserver_MembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(DocumentDownloadObserver instance) {
    injectStorage(instance, storageProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why this class shares the observer's
   * package.
   */
  public static void injectStorage(DocumentDownloadObserver instance, Storage storage) {
    instance.storage = storage;
  }
}
