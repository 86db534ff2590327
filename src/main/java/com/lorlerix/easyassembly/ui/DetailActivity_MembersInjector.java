/*
 * Dagger injector that fills DetailActivity's bookmarkManager field from a provider. injectMembers
 * fetches a value from the provider on each call, while the static injectBookmarkManager does the
 * same for that one field without the null check on the instance.
 */
package com.lorlerix.easyassembly.ui;

import com.lorlerix.easyassembly.persistence.BookmarkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the BookmarkManager into a DetailActivity.
 */
public final class DetailActivity_MembersInjector implements MembersInjector<DetailActivity> {
    private final Provider<BookmarkManager> bookmarkManagerProvider;

    public DetailActivity_MembersInjector(Provider<BookmarkManager> bookmarkManagerProvider) {
        assert bookmarkManagerProvider != null;
        this.bookmarkManagerProvider = bookmarkManagerProvider;
    }

    public static MembersInjector<DetailActivity> create(Provider<BookmarkManager> bookmarkManagerProvider) {
        return new DetailActivity_MembersInjector(bookmarkManagerProvider);
    }

    @Override
    public void injectMembers(DetailActivity instance) {
        // A null target fails with a NullPointerException before the provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.bookmarkManager = this.bookmarkManagerProvider.get();
        }
    }

    public static void injectBookmarkManager(DetailActivity instance, Provider<BookmarkManager> bookmarkManagerProvider) {
        instance.bookmarkManager = bookmarkManagerProvider.get();
    }
}
