/*
 * Builds and holds the application's dependency graph and hands out injectors for the activity and
 * its fragments. The Builder collects an Application, an AppModule and a RoomModule, and build()
 * passes them to initialize, which chains the database into the DAO and the DAO into three
 * repositories, and adds a CSV manager and settings preferences. Each of these is wrapped in
 * DoubleCheck, so one instance is shared per component. inject(BaseApplication) gives the
 * application a dispatcher that maps MainActivity to a subcomponent factory. That activity
 * subcomponent gives each of its fragments a dispatcher of its own, and each fragment subcomponent
 * injects a ViewModelFactory built over the shared repositories, the settings preferences, or
 * both.
 */
package com.ralvorio.csinventory.di.components;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.ralvorio.csinventory.data.AppDao;
import com.ralvorio.csinventory.data.AppDatabase;
import com.ralvorio.csinventory.data.repositories.IInventoryFilesRepository;
import com.ralvorio.csinventory.data.repositories.IInventoryItemsRepository;
import com.ralvorio.csinventory.data.repositories.IInventoryMaterialsRepository;
import com.ralvorio.csinventory.di.BaseApplication;
import com.ralvorio.csinventory.di.modules.ActivityBuildersModule_ContributeMainActivity;
import com.ralvorio.csinventory.di.modules.AppModule;
import com.ralvorio.csinventory.di.modules.AppModule_ProvideAppSettingsPreferencesFactory;
import com.ralvorio.csinventory.di.modules.AppModule_ProvideCsvManagerFactory;
import com.ralvorio.csinventory.di.modules.RoomModule;
import com.ralvorio.csinventory.di.modules.RoomModule_ProvideAppDaoFactory;
import com.ralvorio.csinventory.di.modules.RoomModule_ProvideDatabaseFactory;
import com.ralvorio.csinventory.di.modules.RoomModule_ProvideInventoryFilesRepositoryFactory;
import com.ralvorio.csinventory.di.modules.RoomModule_ProvideInventoryItemsRepositoryFactory;
import com.ralvorio.csinventory.di.modules.RoomModule_ProvideInventoryMaterialsRepositoryFactory;
import com.ralvorio.csinventory.di.modules.main.MainFragmentBuildersModule_ContributeExportFragment;
import com.ralvorio.csinventory.di.modules.main.MainFragmentBuildersModule_ContributeFilesFragment;
import com.ralvorio.csinventory.di.modules.main.MainFragmentBuildersModule_ContributeMaterialsFragment;
import com.ralvorio.csinventory.di.modules.main.MainFragmentBuildersModule_ContributeSettingsFragment;
import com.ralvorio.csinventory.ui.main.MainActivity;
import com.ralvorio.csinventory.ui.main.export.ExportFragment;
import com.ralvorio.csinventory.ui.main.export.ExportFragment_MembersInjector;
import com.ralvorio.csinventory.ui.main.export.ExportViewModel;
import com.ralvorio.csinventory.ui.main.export.ExportViewModel_Factory;
import com.ralvorio.csinventory.ui.main.files.FilesFragment;
import com.ralvorio.csinventory.ui.main.files.FilesFragment_MembersInjector;
import com.ralvorio.csinventory.ui.main.files.FilesViewModel;
import com.ralvorio.csinventory.ui.main.files.FilesViewModel_Factory;
import com.ralvorio.csinventory.ui.main.inventoryItems.InventoryItemsFragment;
import com.ralvorio.csinventory.ui.main.inventoryItems.InventoryItemsFragment_MembersInjector;
import com.ralvorio.csinventory.ui.main.inventoryItems.InventoryItemsViewModel;
import com.ralvorio.csinventory.ui.main.inventoryItems.InventoryItemsViewModel_Factory;
import com.ralvorio.csinventory.ui.main.settings.SettingsFragment;
import com.ralvorio.csinventory.ui.main.settings.SettingsFragment_MembersInjector;
import com.ralvorio.csinventory.utils.AppSettings;
import com.ralvorio.csinventory.utils.CsvManager;
import com.ralvorio.csinventory.utils.SharedPreferences;
import com.ralvorio.csinventory.viewmodels.ViewModelFactory;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Root component; the nested subcomponents are inner classes, so they read the singleton providers
 * below through DaggerAppComponent.this rather than receiving copies.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Not memoized: every get() returns a new MainActivitySubcomponentFactory, and each of those
   * creates a fresh subcomponent per activity instance.
   */
  private Provider<ActivityBuildersModule_ContributeMainActivity.MainActivitySubcomponent.Factory>
      mainActivitySubcomponentFactoryProvider;

  /**
   * Root of the storage chain; DoubleCheck builds the database on the first get() and returns that
   * same object afterwards.
   */
  private Provider<AppDatabase> provideDatabaseProvider;

  /**
   * Captures the database provider, so the DAO is built from the single memoized database.
   */
  private Provider<AppDao> provideAppDaoProvider;

  /**
   * All three repository providers take the same memoized DAO provider, so they share one DAO
   * instance.
   */
  private Provider<IInventoryFilesRepository> provideInventoryFilesRepositoryProvider;

  private Provider<IInventoryItemsRepository> provideInventoryItemsRepositoryProvider;

  private Provider<IInventoryMaterialsRepository> provideInventoryMaterialsRepositoryProvider;

  /**
   * Memoized, so every ExportViewModel built in any fragment subcomponent receives the same
   * CsvManager.
   */
  private Provider<CsvManager> provideCsvManagerProvider;

  /**
   * Memoized, so the inventory items fragment and the settings fragment are injected with the same
   * preferences object.
   */
  private Provider<SharedPreferences<AppSettings>> provideAppSettingsPreferencesProvider;

  /**
   * Private; only Builder.build() calls it, and only after checking that all three arguments were
   * set.
   */
  private DaggerAppComponent(AppModule appModuleParam, RoomModule roomModuleParam,
      Application applicationParam) {

    initialize(appModuleParam, roomModuleParam, applicationParam);
  }

  /**
   * Entry point: callers must set the application and both modules on the returned builder before
   * calling build().
   */
  public static AppComponent.Builder builder() {
    return new DaggerAppComponent.Builder();
  }

  /**
   * The map holds one entry, MainActivity to its subcomponent factory provider. The raw Provider
   * cast is needed because Java generics are invariant, so a provider of the specific factory type
   * is not a Provider<AndroidInjector.Factory<?>>.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return Collections
        .<Class<?>, Provider<AndroidInjector.Factory<?>>>singletonMap(
            MainActivity.class,
            (Provider) mainActivitySubcomponentFactoryProvider);
  }

  /**
   * Builds a new dispatcher on every call, from the class-keyed map and an empty name-keyed map.
   * The dispatcher can therefore only inject MainActivity; any other class has no entry here.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections
            .<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Order matters: each create call captures the current field value, so the database provider
   * must be assigned before the DAO, and the DAO before the repositories. Otherwise a factory
   * would hold null and fail on its first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(AppModule appModuleParam, RoomModule roomModuleParam,
      Application applicationParam) {
    this.mainActivitySubcomponentFactoryProvider =
        new Provider<
            ActivityBuildersModule_ContributeMainActivity.MainActivitySubcomponent.Factory>() {
          @Override
          public ActivityBuildersModule_ContributeMainActivity.MainActivitySubcomponent.Factory get() {
            return new MainActivitySubcomponentFactory();
          }
        };
    // DoubleCheck uses double-checked locking, so concurrent first calls still produce a single
    // database.
    this.provideDatabaseProvider =
        DoubleCheck.provider(RoomModule_ProvideDatabaseFactory.create(roomModuleParam));
    this.provideAppDaoProvider =
        DoubleCheck.provider(
            RoomModule_ProvideAppDaoFactory.create(roomModuleParam, provideDatabaseProvider));
    // For example, the first get() on this provider forces the DAO, which in turn forces the
    // database; later calls return the cached repository without touching either.
    this.provideInventoryFilesRepositoryProvider =
        DoubleCheck.provider(
            RoomModule_ProvideInventoryFilesRepositoryFactory.create(
                roomModuleParam, provideAppDaoProvider));
    this.provideInventoryItemsRepositoryProvider =
        DoubleCheck.provider(
            RoomModule_ProvideInventoryItemsRepositoryFactory.create(
                roomModuleParam, provideAppDaoProvider));
    this.provideInventoryMaterialsRepositoryProvider =
        DoubleCheck.provider(
            RoomModule_ProvideInventoryMaterialsRepositoryFactory.create(
                roomModuleParam, provideAppDaoProvider));
    // Depends only on the AppModule, so it can be built independently of the Room chain.
    this.provideCsvManagerProvider =
        DoubleCheck.provider(AppModule_ProvideCsvManagerFactory.create(appModuleParam));
    this.provideAppSettingsPreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvideAppSettingsPreferencesFactory.create(appModuleParam));
  }

  /**
   * The application calls this once at startup; without it, the application has no dispatcher and
   * MainActivity cannot be injected.
   */
  @Override
  public void inject(BaseApplication baseApplication) {
    injectBaseApplication(baseApplication);
  }

  /**
   * Sets the dispatcher on the DaggerApplication base, which later routes MainActivity to its
   * subcomponent factory.
   */
  private BaseApplication injectBaseApplication(BaseApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(
        instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  /**
   * Creates one subcomponent per activity instance; checkNotNull throws NullPointerException if
   * activity is null.
   */
  private final class MainActivitySubcomponentFactory
      implements ActivityBuildersModule_ContributeMainActivity.MainActivitySubcomponent.Factory {
    @Override
    public ActivityBuildersModule_ContributeMainActivity.MainActivitySubcomponent create(
        MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Per-activity subcomponent that owns the factories for its four fragment types and reads the
   * application-level singletons through the enclosing instance.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityBuildersModule_ContributeMainActivity.MainActivitySubcomponent {
    private Provider<MainFragmentBuildersModule_ContributeFilesFragment.FilesFragmentSubcomponent.Factory>
        filesFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentBuildersModule_ContributeMaterialsFragment
        .InventoryItemsFragmentSubcomponent.Factory>
        inventoryItemsFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentBuildersModule_ContributeExportFragment.ExportFragmentSubcomponent.Factory>
        exportFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Factory>
        settingsFragmentSubcomponentFactoryProvider;

    /**
     * All setup is done in initialize; the constructor stores no state of its own.
     */
    private MainActivitySubcomponentImpl(MainActivity activity) {
      initialize(activity);
    }

    @SuppressWarnings("unchecked")
    private void initialize(MainActivity activity) {
      // Like the activity provider, each of the four fragment providers returns a new factory on
      // every get() and memoizes nothing.
      this.filesFragmentSubcomponentFactoryProvider =
          new Provider<
              MainFragmentBuildersModule_ContributeFilesFragment.FilesFragmentSubcomponent.Factory>() {
            @Override
            public MainFragmentBuildersModule_ContributeFilesFragment.FilesFragmentSubcomponent.Factory
                get() {
              return new FilesFragmentSubcomponentFactory();
            }
          };
      this.inventoryItemsFragmentSubcomponentFactoryProvider =
          new Provider<
              MainFragmentBuildersModule_ContributeMaterialsFragment
                  .InventoryItemsFragmentSubcomponent.Factory>() {
            @Override
            public MainFragmentBuildersModule_ContributeMaterialsFragment
                    .InventoryItemsFragmentSubcomponent.Factory
                get() {
              return new InventoryItemsFragmentSubcomponentFactory();
            }
          };
      this.exportFragmentSubcomponentFactoryProvider =
          new Provider<
              MainFragmentBuildersModule_ContributeExportFragment.ExportFragmentSubcomponent
                  .Factory>() {
            @Override
            public MainFragmentBuildersModule_ContributeExportFragment.ExportFragmentSubcomponent.Factory
                get() {
              return new ExportFragmentSubcomponentFactory();
            }
          };
      this.settingsFragmentSubcomponentFactoryProvider =
          new Provider<
              MainFragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent
                  .Factory>() {
            @Override
            public MainFragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Factory
                get() {
              return new SettingsFragmentSubcomponentFactory();
            }
          };
    }

    /**
     * Called with the activity being created; it hands the activity a dispatcher so that its
     * fragments can be injected.
     */
    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    /**
     * Five entries: the four fragment classes plus MainActivity, which is taken from the enclosing
     * component's field. A fragment class missing from this map cannot be injected through the
     * activity's dispatcher.
     */
    @SuppressWarnings("unchecked")
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(5)
          .put(MainActivity.class, ((Provider) mainActivitySubcomponentFactoryProvider))
          .put(FilesFragment.class, ((Provider) filesFragmentSubcomponentFactoryProvider))
          .put(InventoryItemsFragment.class,
              ((Provider) inventoryItemsFragmentSubcomponentFactoryProvider))
          .put(ExportFragment.class,
              ((Provider) exportFragmentSubcomponentFactoryProvider))
          .put(SettingsFragment.class,
              ((Provider) settingsFragmentSubcomponentFactoryProvider))
          .build();
    }

    /**
     * Rebuilt on each call, so the activity and each fragment receive separate dispatcher objects
     * backed by the same factory providers.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections
              .<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * MainActivity only needs the dispatcher; its fragments then look up their factories in the
     * map built above.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * Rejects a null fragment with NullPointerException before building its subcomponent.
     */
    private final class FilesFragmentSubcomponentFactory
        implements MainFragmentBuildersModule_ContributeFilesFragment.FilesFragmentSubcomponent
                .Factory {
      @Override
      public MainFragmentBuildersModule_ContributeFilesFragment.FilesFragmentSubcomponent create(
          FilesFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new FilesFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Gives FilesFragment a factory that can build any of the three ViewModels, not only
     * FilesViewModel.
     */
    private final class FilesFragmentSubcomponentImpl
        implements MainFragmentBuildersModule_ContributeFilesFragment.FilesFragmentSubcomponent {
      /**
       * These three providers are not wrapped in DoubleCheck, so each get() asks the ViewModel
       * factory again; only the repositories and CsvManager behind them are shared.
       */
      private Provider<FilesViewModel> filesViewModelProvider;

      private Provider<InventoryItemsViewModel> inventoryItemsViewModelProvider;

      private Provider<ExportViewModel> exportViewModelProvider;

      private FilesFragmentSubcomponentImpl(FilesFragment fragment) {
        initialize(fragment);
      }

      @SuppressWarnings("unchecked")
      private void initialize(FilesFragment fragment) {
        // Assigned after the outer component has finished initializing, so the outer repository
        // providers are already non-null here.
        this.filesViewModelProvider =
            FilesViewModel_Factory.create(
                DaggerAppComponent.this.provideInventoryFilesRepositoryProvider);
        this.inventoryItemsViewModelProvider =
            InventoryItemsViewModel_Factory.create(
                DaggerAppComponent.this.provideInventoryItemsRepositoryProvider,
                DaggerAppComponent.this.provideInventoryMaterialsRepositoryProvider);
        // ExportViewModel needs three inputs: the shared CsvManager, the files repository and the
        // items repository.
        this.exportViewModelProvider =
            ExportViewModel_Factory.create(
                DaggerAppComponent.this.provideCsvManagerProvider,
                DaggerAppComponent.this.provideInventoryFilesRepositoryProvider,
                DaggerAppComponent.this.provideInventoryItemsRepositoryProvider);
      }

      @Override
      public void inject(FilesFragment filesFragment) {
        injectFilesFragment(filesFragment);
      }

      /**
       * Keyed by ViewModel class; ViewModelFactory can only build classes that appear among these
       * three keys.
       */
      @SuppressWarnings("unchecked")
      private Map<Class<? extends ViewModel>, Provider<ViewModel>>
          mapOfClassOfAndProviderOfViewModel() {
        return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(3)
            .put(FilesViewModel.class, ((Provider) filesViewModelProvider))
            .put(InventoryItemsViewModel.class, ((Provider) inventoryItemsViewModelProvider))
            .put(ExportViewModel.class, ((Provider) exportViewModelProvider))
            .build();
      }

      /**
       * A new factory on each call, so every injected fragment gets its own ViewModelFactory,
       * wrapping the same three providers.
       */
      private ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
      }

      /**
       * The dispatcher is injected first and the ViewModelFactory second; both must be set before
       * the fragment uses them.
       */
      private FilesFragment injectFilesFragment(FilesFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance,
            MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        FilesFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }
    }

    /**
     * Builds a subcomponent for InventoryItemsFragment; a null fragment throws
     * NullPointerException.
     */
    private final class InventoryItemsFragmentSubcomponentFactory
        implements MainFragmentBuildersModule_ContributeMaterialsFragment
                .InventoryItemsFragmentSubcomponent.Factory {
      @Override
      public MainFragmentBuildersModule_ContributeMaterialsFragment.InventoryItemsFragmentSubcomponent
          create(InventoryItemsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new InventoryItemsFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Same three ViewModel providers as the files subcomponent; this fragment also receives the
     * settings preferences.
     */
    private final class InventoryItemsFragmentSubcomponentImpl
        implements MainFragmentBuildersModule_ContributeMaterialsFragment
            .InventoryItemsFragmentSubcomponent {
      private Provider<FilesViewModel> filesViewModelProvider;

      private Provider<InventoryItemsViewModel> inventoryItemsViewModelProvider;

      private Provider<ExportViewModel> exportViewModelProvider;

      private InventoryItemsFragmentSubcomponentImpl(InventoryItemsFragment fragment) {
        initialize(fragment);
      }

      @SuppressWarnings("unchecked")
      private void initialize(InventoryItemsFragment fragment) {
        // Each subcomponent instance creates its own unscoped ViewModel providers over the shared
        // singleton repositories.
        this.filesViewModelProvider =
            FilesViewModel_Factory.create(
                DaggerAppComponent.this.provideInventoryFilesRepositoryProvider);
        this.inventoryItemsViewModelProvider =
            InventoryItemsViewModel_Factory.create(
                DaggerAppComponent.this.provideInventoryItemsRepositoryProvider,
                DaggerAppComponent.this.provideInventoryMaterialsRepositoryProvider);
        this.exportViewModelProvider =
            ExportViewModel_Factory.create(
                DaggerAppComponent.this.provideCsvManagerProvider,
                DaggerAppComponent.this.provideInventoryFilesRepositoryProvider,
                DaggerAppComponent.this.provideInventoryItemsRepositoryProvider);
      }

      @Override
      public void inject(InventoryItemsFragment inventoryItemsFragment) {
        injectInventoryItemsFragment(inventoryItemsFragment);
      }

      @SuppressWarnings("unchecked")
      private Map<Class<? extends ViewModel>, Provider<ViewModel>>
          mapOfClassOfAndProviderOfViewModel() {
        // Identical keys to the other fragment subcomponents, so any of these fragments can
        // request any of the three ViewModels.
        return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(3)
            .put(FilesViewModel.class, ((Provider) filesViewModelProvider))
            .put(InventoryItemsViewModel.class, ((Provider) inventoryItemsViewModelProvider))
            .put(ExportViewModel.class, ((Provider) exportViewModelProvider))
            .build();
      }

      private ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
      }

      /**
       * Injects three members: the dispatcher, the ViewModelFactory, and the preferences object.
       */
      private InventoryItemsFragment injectInventoryItemsFragment(InventoryItemsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance,
            MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        InventoryItemsFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactory());
        // get() on the memoized provider returns the single preferences instance, which the
        // settings fragment also receives.
        InventoryItemsFragment_MembersInjector.injectSharedPreferences(
            instance,
            DaggerAppComponent.this.provideAppSettingsPreferencesProvider.get());
        return instance;
      }
    }

    /**
     * Builds a subcomponent for ExportFragment; a null fragment throws NullPointerException.
     */
    private final class ExportFragmentSubcomponentFactory
        implements MainFragmentBuildersModule_ContributeExportFragment
                .ExportFragmentSubcomponent.Factory {
      @Override
      public MainFragmentBuildersModule_ContributeExportFragment.ExportFragmentSubcomponent
          create(ExportFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ExportFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Export screen subcomponent; its ExportViewModel provider draws on the shared CsvManager and
     * the files and items repositories.
     */
    private final class ExportFragmentSubcomponentImpl
        implements MainFragmentBuildersModule_ContributeExportFragment.ExportFragmentSubcomponent {
      private Provider<FilesViewModel> filesViewModelProvider;

      private Provider<InventoryItemsViewModel> inventoryItemsViewModelProvider;

      private Provider<ExportViewModel> exportViewModelProvider;

      private ExportFragmentSubcomponentImpl(ExportFragment fragment) {
        initialize(fragment);
      }

      @SuppressWarnings("unchecked")
      private void initialize(ExportFragment fragment) {
        this.filesViewModelProvider =
            FilesViewModel_Factory.create(
                DaggerAppComponent.this.provideInventoryFilesRepositoryProvider);
        this.inventoryItemsViewModelProvider =
            InventoryItemsViewModel_Factory.create(
                DaggerAppComponent.this.provideInventoryItemsRepositoryProvider,
                DaggerAppComponent.this.provideInventoryMaterialsRepositoryProvider);
        // For example, two ExportViewModel requests made through this provider yield two ViewModel
        // objects that share one CsvManager and one files repository.
        this.exportViewModelProvider =
            ExportViewModel_Factory.create(
                DaggerAppComponent.this.provideCsvManagerProvider,
                DaggerAppComponent.this.provideInventoryFilesRepositoryProvider,
                DaggerAppComponent.this.provideInventoryItemsRepositoryProvider);
      }

      @Override
      public void inject(ExportFragment exportFragment) {
        injectExportFragment(exportFragment);
      }

      @SuppressWarnings("unchecked")
      private Map<Class<? extends ViewModel>, Provider<ViewModel>>
          mapOfClassOfAndProviderOfViewModel() {
        return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(3)
            .put(FilesViewModel.class, ((Provider) filesViewModelProvider))
            .put(InventoryItemsViewModel.class, ((Provider) inventoryItemsViewModelProvider))
            .put(ExportViewModel.class, ((Provider) exportViewModelProvider))
            .build();
      }

      private ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
      }

      /**
       * Receives only the dispatcher and the ViewModelFactory, with no preferences.
       */
      private ExportFragment injectExportFragment(ExportFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance,
            MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        ExportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }
    }

    /**
     * Builds a subcomponent for SettingsFragment; a null fragment throws NullPointerException.
     */
    private final class SettingsFragmentSubcomponentFactory
        implements MainFragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent
                .Factory {
      @Override
      public MainFragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent
          create(SettingsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SettingsFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Has no ViewModel providers; the settings fragment gets only the dispatcher and the shared
     * preferences.
     */
    private final class SettingsFragmentSubcomponentImpl
        implements MainFragmentBuildersModule_ContributeSettingsFragment
            .SettingsFragmentSubcomponent {
      /**
       * Keeps no state, since everything this subcomponent injects comes from the enclosing
       * instances.
       */
      private SettingsFragmentSubcomponentImpl(SettingsFragment fragment) {}

      @Override
      public void inject(SettingsFragment settingsFragment) {
        injectSettingsFragment(settingsFragment);
      }

      /**
       * Uses SettingsFragment's own members injector for both the dispatcher and the preferences,
       * rather than the DaggerFragment injector used by the other three fragments.
       */
      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragment_MembersInjector.injectAndroidInjector(
            instance,
            MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        // Same memoized instance that the inventory items fragment receives, so both screens read
        // the same preferences object.
        SettingsFragment_MembersInjector.injectSharedPreferences(
            instance,
            DaggerAppComponent.this.provideAppSettingsPreferencesProvider.get());
        return instance;
      }
    }
  }

  /**
   * Collects the three required inputs; each setter returns this, so calls can be chained in any
   * order before build().
   */
  private static final class Builder implements AppComponent.Builder {
    /**
     * Application argument; it stays null until setApplication is called, and build() rejects
     * null.
     */
    private Application setApplication;

    private AppModule appModule;

    private RoomModule roomModule;

    /**
     * checkNotNull throws NullPointerException on a null argument, so a missing value is reported
     * at set time instead of later inside a provider.
     */
    @Override
    public DaggerAppComponent.Builder setApplication(Application application) {
      this.setApplication = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public DaggerAppComponent.Builder setAppModule(AppModule module) {
      this.appModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public DaggerAppComponent.Builder setRoomModule(RoomModule module) {
      this.roomModule = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Validates all three inputs, then constructs the component, which initializes every provider
     * immediately but builds no instances yet.
     */
    @Override
    public AppComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the class of the first unset
      // value, checking the application, then the AppModule, then the RoomModule.
      Preconditions.checkBuilderRequirement(setApplication, Application.class);
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(roomModule, RoomModule.class);
      // The constructor takes the two modules first and the application last, which differs from
      // the order of the setters.
      return new DaggerAppComponent(appModule, roomModule, setApplication);
    }
  }
}
