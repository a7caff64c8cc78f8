/*
 * Lets InventoryItemsFragment be injected. The module binds the factory of an unscoped
 * subcomponent into the injector-factory map, keyed by that fragment's class. Injection looks up
 * the key, creates the subcomponent and fills the fragment's fields.
 */
package com.ralvorio.csinventory.di.modules.main;

import com.ralvorio.csinventory.ui.main.inventoryItems.InventoryItemsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = MainFragmentBuildersModule_ContributeMaterialsFragment.InventoryItemsFragmentSubcomponent.class
)
public abstract class MainFragmentBuildersModule_ContributeMaterialsFragment {
  /**
   * Never instantiated, because the module only holds abstract binding declarations.
   */
  private MainFragmentBuildersModule_ContributeMaterialsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(InventoryItemsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainFragmentBuildersModule_ContributeMaterialsFragment.InventoryItemsFragmentSubcomponent.Factory builder);

  /**
   * Has no scope and installs no modules, so every dependency comes from the parent component.
   */
  @Subcomponent
  public interface InventoryItemsFragmentSubcomponent extends AndroidInjector<InventoryItemsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InventoryItemsFragment> {
    }
  }
}
