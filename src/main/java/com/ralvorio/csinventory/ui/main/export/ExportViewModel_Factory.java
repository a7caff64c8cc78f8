/*
 * Builds ExportViewModel instances from three dependencies: the CSV manager, the files repository
 * and the items repository. The stored Providers are only queried inside get(), which passes the
 * three values to newInstance in constructor order. newInstance and create are static, so callers
 * can build a view model from plain values, or a factory from other Providers, without an existing
 * factory object.
 */
package com.ralvorio.csinventory.ui.main.export;

import com.ralvorio.csinventory.data.repositories.IInventoryFilesRepository;
import com.ralvorio.csinventory.data.repositories.IInventoryItemsRepository;
import com.ralvorio.csinventory.utils.CsvManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExportViewModel_Factory implements Factory<ExportViewModel> {
  private final Provider<CsvManager> csvManagerProvider;

  private final Provider<IInventoryFilesRepository> filesRepositoryProvider;

  private final Provider<IInventoryItemsRepository> itemsRepositoryProvider;

  public ExportViewModel_Factory(Provider<CsvManager> csvManagerProvider,
      Provider<IInventoryFilesRepository> filesRepositoryProvider,
      Provider<IInventoryItemsRepository> itemsRepositoryProvider) {
    this.csvManagerProvider = csvManagerProvider;
    this.filesRepositoryProvider = filesRepositoryProvider;
    this.itemsRepositoryProvider = itemsRepositoryProvider;
  }

  @Override
  public ExportViewModel get() {
    // Each call resolves all three Providers again and newInstance always constructs anew, so
    // every get() yields a separate ExportViewModel.
    return newInstance(csvManagerProvider.get(), filesRepositoryProvider.get(), itemsRepositoryProvider.get());
  }

  public static ExportViewModel_Factory create(Provider<CsvManager> csvManagerProvider,
      Provider<IInventoryFilesRepository> filesRepositoryProvider,
      Provider<IInventoryItemsRepository> itemsRepositoryProvider) {
    return new ExportViewModel_Factory(csvManagerProvider, filesRepositoryProvider, itemsRepositoryProvider);
  }

  public static ExportViewModel newInstance(CsvManager csvManager,
      IInventoryFilesRepository filesRepository, IInventoryItemsRepository itemsRepository) {
    return new ExportViewModel(csvManager, filesRepository, itemsRepository);
  }
}
