/*
 * Lets SettingsFragment be injected. The module binds the factory of an unscoped subcomponent into
 * the injector-factory map under SettingsFragment's class. Injection looks up that key, creates
 * the subcomponent and fills the fragment's fields.
 */
package com.ralvorio.csinventory.di.modules.main;

import com.ralvorio.csinventory.ui.main.settings.SettingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = MainFragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.class
)
public abstract class MainFragmentBuildersModule_ContributeSettingsFragment {
  /**
   * Never instantiated, because the module only holds abstract binding declarations.
   */
  private MainFragmentBuildersModule_ContributeSettingsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainFragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Factory builder);

  /**
   * Has no scope and installs no modules, so every dependency it injects comes from the parent
   * component.
   */
  @Subcomponent
  public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingsFragment> {
    }
  }
}
