/*
 * Supplies FileManager by calling the module's no-argument provideFileManager on each get(),
 * holding only the module reference. A null result from the module is rejected by Dagger's
 * not-null check instead of being injected.
 */
package com.lorlerix.easyassembly.persistence;

import com.lorlerix.easyassembly.ui.helper.FileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersistenceModule_ProvideFileManagerFactory implements Factory<FileManager> {
  private final PersistenceModule module;

  public PersistenceModule_ProvideFileManagerFactory(PersistenceModule module) {
    this.module = module;
  }

  @Override
  public FileManager get() {
    return provideFileManager(module);
  }

  public static PersistenceModule_ProvideFileManagerFactory create(PersistenceModule module) {
    return new PersistenceModule_ProvideFileManagerFactory(module);
  }

  public static FileManager provideFileManager(PersistenceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFileManager());
  }
}
