/*
 * Fills the three injectable fields of an InventoryItemsFragment: the Android injector, the view
 * model factory and the app settings preferences store. injectMembers resolves each stored
 * Provider once per call and assigns the values in that order. The first goes through
 * DaggerFragment's helper and the other two through this class's static setters. The Providers
 * stay unresolved until injection, so one injector can serve every fragment instance it is given.
 */
package com.ralvorio.csinventory.ui.main.inventoryItems;

import com.ralvorio.csinventory.utils.AppSettings;
import com.ralvorio.csinventory.utils.SharedPreferences;
import com.ralvorio.csinventory.viewmodels.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class InventoryItemsFragment_MembersInjector implements MembersInjector<InventoryItemsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Supplies the SharedPreferences wrapper typed with AppSettings; the same binding type is also
   * injected into SettingsFragment.
   */
  private final Provider<SharedPreferences<AppSettings>> sharedPreferencesProvider;

  public InventoryItemsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedPreferences<AppSettings>> sharedPreferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<InventoryItemsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedPreferences<AppSettings>> sharedPreferencesProvider) {
    return new InventoryItemsFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(InventoryItemsFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectViewModelFactory(InventoryItemsFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Writes the field directly, so sharedPreferences must be visible within this package. The
   * static form lets a caller inject a preferences object it already holds.
   */
  public static void injectSharedPreferences(InventoryItemsFragment instance,
      SharedPreferences<AppSettings> sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
