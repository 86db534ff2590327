/*
 * Adapts TrackingModule.provideTrackingManager to Dagger's Factory interface. get pulls a Context
 * and a TOMAPIStorage from the stored providers and passes them, with the module, to the static
 * helper. The helper calls the module method and rejects a null result. Each get builds a new
 * TrackingManager, so any singleton reuse depends on how the component wraps this factory.
 */
package com.lorlerix.easyassembly;

import android.content.Context;

import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_ProvideTrackingManagerFactory implements Factory<TrackingManager> {
  private final TrackingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<TOMAPIStorage> tomapiStorageProvider;

  public TrackingModule_ProvideTrackingManagerFactory(TrackingModule module,
      Provider<Context> contextProvider, Provider<TOMAPIStorage> tomapiStorageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.tomapiStorageProvider = tomapiStorageProvider;
  }

  @Override
  public TrackingManager get() {
    return provideTrackingManager(module, contextProvider.get(), tomapiStorageProvider.get());
  }

  public static TrackingModule_ProvideTrackingManagerFactory create(TrackingModule module,
      Provider<Context> contextProvider, Provider<TOMAPIStorage> tomapiStorageProvider) {
    return new TrackingModule_ProvideTrackingManagerFactory(module, contextProvider, tomapiStorageProvider);
  }

  public static TrackingManager provideTrackingManager(TrackingModule instance, Context context,
      TOMAPIStorage tomapiStorage) {
    // checkNotNullFromProvides throws a NullPointerException if the @Provides method returned
    // null, and otherwise returns the same object.
    return Preconditions.checkNotNullFromProvides(instance.provideTrackingManager(context, tomapiStorage));
  }
}
