/*
 * Registers three view models in a map keyed by ViewModel class through ViewModelKey. Each binding
 * adds one entry pointing at the concrete class, so Dagger builds that view model with its own
 * injected dependencies.
 */
package com.ralvorio.csinventory.di.modules.main;

import androidx.lifecycle.ViewModel;

import com.ralvorio.csinventory.di.annotations.ViewModelKey;
import com.ralvorio.csinventory.ui.main.export.ExportViewModel;
import com.ralvorio.csinventory.ui.main.files.FilesViewModel;
import com.ralvorio.csinventory.ui.main.inventoryItems.InventoryItemsViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;

@dagger.Module
public abstract class MainViewModelsModule {

    /**
     * This module is installed in MainActivitySubcomponent, so these entries are visible only
     * there and in its fragment subcomponents.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ExportViewModel.class)
    abstract ViewModel bindExportViewModel(ExportViewModel exportViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(FilesViewModel.class)
    abstract ViewModel bindFilesViewModel(FilesViewModel filesViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(InventoryItemsViewModel.class)
    abstract ViewModel bindMaterialsViewModel(InventoryItemsViewModel materialsViewModel);
}
