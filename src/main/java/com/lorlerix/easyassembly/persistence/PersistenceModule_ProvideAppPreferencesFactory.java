/*
 * Supplies AppPreferences to the injection graph. Each get() pulls a Context from its provider and
 * hands it to the module's provideAppPreferences. The static helper then passes the result through
 * Dagger's not-null check, so a null from the module fails right here.
 */
package com.lorlerix.easyassembly.persistence;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideAppPreferencesFactory implements Factory<AppPreferences> {
  private final PersistenceModule module;

  private final Provider<Context> contextProvider;

  public PersistenceModule_ProvideAppPreferencesFactory(PersistenceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    // The Context is looked up again on every call, and this class caches no AppPreferences
    // instance.
    return provideAppPreferences(module, contextProvider.get());
  }

  public static PersistenceModule_ProvideAppPreferencesFactory create(PersistenceModule module,
      Provider<Context> contextProvider) {
    return new PersistenceModule_ProvideAppPreferencesFactory(module, contextProvider);
  }

  public static AppPreferences provideAppPreferences(PersistenceModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppPreferences(context));
  }
}
