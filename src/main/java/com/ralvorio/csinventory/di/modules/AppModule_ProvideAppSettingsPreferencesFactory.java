/*
 * Supplies the SharedPreferences<AppSettings> binding by calling provideAppSettingsPreferences on
 * the AppModule held here. Both get() and outside static callers go through the one static method,
 * so they share the same null check.
 */
package com.ralvorio.csinventory.di.modules;

import com.ralvorio.csinventory.utils.AppSettings;
import com.ralvorio.csinventory.utils.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppSettingsPreferencesFactory implements Factory<SharedPreferences<AppSettings>> {
    private final AppModule module;

    public AppModule_ProvideAppSettingsPreferencesFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public SharedPreferences<AppSettings> get() {
        return provideAppSettingsPreferences(module);
    }

    public static AppModule_ProvideAppSettingsPreferencesFactory create(AppModule module) {
        return new AppModule_ProvideAppSettingsPreferencesFactory(module);
    }

    public static SharedPreferences<AppSettings> provideAppSettingsPreferences(AppModule instance) {
        // A null result from the module throws a NullPointerException with this message, so
        // consumers never receive null.
        return Preconditions.checkNotNull(instance.provideAppSettingsPreferences(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
