/*
 * Sets FileManager's package-visible appPreferences field, taking the value from a Provider each
 * time injectMembers runs; the static injectAppPreferences performs the same assignment when the
 * value is already at hand.
 */
package com.lorlerix.easyassembly.ui.helper;

import com.lorlerix.easyassembly.persistence.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileManager_MembersInjector implements MembersInjector<FileManager> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public FileManager_MembersInjector(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static MembersInjector<FileManager> create(
      Provider<AppPreferences> appPreferencesProvider) {
    return new FileManager_MembersInjector(appPreferencesProvider);
  }

  @Override
  public void injectMembers(FileManager instance) {
    // Asks the provider again on every call, so whether instances share one AppPreferences depends
    // on how the provider is scoped.
    injectAppPreferences(instance, appPreferencesProvider.get());
  }

  public static void injectAppPreferences(FileManager instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
