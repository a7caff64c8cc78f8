/*
 * Lets MainActivity receive its dependencies. The module declares a subcomponent, scoped with
 * MainScope, that installs the fragment-builder and view-model modules. It binds that
 * subcomponent's factory into a map keyed by MainActivity's class, so Android injection finds the
 * factory by that class, creates the subcomponent and injects the activity.
 */
package com.ralvorio.csinventory.di.modules;

import com.ralvorio.csinventory.di.annotations.MainScope;
import com.ralvorio.csinventory.di.modules.main.MainFragmentBuildersModule;
import com.ralvorio.csinventory.di.modules.main.MainViewModelsModule;
import com.ralvorio.csinventory.ui.main.MainActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ActivityBuildersModule_ContributeMainActivity.MainActivitySubcomponent.class
)
public abstract class ActivityBuildersModule_ContributeMainActivity {
  /**
   * Never instantiated, because the module only carries abstract binding declarations.
   */
  private ActivityBuildersModule_ContributeMainActivity() {}

  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ActivityBuildersModule_ContributeMainActivity.MainActivitySubcomponent.Factory builder);

  /**
   * Bindings marked MainScope in the installed modules are kept once per subcomponent, so each
   * injected MainActivity gets its own set.
   */
  @MainScope
  @Subcomponent(
      modules = {
        MainFragmentBuildersModule.class,
        MainViewModelsModule.class
      }
  )
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {
    }
  }
}
