/*
 * Supplies CsvManager by calling provideCsvManager on the held AppModule each time get() runs. The
 * factory caches nothing itself, so any reuse depends on how the component scopes the binding.
 */
package com.ralvorio.csinventory.di.modules;

import com.ralvorio.csinventory.utils.CsvManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCsvManagerFactory implements Factory<CsvManager> {
    private final AppModule module;

    public AppModule_ProvideCsvManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public CsvManager get() {
        return provideCsvManager(module);
    }

    public static AppModule_ProvideCsvManagerFactory create(AppModule module) {
        return new AppModule_ProvideCsvManagerFactory(module);
    }

    public static CsvManager provideCsvManager(AppModule instance) {
        // A null from the module is rejected with a NullPointerException.
        return Preconditions.checkNotNull(instance.provideCsvManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
