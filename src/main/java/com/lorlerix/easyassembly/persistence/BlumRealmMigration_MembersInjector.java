/*
 * Fills the appPreferences field of a BlumRealmMigration: injectMembers takes the current
 * AppPreferences from the stored provider and assigns it through injectAppPreferences. The field
 * cannot be private, since this class in the same package assigns it directly.
 */
package com.lorlerix.easyassembly.persistence;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BlumRealmMigration_MembersInjector implements MembersInjector<BlumRealmMigration> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public BlumRealmMigration_MembersInjector(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static MembersInjector<BlumRealmMigration> create(
      Provider<AppPreferences> appPreferencesProvider) {
    return new BlumRealmMigration_MembersInjector(appPreferencesProvider);
  }

  @Override
  public void injectMembers(BlumRealmMigration instance) {
    injectAppPreferences(instance, appPreferencesProvider.get());
  }

  public static void injectAppPreferences(
      BlumRealmMigration instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
