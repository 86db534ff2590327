/*
 * Supplies AppStartLogicHandler by delegating get() to the module's no-argument
 * provideAppStartLogicHandler, so it needs no other dependencies. The static helper rejects a null
 * result with Dagger's checkNotNullFromProvides.
 */
package com.lorlerix.easyassembly.persistence;

import com.lorlerix.easyassembly.AppStartLogicHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersistenceModule_ProvideAppStartLogicHandlerFactory implements Factory<AppStartLogicHandler> {
  private final PersistenceModule module;

  public PersistenceModule_ProvideAppStartLogicHandlerFactory(PersistenceModule module) {
    this.module = module;
  }

  @Override
  public AppStartLogicHandler get() {
    // Every call runs the module method again, because this class keeps no cached handler.
    return provideAppStartLogicHandler(module);
  }

  public static PersistenceModule_ProvideAppStartLogicHandlerFactory create(PersistenceModule module) {
    return new PersistenceModule_ProvideAppStartLogicHandlerFactory(module);
  }

  public static AppStartLogicHandler provideAppStartLogicHandler(PersistenceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppStartLogicHandler());
  }
}
