/*
 * Supplies IInventoryMaterialsRepository. get() pulls an AppDao from its provider and passes it to
 * RoomModule.provideInventoryMaterialsRepository, which wraps it in an
 * InventoryMaterialsRepository. The dependencies run from the module to the database, then the
 * DAO, then the repository. Construction only stores references; the DAO and the repository are
 * obtained when get() runs.
 */
package com.ralvorio.csinventory.di.modules;

import com.ralvorio.csinventory.data.AppDao;
import com.ralvorio.csinventory.data.repositories.IInventoryMaterialsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideInventoryMaterialsRepositoryFactory implements Factory<IInventoryMaterialsRepository> {
    private final RoomModule module;

    private final Provider<AppDao> daoProvider;

    public RoomModule_ProvideInventoryMaterialsRepositoryFactory(RoomModule module, Provider<AppDao> daoProvider) {
        this.module = module;
        this.daoProvider = daoProvider;
    }

    @Override
    public IInventoryMaterialsRepository get() {
        // The DAO is requested on every call, so whether repositories share one DAO depends on the
        // provider passed in.
        return provideInventoryMaterialsRepository(module, daoProvider.get());
    }

    public static RoomModule_ProvideInventoryMaterialsRepositoryFactory create(RoomModule module, Provider<AppDao> daoProvider) {
        return new RoomModule_ProvideInventoryMaterialsRepositoryFactory(module, daoProvider);
    }

    public static IInventoryMaterialsRepository provideInventoryMaterialsRepository(RoomModule instance, AppDao dao) {
        // A null repository from the module raises a NullPointerException.
        return Preconditions.checkNotNull(instance.provideInventoryMaterialsRepository(dao), "Cannot return null from a non-@Nullable @Provides method");
    }
}
