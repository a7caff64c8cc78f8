/*
 * Sets up the app-wide dependency graph and runs the base context through a locale helper when the
 * application starts.
 */
package com.ralvorio.csinventory.di;

import android.content.Context;

import com.ralvorio.csinventory.di.components.DaggerAppComponent;
import com.ralvorio.csinventory.di.modules.AppModule;
import com.ralvorio.csinventory.di.modules.RoomModule;
import com.ralvorio.csinventory.utils.LocaleHelper;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

public class BaseApplication extends DaggerApplication {

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // Builds the root component with this application bound as Application, and with AppModule
        // and RoomModule instances that are each given this application.
        return DaggerAppComponent.builder()
                .setApplication(this)
                .setAppModule(new AppModule(this))
                .setRoomModule(new RoomModule(this))
                .build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The helper's context, not the raw one, is what reaches the superclass, so the app works
        // on that context.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
