/*
 * Builds CleanupHelper for the component: get asks the provider for AppPreferences and calls the
 * @Inject constructor. The component's singleton scope, not this factory, keeps it to one
 * instance.
 */
package com.lorlerix.easyassembly;

import com.lorlerix.easyassembly.persistence.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CleanupHelper_Factory implements Factory<CleanupHelper> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public CleanupHelper_Factory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public CleanupHelper get() {
    return newInstance(appPreferencesProvider.get());
  }

  public static CleanupHelper_Factory create(Provider<AppPreferences> appPreferencesProvider) {
    return new CleanupHelper_Factory(appPreferencesProvider);
  }

  /**
   * Static path that skips the provider when an AppPreferences is already at hand.
   */
  public static CleanupHelper newInstance(AppPreferences appPreferences) {
    return new CleanupHelper(appPreferences);
  }
}
