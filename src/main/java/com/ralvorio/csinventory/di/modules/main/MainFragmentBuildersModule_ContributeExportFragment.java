/*
 * Lets ExportFragment be injected. The module binds the factory of an unscoped subcomponent into
 * the injector-factory map under ExportFragment's class. Injection looks up that key, creates the
 * subcomponent and fills the fragment's fields.
 */
package com.ralvorio.csinventory.di.modules.main;

import com.ralvorio.csinventory.ui.main.export.ExportFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = MainFragmentBuildersModule_ContributeExportFragment.ExportFragmentSubcomponent.class
)
public abstract class MainFragmentBuildersModule_ContributeExportFragment {
  /**
   * Never instantiated, because the module only holds abstract binding declarations.
   */
  private MainFragmentBuildersModule_ContributeExportFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ExportFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainFragmentBuildersModule_ContributeExportFragment.ExportFragmentSubcomponent.Factory builder);

  /**
   * Has no scope and installs no modules, so it adds no bindings of its own and relies on its
   * parent component.
   */
  @Subcomponent
  public interface ExportFragmentSubcomponent extends AndroidInjector<ExportFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ExportFragment> {
    }
  }
}
