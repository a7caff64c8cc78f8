/*
 * Supplies two application-wide singletons, a CsvManager and an AppSettings-typed
 * SharedPreferences store, each built from the Application held by the module.
 */
package com.ralvorio.csinventory.di.modules;

import android.app.Application;

import com.ralvorio.csinventory.utils.AppSettings;
import com.ralvorio.csinventory.utils.CsvManager;
import com.ralvorio.csinventory.utils.SharedPreferences;

import javax.inject.Singleton;

import dagger.Provides;

/**
 * App-wide bindings that need the application context: the CSV manager and the settings store.
 */
@dagger.Module
public class AppModule {

    /**
     * Kept so each provider can build its object with the application context; a module with a
     * constructor argument has to be handed to the component builder.
     */
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    CsvManager provideCsvManager() {
        return new CsvManager(application);
    }

    @Provides
    @Singleton
    SharedPreferences<AppSettings> provideAppSettingsPreferences() {
        return new SharedPreferences<>(AppSettings.class, application);
    }
}
