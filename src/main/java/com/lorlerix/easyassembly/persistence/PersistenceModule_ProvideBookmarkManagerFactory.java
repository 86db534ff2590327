/*
 * Dagger factory that hands out the BookmarkManager built by PersistenceModule. Each get call asks
 * the module again, and a null from the module fails with the checkNotNull message instead of
 * being returned.
 */
package com.lorlerix.easyassembly.persistence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A factory to provide BookmarkManager.
 */

public final class PersistenceModule_ProvideBookmarkManagerFactory implements Factory<BookmarkManager> {
    private final PersistenceModule module;

    public PersistenceModule_ProvideBookmarkManagerFactory(PersistenceModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public BookmarkManager get() {
        return Preconditions.checkNotNull(module.provideBookmarkManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BookmarkManager> create(PersistenceModule module) {
        return new PersistenceModule_ProvideBookmarkManagerFactory(module);
    }
}
