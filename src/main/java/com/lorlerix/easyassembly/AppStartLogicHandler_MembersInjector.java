/*
 * Fills the three @Inject fields of AppStartLogicHandler from providers, and the handler's
 * constructor reaches it through BlumComponents.inject(this). The component hands the providers to
 * create once. Each injectMembers call then asks every provider for a value and writes it straight
 * into the package-private field, which is why those fields cannot be private.
 */
package com.lorlerix.easyassembly;

import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppStartLogicHandler_MembersInjector implements MembersInjector<AppStartLogicHandler> {
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<TOMAPIStorage> tomapiStorageProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public AppStartLogicHandler_MembersInjector(Provider<AppPreferences> appPreferencesProvider,
      Provider<TOMAPIStorage> tomapiStorageProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.tomapiStorageProvider = tomapiStorageProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<AppStartLogicHandler> create(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<TOMAPIStorage> tomapiStorageProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new AppStartLogicHandler_MembersInjector(appPreferencesProvider, tomapiStorageProvider, trackingManagerProvider);
  }

  @Override
  public void injectMembers(AppStartLogicHandler instance) {
    // Order follows the fields' declaration order. Each get() may return a shared or a new
    // instance, depending on how the component scopes that type.
    injectAppPreferences(instance, appPreferencesProvider.get());
    injectTomapiStorage(instance, tomapiStorageProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  /**
   * These static setters let other code set one field without a full injector. They do no null
   * check, so a null value is stored as is.
   */
  public static void injectAppPreferences(AppStartLogicHandler instance,
      AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectTomapiStorage(AppStartLogicHandler instance,
      TOMAPIStorage tomapiStorage) {
    instance.tomapiStorage = tomapiStorage;
  }

  public static void injectTrackingManager(AppStartLogicHandler instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
