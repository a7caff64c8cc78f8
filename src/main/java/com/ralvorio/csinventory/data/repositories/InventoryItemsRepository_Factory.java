/*
 * Supplies InventoryItemsRepository objects to Dagger by taking an AppDao from the held provider
 * on each get() call and passing it to the repository constructor.
 */
package com.ralvorio.csinventory.data.repositories;

import com.ralvorio.csinventory.data.AppDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InventoryItemsRepository_Factory
    implements Factory<InventoryItemsRepository> {
  private final Provider<AppDao> daoProvider;

  public InventoryItemsRepository_Factory(Provider<AppDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public InventoryItemsRepository get() {
    // Each call builds a new repository; whether the AppDao is shared depends on the provider.
    return newInstance(daoProvider.get());
  }

  public static InventoryItemsRepository_Factory create(Provider<AppDao> daoProvider) {
    return new InventoryItemsRepository_Factory(daoProvider);
  }

  public static InventoryItemsRepository newInstance(AppDao dao) {
    return new InventoryItemsRepository(dao);
  }
}
