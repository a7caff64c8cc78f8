/*
 * Supplies InventoryFilesRepository objects to Dagger by taking an AppDao from the held provider
 * on each get() call and passing it to the repository constructor.
 */
package com.ralvorio.csinventory.data.repositories;

import com.ralvorio.csinventory.data.AppDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InventoryFilesRepository_Factory
    implements Factory<InventoryFilesRepository> {
  private final Provider<AppDao> daoProvider;

  public InventoryFilesRepository_Factory(Provider<AppDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public InventoryFilesRepository get() {
    // Each call builds a new repository; whether the AppDao is shared depends on the provider.
    return newInstance(daoProvider.get());
  }

  public static InventoryFilesRepository_Factory create(Provider<AppDao> daoProvider) {
    return new InventoryFilesRepository_Factory(daoProvider);
  }

  public static InventoryFilesRepository newInstance(AppDao dao) {
    return new InventoryFilesRepository(dao);
  }
}
