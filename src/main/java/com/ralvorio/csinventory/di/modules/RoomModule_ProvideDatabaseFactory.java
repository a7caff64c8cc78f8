/*
 * Supplies AppDatabase by calling RoomModule.provideDatabase on the held module. That call depends
 * only on the Application the module was built with, so this factory resolves no other providers.
 */
package com.ralvorio.csinventory.di.modules;

import com.ralvorio.csinventory.data.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvideDatabaseFactory implements Factory<AppDatabase> {
    private final RoomModule module;

    public RoomModule_ProvideDatabaseFactory(RoomModule module) {
        this.module = module;
    }

    @Override
    public AppDatabase get() {
        return provideDatabase(module);
    }

    public static RoomModule_ProvideDatabaseFactory create(RoomModule module) {
        return new RoomModule_ProvideDatabaseFactory(module);
    }

    public static AppDatabase provideDatabase(RoomModule instance) {
        // Throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(instance.provideDatabase(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
