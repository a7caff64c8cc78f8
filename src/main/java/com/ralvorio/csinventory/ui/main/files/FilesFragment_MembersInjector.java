/*
 * Fills the injectable fields of a FilesFragment by pulling one value from each stored Provider
 * inside injectMembers. The Android injector is handed to DaggerFragment's helper, and the view
 * model factory is written straight into the fragment. Construction only stores the Providers, so
 * the same injector can be reused across fragment instances.
 */
package com.ralvorio.csinventory.ui.main.files;

import com.ralvorio.csinventory.viewmodels.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class FilesFragment_MembersInjector implements MembersInjector<FilesFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public FilesFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FilesFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new FilesFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FilesFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static entry point for setting the field from a ready ViewModelFactory. The direct assignment
   * means the fragment's field cannot be private.
   */
  public static void injectViewModelFactory(FilesFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
