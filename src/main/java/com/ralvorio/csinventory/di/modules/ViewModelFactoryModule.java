/*
 * Makes ViewModelFactory available wherever a ViewModelProvider.Factory is injected, by binding
 * the interface directly to that implementation.
 */
package com.ralvorio.csinventory.di.modules;

import androidx.lifecycle.ViewModelProvider;

import com.ralvorio.csinventory.viewmodels.ViewModelFactory;

import dagger.Binds;

@dagger.Module
public abstract class ViewModelFactoryModule {

    @Binds
    abstract ViewModelProvider.Factory bindViewModelFactory(ViewModelFactory modelFactory);
}
