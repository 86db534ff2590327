/*
 * Builds ActivityNavigationTracker instances for Dagger. get() asks the TrackingManager provider
 * for a value and creates a new tracker on every call, with no caching of its own. The static
 * newInstance builds a tracker from a TrackingManager already in hand.
 */
package com.lorlerix.easyassembly.tracking;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityNavigationTracker_Factory implements Factory<ActivityNavigationTracker> {
  private final Provider<TrackingManager> trackingManagerProvider;

  public ActivityNavigationTracker_Factory(Provider<TrackingManager> trackingManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
  }

  @Override
  public ActivityNavigationTracker get() {
    return newInstance(trackingManagerProvider.get());
  }

  public static ActivityNavigationTracker_Factory create(
      Provider<TrackingManager> trackingManagerProvider) {
    return new ActivityNavigationTracker_Factory(trackingManagerProvider);
  }

  public static ActivityNavigationTracker newInstance(TrackingManager trackingManager) {
    return new ActivityNavigationTracker(trackingManager);
  }
}
