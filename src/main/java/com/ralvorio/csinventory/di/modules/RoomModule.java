/*
 * Provides the Room-backed data layer as singletons of the component. The database comes from the
 * Application passed in, the DAO is taken from that database, and each of the three repositories
 * wraps that same DAO. The dependencies force this order: database first, then DAO, then any
 * repository.
 */
package com.ralvorio.csinventory.di.modules;

import android.app.Application;

import com.ralvorio.csinventory.data.AppDao;
import com.ralvorio.csinventory.data.AppDatabase;
import com.ralvorio.csinventory.data.repositories.IInventoryFilesRepository;
import com.ralvorio.csinventory.data.repositories.IInventoryItemsRepository;
import com.ralvorio.csinventory.data.repositories.IInventoryMaterialsRepository;
import com.ralvorio.csinventory.data.repositories.InventoryFilesRepository;
import com.ralvorio.csinventory.data.repositories.InventoryItemsRepository;
import com.ralvorio.csinventory.data.repositories.InventoryMaterialsRepository;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class RoomModule {

    /**
     * Supplied when the module is built, and needed by provideDatabase, so the module cannot be
     * constructed without it.
     */
    private final Application application;

    public RoomModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    AppDatabase provideDatabase() {
        // Obtains the database through AppDatabase.Companion.getInstance instead of building one
        // here. The @Singleton annotation also keeps one instance per component.
        return AppDatabase.Companion.getInstance(application);
    }

    @Provides
    @Singleton
    AppDao provideAppDao(AppDatabase database) {
        return database.getAppDao();
    }

    @Provides
    @Singleton
    IInventoryFilesRepository provideInventoryFilesRepository(AppDao dao) {
        // The repository is exposed only through its interface, so consumers depend on the
        // interface type and the concrete class is chosen here alone.
        return new InventoryFilesRepository(dao);
    }

    @Provides
    @Singleton
    IInventoryItemsRepository provideInventoryItemsRepository(AppDao dao) {
        return new InventoryItemsRepository(dao);
    }

    @Provides
    @Singleton
    IInventoryMaterialsRepository provideInventoryMaterialsRepository(AppDao dao) {
        return new InventoryMaterialsRepository(dao);
    }
}
