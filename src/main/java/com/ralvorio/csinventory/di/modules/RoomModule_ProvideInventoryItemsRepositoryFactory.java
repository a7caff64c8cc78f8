/*
 * Supplies IInventoryItemsRepository. get() resolves an AppDao from its provider and passes it to
 * RoomModule.provideInventoryItemsRepository, which wraps it in an InventoryItemsRepository. The
 * dependencies run from the module to the database, then the DAO, then the repository. This
 * factory stores only the module and the provider and does nothing until get() is called.
 */
package com.ralvorio.csinventory.di.modules;

import com.ralvorio.csinventory.data.AppDao;
import com.ralvorio.csinventory.data.repositories.IInventoryItemsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideInventoryItemsRepositoryFactory implements Factory<IInventoryItemsRepository> {
    private final RoomModule module;

    private final Provider<AppDao> daoProvider;

    public RoomModule_ProvideInventoryItemsRepositoryFactory(RoomModule module, Provider<AppDao> daoProvider) {
        this.module = module;
        this.daoProvider = daoProvider;
    }

    @Override
    public IInventoryItemsRepository get() {
        // A fresh get() on the DAO provider runs each time, so sharing of the DAO depends on how
        // that provider is scoped.
        return provideInventoryItemsRepository(module, daoProvider.get());
    }

    public static RoomModule_ProvideInventoryItemsRepositoryFactory create(RoomModule module, Provider<AppDao> daoProvider) {
        return new RoomModule_ProvideInventoryItemsRepositoryFactory(module, daoProvider);
    }

    public static IInventoryItemsRepository provideInventoryItemsRepository(RoomModule instance, AppDao dao) {
        // A null repository from the module raises a NullPointerException.
        return Preconditions.checkNotNull(instance.provideInventoryItemsRepository(dao), "Cannot return null from a non-@Nullable @Provides method");
    }
}
