/*
 * Creates FilesViewModel instances backed by an IInventoryFilesRepository. get() resolves the
 * stored Provider on each call and passes the repository to newInstance, which always constructs a
 * new view model.
 */
package com.ralvorio.csinventory.ui.main.files;

import com.ralvorio.csinventory.data.repositories.IInventoryFilesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilesViewModel_Factory implements Factory<FilesViewModel> {
  private final Provider<IInventoryFilesRepository> repositoryProvider;

  public FilesViewModel_Factory(Provider<IInventoryFilesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FilesViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static FilesViewModel_Factory create(Provider<IInventoryFilesRepository> repositoryProvider) {
    return new FilesViewModel_Factory(repositoryProvider);
  }

  /**
   * Usable without a factory instance when the repository is already at hand.
   */
  public static FilesViewModel newInstance(IInventoryFilesRepository repository) {
    return new FilesViewModel(repository);
  }
}
