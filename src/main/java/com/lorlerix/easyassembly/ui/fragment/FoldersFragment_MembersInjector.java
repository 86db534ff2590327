/*
 * A Dagger member injector that fills FoldersFragment's package-visible trackingManager field.
 * injectMembers asks the provider for a value on each call. The static injectTrackingManager
 * assigns a given instance directly.
 */
package com.lorlerix.easyassembly.ui.fragment;

import com.lorlerix.easyassembly.tracking.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FoldersFragment_MembersInjector implements MembersInjector<FoldersFragment> {

  /**
   * Held until injectMembers runs. It is only queried there, not when the injector is constructed.
   */
  private final Provider<TrackingManager> trackingManagerProvider;

  public FoldersFragment_MembersInjector(Provider<TrackingManager> trackingManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<FoldersFragment> create(
      Provider<TrackingManager> trackingManagerProvider) {
    return new FoldersFragment_MembersInjector(trackingManagerProvider);
  }

  @Override
  public void injectMembers(FoldersFragment instance) {
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  public static void injectTrackingManager(FoldersFragment instance, TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
