/*
 * Dagger member injector for TermsOfUseActivity: each injectMembers call takes one instance from
 * each of its two providers and writes appStartLogicHandler, then trackingManager, into the
 * activity's package-visible fields.
 */
package com.lorlerix.easyassembly.ui;

import com.lorlerix.easyassembly.AppStartLogicHandler;
import com.lorlerix.easyassembly.tracking.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsOfUseActivity_MembersInjector
    implements MembersInjector<TermsOfUseActivity> {
  private final Provider<AppStartLogicHandler> appStartLogicHandlerProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public TermsOfUseActivity_MembersInjector(
      Provider<AppStartLogicHandler> appStartLogicHandlerProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.appStartLogicHandlerProvider = appStartLogicHandlerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor.
   */
  public static MembersInjector<TermsOfUseActivity> create(
      Provider<AppStartLogicHandler> appStartLogicHandlerProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new TermsOfUseActivity_MembersInjector(
        appStartLogicHandlerProvider, trackingManagerProvider);
  }

  @Override
  public void injectMembers(TermsOfUseActivity instance) {
    injectAppStartLogicHandler(instance, appStartLogicHandlerProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  /**
   * Assigns without checks, so a null from the provider is stored as is.
   */
  public static void injectAppStartLogicHandler(
      TermsOfUseActivity instance, AppStartLogicHandler appStartLogicHandler) {
    instance.appStartLogicHandler = appStartLogicHandler;
  }

  /**
   * Like the helper above, a plain field write that replaces any earlier value; it needs the field
   * to stay non-private.
   */
  public static void injectTrackingManager(
      TermsOfUseActivity instance, TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
