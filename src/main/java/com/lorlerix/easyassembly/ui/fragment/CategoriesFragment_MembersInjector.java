/*
 * Sets the category fragment's tracking manager field from a provider, fetching a value with get
 * on every injectMembers call.
 */
package com.lorlerix.easyassembly.ui.fragment;

import com.lorlerix.easyassembly.tracking.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"javadoc","cast"})
public final class CategoriesFragment_MembersInjector implements MembersInjector<CategoriesFragment> {
  private final Provider<TrackingManager> trackingManagerProvider;

  public CategoriesFragment_MembersInjector(Provider<TrackingManager> trackingManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
  }

  // Same as the constructor; the provider is stored, not called.
  public static MembersInjector<CategoriesFragment> create(
      Provider<TrackingManager> trackingManagerProvider) {
    return new CategoriesFragment_MembersInjector(trackingManagerProvider);
  }

  @Override
  public void injectMembers(CategoriesFragment instance) {
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  // Writes the package-visible field directly, so it can be used without a provider.
  public static void injectTrackingManager(CategoriesFragment instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
