/*
 * Tells the dependency injection graph how to build storage and helper objects; each provider is
 * marked singleton, so one component hands out a single shared instance of each. TOMAPIStorage,
 * Storage and AppPreferences are built from the injected Context, the other two without arguments.
 */
package com.lorlerix.easyassembly.persistence;

import android.content.Context;

import com.lorlerix.easyassembly.AppStartLogicHandler;
import com.lorlerix.easyassembly.ui.helper.FileManager;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PersistenceModule
{
    @Provides
    @Singleton
    TOMAPIStorage provideTOMAPIStorage(Context context)
    {
        return new TOMAPIStorage(context);
    }

    @Provides
    @Singleton
    Storage provideStorage(Context context)
    {
        return new Storage(context);
    }

    @Provides
    @Singleton
    AppPreferences provideAppPreferences(Context context)
    {
        return new AppPreferences(context);
    }

    @Provides
    @Singleton
    AppStartLogicHandler provideAppStartLogicHandler()
    {
        return new AppStartLogicHandler();
    }

    @Provides
    @Singleton
    FileManager provideFileManager()
    {
        return new FileManager();
    }
}
