/*
 * Declares a Dagger module that supplies a TrackingManager built from an Android Context and a
 * TOMAPIStorage; the @Singleton scope lets a component reuse one instance.
 */
package com.lorlerix.easyassembly;

import android.content.Context;

import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class TrackingModule {

    @Provides
    @Singleton
    public TrackingManager provideTrackingManager(Context context, TOMAPIStorage tomapiStorage) {
        return new TrackingManager(context, tomapiStorage);
    }
}
