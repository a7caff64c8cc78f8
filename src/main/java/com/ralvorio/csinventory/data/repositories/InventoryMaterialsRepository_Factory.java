/*
 * Supplies InventoryMaterialsRepository objects to Dagger by taking an AppDao from the held
 * provider on each get() call and handing it to the repository constructor.
 */
package com.ralvorio.csinventory.data.repositories;

import com.ralvorio.csinventory.data.AppDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InventoryMaterialsRepository_Factory
    implements Factory<InventoryMaterialsRepository> {
  private final Provider<AppDao> daoProvider;

  public InventoryMaterialsRepository_Factory(Provider<AppDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public InventoryMaterialsRepository get() {
    // Each call builds a new repository; whether the same AppDao comes back each time depends on
    // the provider.
    return newInstance(daoProvider.get());
  }

  public static InventoryMaterialsRepository_Factory create(Provider<AppDao> daoProvider) {
    return new InventoryMaterialsRepository_Factory(daoProvider);
  }

  public static InventoryMaterialsRepository newInstance(AppDao dao) {
    return new InventoryMaterialsRepository(dao);
  }
}
