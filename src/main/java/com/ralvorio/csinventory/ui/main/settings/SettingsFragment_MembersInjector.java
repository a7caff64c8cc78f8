/*
 * Fills the two injectable fields of a SettingsFragment: the Android injector and the app settings
 * preferences store. Unlike the other fragment injectors here, it sets the Android injector
 * through its own static setter on the fragment's androidInjector field rather than through
 * DaggerFragment's helper. No view model factory is injected. injectMembers resolves both
 * Providers per call, so one injector object can serve many fragments.
 */
package com.ralvorio.csinventory.ui.main.settings;

import com.ralvorio.csinventory.utils.AppSettings;
import com.ralvorio.csinventory.utils.SharedPreferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SharedPreferences<AppSettings>> sharedPreferencesProvider;

  public SettingsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences<AppSettings>> sharedPreferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences<AppSettings>> sharedPreferencesProvider) {
    return new SettingsFragment_MembersInjector(androidInjectorProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Direct field write, so androidInjector must be accessible from this package. Callers holding a
   * DispatchingAndroidInjector can use this without a Provider.
   */
  public static void injectAndroidInjector(SettingsFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectSharedPreferences(SettingsFragment instance,
      SharedPreferences<AppSettings> sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
