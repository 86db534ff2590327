/*
 * Fills the tomapiStorage field of a BlumApiClientImpl from a provider. injectMembers fetches one
 * storage per call and hands it to injectTomapiStorage, which writes the field.
 */
package com.lorlerix.easyassembly.network.api;

import com.torr.tomapikit.persistence.TOMAPIStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector for BlumApiClientImpl. It assigns the tomapiStorage field directly, so
 * that field must not be private.
 */
public final class BlumApiClientImpl_MembersInjector implements MembersInjector<BlumApiClientImpl> {
  private final Provider<TOMAPIStorage> tomapiStorageProvider;

  public BlumApiClientImpl_MembersInjector(Provider<TOMAPIStorage> tomapiStorageProvider) {
    this.tomapiStorageProvider = tomapiStorageProvider;
  }

  public static MembersInjector<BlumApiClientImpl> create(
      Provider<TOMAPIStorage> tomapiStorageProvider) {
    return new BlumApiClientImpl_MembersInjector(tomapiStorageProvider);
  }

  @Override
  public void injectMembers(BlumApiClientImpl instance) {
    // The provider is asked on each injection, so injecting twice may assign different instances,
    // depending on its binding.
    injectTomapiStorage(instance, tomapiStorageProvider.get());
  }

  public static void injectTomapiStorage(BlumApiClientImpl instance,
      TOMAPIStorage tomapiStorage) {
    instance.tomapiStorage = tomapiStorage;
  }
}
