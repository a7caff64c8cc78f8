/*
 * Builds InventoryItemsViewModel instances from an items repository and a materials repository.
 * get() resolves both stored Providers on every call and hands them to newInstance in constructor
 * order, so each call yields a new view model. The static create and newInstance let callers
 * supply Providers or plain repositories without holding a factory.
 */
package com.ralvorio.csinventory.ui.main.inventoryItems;

import com.ralvorio.csinventory.data.repositories.IInventoryItemsRepository;
import com.ralvorio.csinventory.data.repositories.IInventoryMaterialsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InventoryItemsViewModel_Factory implements Factory<InventoryItemsViewModel> {
  private final Provider<IInventoryItemsRepository> itemsRepositoryProvider;

  private final Provider<IInventoryMaterialsRepository> materialsRepositoryProvider;

  public InventoryItemsViewModel_Factory(Provider<IInventoryItemsRepository> itemsRepositoryProvider,
      Provider<IInventoryMaterialsRepository> materialsRepositoryProvider) {
    this.itemsRepositoryProvider = itemsRepositoryProvider;
    this.materialsRepositoryProvider = materialsRepositoryProvider;
  }

  @Override
  public InventoryItemsViewModel get() {
    // Resolves the items repository first, then the materials repository, matching the parameter
    // order of newInstance.
    return newInstance(itemsRepositoryProvider.get(), materialsRepositoryProvider.get());
  }

  public static InventoryItemsViewModel_Factory create(
      Provider<IInventoryItemsRepository> itemsRepositoryProvider,
      Provider<IInventoryMaterialsRepository> materialsRepositoryProvider) {
    return new InventoryItemsViewModel_Factory(itemsRepositoryProvider, materialsRepositoryProvider);
  }

  public static InventoryItemsViewModel newInstance(IInventoryItemsRepository itemsRepository,
      IInventoryMaterialsRepository materialsRepository) {
    return new InventoryItemsViewModel(itemsRepository, materialsRepository);
  }
}
