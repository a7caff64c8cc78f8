/*
 * Lets FilesFragment be injected. The module binds the factory of an unscoped subcomponent into
 * the injector-factory map under FilesFragment's class. Injection looks up that key, creates the
 * subcomponent and fills the fragment's fields.
 */
package com.ralvorio.csinventory.di.modules.main;

import com.ralvorio.csinventory.ui.main.files.FilesFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = MainFragmentBuildersModule_ContributeFilesFragment.FilesFragmentSubcomponent.class
)
public abstract class MainFragmentBuildersModule_ContributeFilesFragment {
  /**
   * Never instantiated, because the module only holds abstract binding declarations.
   */
  private MainFragmentBuildersModule_ContributeFilesFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FilesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainFragmentBuildersModule_ContributeFilesFragment.FilesFragmentSubcomponent.Factory builder);

  /**
   * Has no scope and installs no modules, so every dependency comes from the parent component.
   */
  @Subcomponent
  public interface FilesFragmentSubcomponent extends AndroidInjector<FilesFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FilesFragment> {
    }
  }
}
