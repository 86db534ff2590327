/*
 * Supplies BlumApiClient by delegating to the module's provider method, which constructs a new
 * BlumApiClientImpl each time. checkNotNullFromProvides rejects a null result.
 */
package com.lorlerix.easyassembly.network.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the API client from the module alone, calling it again on every get().
 */
public final class BlumApiModule_ProvideApiClientFactory implements Factory<BlumApiClient> {
  private final BlumApiModule module;

  public BlumApiModule_ProvideApiClientFactory(BlumApiModule module) {
    this.module = module;
  }

  @Override
  public BlumApiClient get() {
    // get() caches nothing, so each call creates another client with its own thread pool.
    return provideApiClient(module);
  }

  public static BlumApiModule_ProvideApiClientFactory create(BlumApiModule module) {
    return new BlumApiModule_ProvideApiClientFactory(module);
  }

  public static BlumApiClient provideApiClient(BlumApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiClient());
  }
}
