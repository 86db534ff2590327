/*
 * Supplies Storage by asking the Context provider on each get() and passing the result to the
 * module's provideStorage. checkNotNullFromProvides rejects a null return.
 */
package com.lorlerix.easyassembly.persistence;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideStorageFactory implements Factory<Storage> {
  private final PersistenceModule module;

  private final Provider<Context> contextProvider;

  public PersistenceModule_ProvideStorageFactory(PersistenceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Storage get() {
    // The context is resolved only when a Storage is requested, not when the factory is built, and
    // no result is kept between calls.
    return provideStorage(module, contextProvider.get());
  }

  public static PersistenceModule_ProvideStorageFactory create(PersistenceModule module,
      Provider<Context> contextProvider) {
    return new PersistenceModule_ProvideStorageFactory(module, contextProvider);
  }

  public static Storage provideStorage(PersistenceModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideStorage(context));
  }
}
