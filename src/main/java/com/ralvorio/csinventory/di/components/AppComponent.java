/*
 * Declares the singleton root component that injects BaseApplication, combining Android injection
 * support, app and Room modules, activity builders and view-model factory bindings.
 */
package com.ralvorio.csinventory.di.components;

import android.app.Application;

import com.ralvorio.csinventory.di.BaseApplication;
import com.ralvorio.csinventory.di.modules.ActivityBuildersModule;
import com.ralvorio.csinventory.di.modules.AppModule;
import com.ralvorio.csinventory.di.modules.RoomModule;
import com.ralvorio.csinventory.di.modules.ViewModelFactoryModule;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AndroidSupportInjectionModule.class,
        AppModule.class,
        RoomModule.class,
        ActivityBuildersModule.class,
        ViewModelFactoryModule.class,
})
public interface AppComponent extends AndroidInjector<BaseApplication>  {

    @Component.Builder
    interface Builder {
        /**
         * Puts the given Application into the graph so any binding can ask for it directly.
         */
        @BindsInstance
        Builder setApplication(Application application);
        AppComponent build();
        /**
         * BaseApplication passes module instances it builds with itself as the argument.
         */
        Builder setAppModule(AppModule appModule);
        Builder setRoomModule(RoomModule roomModule);
    }

}
