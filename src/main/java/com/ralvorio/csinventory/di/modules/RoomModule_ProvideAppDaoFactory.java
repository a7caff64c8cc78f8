/*
 * Supplies AppDao by asking the database provider for an AppDatabase and passing it to
 * RoomModule.provideAppDao. The database is fetched on each get() call, not at construction, so
 * creating this factory does not touch the database.
 */
package com.ralvorio.csinventory.di.modules;

import com.ralvorio.csinventory.data.AppDao;
import com.ralvorio.csinventory.data.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideAppDaoFactory implements Factory<AppDao> {
    private final RoomModule module;

    /**
     * Held as a Provider rather than as an AppDatabase, so that resolving the database waits until
     * get().
     */
    private final Provider<AppDatabase> databaseProvider;

    public RoomModule_ProvideAppDaoFactory(RoomModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public AppDao get() {
        return provideAppDao(module, databaseProvider.get());
    }

    public static RoomModule_ProvideAppDaoFactory create(RoomModule module, Provider<AppDatabase> databaseProvider) {
        return new RoomModule_ProvideAppDaoFactory(module, databaseProvider);
    }

    public static AppDao provideAppDao(RoomModule instance, AppDatabase database) {
        // A null DAO fails here with a NullPointerException, instead of surfacing later inside a
        // repository.
        return Preconditions.checkNotNull(instance.provideAppDao(database), "Cannot return null from a non-@Nullable @Provides method");
    }
}
