/*
 * Dagger member injector that fills SplashActivity's appStartLogicHandler field with one instance
 * from the provider each time injectMembers runs.
 */
package com.lorlerix.easyassembly.ui;

import com.lorlerix.easyassembly.AppStartLogicHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<AppStartLogicHandler> appStartLogicHandlerProvider;

  public SplashActivity_MembersInjector(
      Provider<AppStartLogicHandler> appStartLogicHandlerProvider) {
    this.appStartLogicHandlerProvider = appStartLogicHandlerProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<AppStartLogicHandler> appStartLogicHandlerProvider) {
    return new SplashActivity_MembersInjector(appStartLogicHandlerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectAppStartLogicHandler(instance, appStartLogicHandlerProvider.get());
  }

  /**
   * Assigns the package-visible field directly, so the field must not be private and the activity
   * must live in this package; a second call overwrites the first value.
   */
  public static void injectAppStartLogicHandler(
      SplashActivity instance, AppStartLogicHandler appStartLogicHandler) {
    instance.appStartLogicHandler = appStartLogicHandler;
  }
}
