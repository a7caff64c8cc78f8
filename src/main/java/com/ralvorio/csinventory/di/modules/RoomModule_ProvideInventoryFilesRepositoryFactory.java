/*
 * Supplies IInventoryFilesRepository. get() resolves an AppDao from its provider and hands it to
 * RoomModule.provideInventoryFilesRepository, which wraps it in an InventoryFilesRepository. The
 * full chain runs from the module to the database, then the DAO, then the repository. This factory
 * only holds references and does no work until get() is called.
 */
package com.ralvorio.csinventory.di.modules;

import com.ralvorio.csinventory.data.AppDao;
import com.ralvorio.csinventory.data.repositories.IInventoryFilesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideInventoryFilesRepositoryFactory implements Factory<IInventoryFilesRepository> {
    private final RoomModule module;

    private final Provider<AppDao> daoProvider;

    public RoomModule_ProvideInventoryFilesRepositoryFactory(RoomModule module, Provider<AppDao> daoProvider) {
        this.module = module;
        this.daoProvider = daoProvider;
    }

    @Override
    public IInventoryFilesRepository get() {
        // The DAO is fetched on every call, so whether it is shared is decided by the provider
        // passed in, not here.
        return provideInventoryFilesRepository(module, daoProvider.get());
    }

    public static RoomModule_ProvideInventoryFilesRepositoryFactory create(RoomModule module, Provider<AppDao> daoProvider) {
        return new RoomModule_ProvideInventoryFilesRepositoryFactory(module, daoProvider);
    }

    public static IInventoryFilesRepository provideInventoryFilesRepository(RoomModule instance, AppDao dao) {
        // A null repository from the module raises a NullPointerException.
        return Preconditions.checkNotNull(instance.provideInventoryFilesRepository(dao), "Cannot return null from a non-@Nullable @Provides method");
    }
}
