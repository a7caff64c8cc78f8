/*
 * Declares the four fragments inside MainActivity that can be injected. Each annotated method
 * yields its own subcomponent and its own injector-factory map entry, so a fragment must be listed
 * here before it can be injected.
 */
package com.ralvorio.csinventory.di.modules.main;

import com.ralvorio.csinventory.ui.main.export.ExportFragment;
import com.ralvorio.csinventory.ui.main.files.FilesFragment;
import com.ralvorio.csinventory.ui.main.inventoryItems.InventoryItemsFragment;
import com.ralvorio.csinventory.ui.main.settings.SettingsFragment;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class MainFragmentBuildersModule {

    /**
     * This module is installed in MainActivitySubcomponent, so each fragment subcomponent is a
     * child of it and can reach MainScope bindings.
     */
    @ContributesAndroidInjector
    abstract FilesFragment contributeFilesFragment();

    @ContributesAndroidInjector
    abstract InventoryItemsFragment contributeMaterialsFragment();

    @ContributesAndroidInjector
    abstract ExportFragment contributeExportFragment();

    @ContributesAndroidInjector
    abstract SettingsFragment contributeSettingsFragment();
}
