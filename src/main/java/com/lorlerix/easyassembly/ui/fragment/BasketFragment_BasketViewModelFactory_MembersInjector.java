/*
 * Sets the six injected fields of the basket view model factory from six providers. injectMembers
 * calls get on each provider once per call and writes each result through the matching static
 * inject method. The order is fixed: tracking manager, download handler, add-favorite handler,
 * remove-download handler, storage, then preferences. The static methods write straight to the
 * factory's package-visible fields, so they can also be used one at a time. Whether get returns a
 * new or a shared object depends on how each provider is bound.
 */
package com.lorlerix.easyassembly.ui.fragment;

import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.AddFavoriteHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.DownloadHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.RemoveDownloadHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"javadoc","cast"})
public final class BasketFragment_BasketViewModelFactory_MembersInjector implements MembersInjector<BasketFragment.BasketViewModelFactory> {
  // Held for the life of the injector and read on every injectMembers call.
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  private final Provider<AddFavoriteHandler> addFavoriteHandlerProvider;

  private final Provider<RemoveDownloadHandler> removeDownloadHandlerProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  // Keeps the providers without calling them; no value is fetched until injectMembers runs.
  public BasketFragment_BasketViewModelFactory_MembersInjector(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<AddFavoriteHandler> addFavoriteHandlerProvider,
      Provider<RemoveDownloadHandler> removeDownloadHandlerProvider,
      Provider<Storage> storageProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
    this.addFavoriteHandlerProvider = addFavoriteHandlerProvider;
    this.removeDownloadHandlerProvider = removeDownloadHandlerProvider;
    this.storageProvider = storageProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  // Builds the injector with the same six providers, in the same order as the constructor.
  public static MembersInjector<BasketFragment.BasketViewModelFactory> create(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<AddFavoriteHandler> addFavoriteHandlerProvider,
      Provider<RemoveDownloadHandler> removeDownloadHandlerProvider,
      Provider<Storage> storageProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new BasketFragment_BasketViewModelFactory_MembersInjector(trackingManagerProvider, downloadHandlerProvider, addFavoriteHandlerProvider, removeDownloadHandlerProvider, storageProvider, appPreferencesProvider);
  }

  // Each call fetches values from the providers again, so injecting the same factory twice may
  // replace its fields with different objects.
  @Override
  public void injectMembers(BasketFragment.BasketViewModelFactory instance) {
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectDownloadHandler(instance, downloadHandlerProvider.get());
    injectAddFavoriteHandler(instance, addFavoriteHandlerProvider.get());
    injectRemoveDownloadHandler(instance, removeDownloadHandlerProvider.get());
    injectStorage(instance, storageProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
  }

  // Overwrites the field without checks; a null argument leaves the factory's tracking manager
  // null.
  public static void injectTrackingManager(BasketFragment.BasketViewModelFactory instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectDownloadHandler(BasketFragment.BasketViewModelFactory instance,
      DownloadHandler downloadHandler) {
    instance.downloadHandler = downloadHandler;
  }

  public static void injectAddFavoriteHandler(BasketFragment.BasketViewModelFactory instance,
      AddFavoriteHandler addFavoriteHandler) {
    instance.addFavoriteHandler = addFavoriteHandler;
  }

  public static void injectRemoveDownloadHandler(BasketFragment.BasketViewModelFactory instance,
      RemoveDownloadHandler removeDownloadHandler) {
    instance.removeDownloadHandler = removeDownloadHandler;
  }

  public static void injectStorage(BasketFragment.BasketViewModelFactory instance,
      Storage storage) {
    instance.storage = storage;
  }

  public static void injectAppPreferences(BasketFragment.BasketViewModelFactory instance,
      AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
