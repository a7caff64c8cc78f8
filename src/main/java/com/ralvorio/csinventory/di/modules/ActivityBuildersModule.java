/*
 * Gives Dagger's Android support a MainScope-scoped injector for MainActivity, whose subcomponent
 * also installs the main fragment builders and the main view model bindings.
 */
package com.ralvorio.csinventory.di.modules;

import com.ralvorio.csinventory.di.annotations.MainScope;
import com.ralvorio.csinventory.di.modules.main.MainFragmentBuildersModule;
import com.ralvorio.csinventory.di.modules.main.MainViewModelsModule;
import com.ralvorio.csinventory.ui.main.MainActivity;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class ActivityBuildersModule {

    @MainScope
    @ContributesAndroidInjector(modules = {MainFragmentBuildersModule.class, MainViewModelsModule.class})
    abstract MainActivity contributeMainActivity();
}
