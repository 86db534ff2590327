/*
 * Sets a ProductsFragment's tracking manager by assigning its package-visible field, either
 * through injectMembers or directly through the static setter.
 */
package com.lorlerix.easyassembly.ui.fragment;

import com.lorlerix.easyassembly.tracking.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductsFragment_MembersInjector implements MembersInjector<ProductsFragment> {
  private final Provider<TrackingManager> trackingManagerProvider;

  public ProductsFragment_MembersInjector(Provider<TrackingManager> trackingManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<ProductsFragment> create(
      Provider<TrackingManager> trackingManagerProvider) {
    return new ProductsFragment_MembersInjector(trackingManagerProvider);
  }

  @Override
  public void injectMembers(ProductsFragment instance) {
    // The provider is asked for a value on every call, so its scope decides whether fragments
    // share one manager.
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  public static void injectTrackingManager(ProductsFragment instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
