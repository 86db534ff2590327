/*
 * Supplies TOMAPIStorage to the injection graph. get() obtains a Context from its provider and
 * passes it to the module's provideTOMAPIStorage. The static helper runs the result through
 * Dagger's not-null check, and nothing is cached, so each get() repeats the whole lookup.
 */
package com.lorlerix.easyassembly.persistence;

import android.content.Context;

import com.torr.tomapikit.persistence.TOMAPIStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideTOMAPIStorageFactory implements Factory<TOMAPIStorage> {
  private final PersistenceModule module;

  private final Provider<Context> contextProvider;

  public PersistenceModule_ProvideTOMAPIStorageFactory(PersistenceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TOMAPIStorage get() {
    return provideTOMAPIStorage(module, contextProvider.get());
  }

  public static PersistenceModule_ProvideTOMAPIStorageFactory create(PersistenceModule module,
      Provider<Context> contextProvider) {
    return new PersistenceModule_ProvideTOMAPIStorageFactory(module, contextProvider);
  }

  public static TOMAPIStorage provideTOMAPIStorage(PersistenceModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideTOMAPIStorage(context));
  }
}
