/*
 * Fills SetupActivity's two injected fields from Dagger providers. injectMembers asks each
 * provider for a value, the app-start handler first and then the tracking manager, and writes each
 * straight into the package-visible field. The static inject methods do the same assignment with
 * values already in hand. create and the constructor only store the providers, so nothing is
 * fetched until injectMembers runs.
 */
package com.lorlerix.easyassembly.ui.onboarding;

import com.lorlerix.easyassembly.AppStartLogicHandler;
import com.lorlerix.easyassembly.tracking.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetupActivity_MembersInjector implements MembersInjector<SetupActivity> {
  private final Provider<AppStartLogicHandler> appStartLogicHandlerProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public SetupActivity_MembersInjector(
      Provider<AppStartLogicHandler> appStartLogicHandlerProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.appStartLogicHandlerProvider = appStartLogicHandlerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<SetupActivity> create(
      Provider<AppStartLogicHandler> appStartLogicHandlerProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new SetupActivity_MembersInjector(appStartLogicHandlerProvider, trackingManagerProvider);
  }

  @Override
  public void injectMembers(SetupActivity instance) {
    injectAppStartLogicHandler(instance, appStartLogicHandlerProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  public static void injectAppStartLogicHandler(
      SetupActivity instance, AppStartLogicHandler appStartLogicHandler) {
    instance.appStartLogicHandler = appStartLogicHandler;
  }

  public static void injectTrackingManager(
      SetupActivity instance, TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
