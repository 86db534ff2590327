/*
 * Dagger members injector for MediaViewModel. It sets the inherited apiClient through the static
 * method of NetworkViewModel_MembersInjector, then storage, then appPreferences. The generic
 * parameter only carries the card type through; injection is the same for every E. The static
 * inject methods let injectors of subclasses fill these fields without creating an instance of
 * this class.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.model.SimpleCardItem;
import com.lorlerix.easyassembly.network.api.BlumApiClient;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaViewModel_MembersInjector<E extends SimpleCardItem> implements MembersInjector<MediaViewModel<E>> {
  private final Provider<BlumApiClient> apiClientProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public MediaViewModel_MembersInjector(
      Provider<BlumApiClient> apiClientProvider,
      Provider<Storage> storageProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.apiClientProvider = apiClientProvider;
    this.storageProvider = storageProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  /**
   * Static factory, equivalent to the constructor; E is inferred at the call site.
   */
  public static <E extends SimpleCardItem> MembersInjector<MediaViewModel<E>> create(
      Provider<BlumApiClient> apiClientProvider,
      Provider<Storage> storageProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new MediaViewModel_MembersInjector<E>(apiClientProvider, storageProvider, appPreferencesProvider);
  }

  @Override
  public void injectMembers(MediaViewModel<E> instance) {
    // Each provider is asked once per injectMembers call, so its own scoping decides whether
    // instances are shared.
    NetworkViewModel_MembersInjector.injectApiClient(instance, apiClientProvider.get());
    injectStorage(instance, storageProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
  }

  public static <E extends SimpleCardItem> void injectStorage(
      MediaViewModel<E> instance, Storage storage) {
    // Plain field assignment works because the fields are package-private in the same package.
    instance.storage = storage;
  }

  public static <E extends SimpleCardItem> void injectAppPreferences(
      MediaViewModel<E> instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
