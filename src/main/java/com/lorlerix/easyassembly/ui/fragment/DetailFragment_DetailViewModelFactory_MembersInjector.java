/*
 * Fills the seven @Inject fields of DetailFragment.DetailViewModelFactory for the dependency
 * injection library's MembersInjector interface. The constructor, or the static create wrapper,
 * stores one Provider per field. injectMembers asks each provider for a value and hands it to a
 * matching static setter, which writes the factory's field directly.
 * DetailFragment.createViewModel relies on this running before the factory's create builds a view
 * model.
 */
package com.lorlerix.easyassembly.ui.fragment;

import com.lorlerix.easyassembly.network.api.BlumApiClient;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.ui.fragment.DetailFragment.DetailViewModelFactory;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.AddFavoriteHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.DownloadHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.RemoveDownloadHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailFragment_DetailViewModelFactory_MembersInjector
    implements MembersInjector<DetailViewModelFactory> {
  /**
   * Providers are kept rather than values, so each injectMembers call asks them again; whether
   * that gives a new or shared object depends on their bindings.
   */
  private final Provider<BlumApiClient> apiClientProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  private final Provider<AddFavoriteHandler> addFavoriteHandlerProvider;

  private final Provider<RemoveDownloadHandler> removeDownloadHandlerProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  /**
   * Parameter order matches the field order of DetailViewModelFactory; create forwards its
   * arguments in the same order.
   */
  public DetailFragment_DetailViewModelFactory_MembersInjector(
      Provider<BlumApiClient> apiClientProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<AddFavoriteHandler> addFavoriteHandlerProvider,
      Provider<RemoveDownloadHandler> removeDownloadHandlerProvider,
      Provider<Storage> storageProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.apiClientProvider = apiClientProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
    this.addFavoriteHandlerProvider = addFavoriteHandlerProvider;
    this.removeDownloadHandlerProvider = removeDownloadHandlerProvider;
    this.storageProvider = storageProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  /**
   * Static entry point that only wraps the constructor with the same seven providers.
   */
  public static MembersInjector<DetailViewModelFactory> create(
      Provider<BlumApiClient> apiClientProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<AddFavoriteHandler> addFavoriteHandlerProvider,
      Provider<RemoveDownloadHandler> removeDownloadHandlerProvider,
      Provider<Storage> storageProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new DetailFragment_DetailViewModelFactory_MembersInjector(
        apiClientProvider,
        trackingManagerProvider,
        downloadHandlerProvider,
        addFavoriteHandlerProvider,
        removeDownloadHandlerProvider,
        storageProvider,
        appPreferencesProvider);
  }

  @Override
  public void injectMembers(DetailViewModelFactory instance) {
    // Each provider's get runs once per injection, in field declaration order, and nothing here
    // checks for null.
    injectApiClient(instance, apiClientProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectDownloadHandler(instance, downloadHandlerProvider.get());
    injectAddFavoriteHandler(instance, addFavoriteHandlerProvider.get());
    injectRemoveDownloadHandler(instance, removeDownloadHandlerProvider.get());
    injectStorage(instance, storageProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
  }

  /**
   * The static setters write the field directly, which works only because the field is
   * package-private and in the same package; making it private would stop this from compiling.
   */
  public static void injectApiClient(DetailViewModelFactory instance, BlumApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectTrackingManager(
      DetailViewModelFactory instance, TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectDownloadHandler(
      DetailViewModelFactory instance, DownloadHandler downloadHandler) {
    instance.downloadHandler = downloadHandler;
  }

  public static void injectAddFavoriteHandler(
      DetailViewModelFactory instance, AddFavoriteHandler addFavoriteHandler) {
    instance.addFavoriteHandler = addFavoriteHandler;
  }

  public static void injectRemoveDownloadHandler(
      DetailViewModelFactory instance, RemoveDownloadHandler removeDownloadHandler) {
    instance.removeDownloadHandler = removeDownloadHandler;
  }

  public static void injectStorage(DetailViewModelFactory instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectAppPreferences(
      DetailViewModelFactory instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
