/*
 * Wires the app's shared services into activities, fragments, view models and helpers through
 * Dagger. A caller gets a builder, supplies a Context and a BlumApiModule, and build() creates the
 * component. The component's constructor sets up every provider once, in dependency order. Every
 * provider except the one holding the Context is wrapped in DoubleCheck, so the first get()
 * creates the object and later calls return that same object for the life of the component. Each
 * public inject overload passes its already constructed target to a private helper, which fills
 * the target's fields from those shared providers.
 */
package com.lorlerix.easyassembly;

import android.content.Context;

import com.lorlerix.easyassembly.network.api.BlumApiClient;
import com.lorlerix.easyassembly.network.api.BlumApiClientImpl;
import com.lorlerix.easyassembly.network.api.BlumApiClientImpl_MembersInjector;
import com.lorlerix.easyassembly.network.api.BlumApiModule;
import com.lorlerix.easyassembly.network.api.BlumApiModule_ProvideApiClientFactory;
import com.lorlerix.easyassembly.network.api.DocumentDownloadObserver;
import com.lorlerix.easyassembly.network.api.DocumentDownloadObserver_MembersInjector;
import com.lorlerix.easyassembly.network.api.Downloader;
import com.lorlerix.easyassembly.network.api.Downloader_Factory;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.BlumRealmMigration;
import com.lorlerix.easyassembly.persistence.BlumRealmMigration_MembersInjector;
import com.lorlerix.easyassembly.persistence.BookmarkManager;
import com.lorlerix.easyassembly.persistence.BookmarkManager_Factory;
import com.lorlerix.easyassembly.persistence.PersistenceModule;
import com.lorlerix.easyassembly.persistence.PersistenceModule_ProvideAppPreferencesFactory;
import com.lorlerix.easyassembly.persistence.PersistenceModule_ProvideAppStartLogicHandlerFactory;
import com.lorlerix.easyassembly.persistence.PersistenceModule_ProvideFileManagerFactory;
import com.lorlerix.easyassembly.persistence.PersistenceModule_ProvideStorageFactory;
import com.lorlerix.easyassembly.persistence.PersistenceModule_ProvideTOMAPIStorageFactory;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.persistence.Storage_MembersInjector;
import com.lorlerix.easyassembly.tracking.ActivityNavigationTracker;
import com.lorlerix.easyassembly.tracking.ActivityNavigationTracker_Factory;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.ui.CountryLanguageOptionsActivity;
import com.lorlerix.easyassembly.ui.CountryLanguageOptionsActivity_MembersInjector;
import com.lorlerix.easyassembly.ui.MainActivity;
import com.lorlerix.easyassembly.ui.MainActivity_MembersInjector;
import com.lorlerix.easyassembly.ui.SplashActivity;
import com.lorlerix.easyassembly.ui.SplashActivity_MembersInjector;
import com.lorlerix.easyassembly.ui.TermsOfUseActivity;
import com.lorlerix.easyassembly.ui.TermsOfUseActivity_MembersInjector;
import com.lorlerix.easyassembly.ui.fragment.BasketFragment;
import com.lorlerix.easyassembly.ui.fragment.BasketFragment_BasketViewModelFactory_MembersInjector;
import com.lorlerix.easyassembly.ui.fragment.CategoriesFragment;
import com.lorlerix.easyassembly.ui.fragment.CategoriesFragment_MembersInjector;
import com.lorlerix.easyassembly.ui.fragment.DetailFragment;
import com.lorlerix.easyassembly.ui.fragment.DetailFragment_DetailViewModelFactory_MembersInjector;
import com.lorlerix.easyassembly.ui.fragment.FolderFragment;
import com.lorlerix.easyassembly.ui.fragment.FolderFragment_FolderViewModelFactory_MembersInjector;
import com.lorlerix.easyassembly.ui.fragment.FoldersFragment;
import com.lorlerix.easyassembly.ui.fragment.FoldersFragment_MembersInjector;
import com.lorlerix.easyassembly.ui.fragment.MediaListFragment_MembersInjector;
import com.lorlerix.easyassembly.ui.fragment.OptionsFragment;
import com.lorlerix.easyassembly.ui.fragment.OptionsFragment_MembersInjector;
import com.lorlerix.easyassembly.ui.fragment.ProductsFragment;
import com.lorlerix.easyassembly.ui.fragment.ProductsFragment_MembersInjector;
import com.lorlerix.easyassembly.ui.helper.FileManager;
import com.lorlerix.easyassembly.ui.helper.FileManager_MembersInjector;
import com.lorlerix.easyassembly.ui.onboarding.CountrySelectionFragment;
import com.lorlerix.easyassembly.ui.onboarding.LanguageSelectionFragment;
import com.lorlerix.easyassembly.ui.onboarding.SetupActivity;
import com.lorlerix.easyassembly.ui.onboarding.SetupActivity_MembersInjector;
import com.lorlerix.easyassembly.viewmodel.CategoriesViewModel;
import com.lorlerix.easyassembly.viewmodel.CountryViewModel;
import com.lorlerix.easyassembly.viewmodel.CountryViewModel_MembersInjector;
import com.lorlerix.easyassembly.viewmodel.FoldersViewModel;
import com.lorlerix.easyassembly.viewmodel.FoldersViewModel_MembersInjector;
import com.lorlerix.easyassembly.viewmodel.LanguageViewModel;
import com.lorlerix.easyassembly.viewmodel.LanguageViewModel_MembersInjector;
import com.lorlerix.easyassembly.viewmodel.MediaListViewModel;
import com.lorlerix.easyassembly.viewmodel.MediaViewModel_MembersInjector;
import com.lorlerix.easyassembly.viewmodel.NetworkViewModel_MembersInjector;
import com.lorlerix.easyassembly.viewmodel.ProductsViewModel;
import com.lorlerix.easyassembly.viewmodel.TermsOfUseViewModel;
import com.lorlerix.easyassembly.viewmodel.TermsOfUseViewModel_MembersInjector;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.AddFavoriteHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.AddFavoriteHandler_Factory;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.DownloadHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.DownloadHandler_Factory;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.RemoveDownloadHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.RemoveDownloadHandler_Factory;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.RemoveFavoriteHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.RemoveFavoriteHandler_Factory;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Only builder() is reachable from outside; the private constructor keeps this holder from being
 * instantiated.
 */
public final class DaggerBlumComponents {
    private DaggerBlumComponents() {
    }

    /**
     * Returns a new Builder on each call. Two components built from separate builders keep
     * separate providers, so each holds its own set of single instances.
     */
    public static BlumComponents.Builder builder() {
        return new Builder();
    }

    /**
     * Only the Context and the BlumApiModule come from the caller; build() creates the persistence
     * and tracking modules itself.
     */
    private static final class Builder implements BlumComponents.Builder {
        /**
         * Stays null until blumApiModule(...) is called; build() refuses to run while it is null.
         */
        private BlumApiModule blumApiModule;

        /**
         * Stays null until context(...) is called; build() refuses to run while it is null.
         */
        private Context context;

        @Override
        public Builder context(Context context) {
            // Preconditions.checkNotNull throws NullPointerException at once for a null Context,
            // so the failure shows at this call and not later in build().
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public Builder blumApiModule(BlumApiModule blumApiModule) {
            // A null module is rejected here with NullPointerException, just as a null Context is.
            this.blumApiModule = Preconditions.checkNotNull(blumApiModule);
            return this;
        }

        @Override
        public BlumComponents build() {
            // checkBuilderRequirement throws IllegalStateException naming the missing type if its
            // setter was never called. Both setters must run before build(), in either order.
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(blumApiModule, BlumApiModule.class);
            // Each build() passes fresh PersistenceModule and TrackingModule objects, so no state
            // in those modules is shared between components.
            return new BlumComponentsImpl(
                    blumApiModule,
                    new PersistenceModule(),
                    new TrackingModule(),
                    context
            );
        }
    }

    /**
     * Holds one provider per dependency. Every provider field is assigned in initialize() and read
     * by the private inject helpers below.
     */
    private static final class BlumComponentsImpl implements BlumComponents {
        private final BlumComponentsImpl blumComponentsImpl = this;
        /**
         * The provider fields have no final modifier because initialize() assigns them after
         * construction begins, not in their declarations.
         */
        private Provider<AppPreferences> provideAppPreferencesProvider;
        private Provider<Context> contextProvider;
        private Provider<TOMAPIStorage> provideTOMAPIStorageProvider;
        private Provider<Storage> provideStorageProvider;
        private Provider<TrackingManager> provideTrackingManagerProvider;
        private Provider<BlumApiClient> provideApiClientProvider;
        private Provider<AppStartLogicHandler> provideAppStartLogicHandlerProvider;
        private Provider<CleanupHelper> cleanupHelperProvider;
        private Provider<ActivityNavigationTracker> activityNavigationTrackerProvider;
        private Provider<BookmarkManager> bookmarkManagerProvider;
        private Provider<FileManager> provideFileManagerProvider;
        private Provider<Downloader> downloaderProvider;
        private Provider<DownloadHandler> downloadHandlerProvider;
        private Provider<AddFavoriteHandler> addFavoriteHandlerProvider;
        private Provider<RemoveDownloadHandler> removeDownloadHandlerProvider;
        private Provider<RemoveFavoriteHandler> removeFavoriteHandlerProvider;

        /**
         * All wiring is delegated to initialize(), so by the time the constructor returns, every
         * provider field is non-null and inject calls can run.
         */
        private BlumComponentsImpl(BlumApiModule blumApiModuleParam, PersistenceModule persistenceModuleParam, TrackingModule trackingModuleParam, Context contextParam) {

            initialize(blumApiModuleParam, persistenceModuleParam, trackingModuleParam, contextParam);

        }

        /**
         * Order matters here. Each factory call captures the provider values it receives at that
         * moment, so a provider must be assigned before any later line passes it in. For example,
         * the tracking manager provider must exist before the navigation tracker, bookmark manager
         * and downloader factories take it. Creating providers builds no objects; DoubleCheck
         * defers each object until its first get().
         */
        private void initialize(final BlumApiModule blumApiModuleParam, final PersistenceModule persistenceModuleParam, final TrackingModule trackingModuleParam, final Context contextParam) {
            // contextProvider is assigned inside this first statement, and the following lines
            // read that field. This line must therefore stay first, or those lines would receive
            // null. InstanceFactory simply hands back the given Context on every get().
            this.provideAppPreferencesProvider = DoubleCheck.provider(PersistenceModule_ProvideAppPreferencesFactory.create(persistenceModuleParam, contextProvider = InstanceFactory.create(contextParam)));
            // TOMAPIStorage is built from the Context alone. The tracking manager line below
            // depends on this provider, so it must come first.
            this.provideTOMAPIStorageProvider = DoubleCheck.provider(PersistenceModule_ProvideTOMAPIStorageFactory.create(persistenceModuleParam, contextProvider));
            // Storage is built from the Context alone. Every later object that needs Storage, such
            // as the four action handlers, reads this provider.
            this.provideStorageProvider = DoubleCheck.provider(PersistenceModule_ProvideStorageFactory.create(persistenceModuleParam, contextProvider));
            // The tracking manager needs both the Context and TOMAPIStorage. A first get() on it
            // therefore also creates the TOMAPIStorage if that does not exist yet.
            this.provideTrackingManagerProvider = DoubleCheck.provider(TrackingModule_ProvideTrackingManagerFactory.create(trackingModuleParam, contextProvider, provideTOMAPIStorageProvider));
            // The API client depends only on the caller-supplied module and on no other provider
            // here, so nothing else has to be set up before it.
            this.provideApiClientProvider = DoubleCheck.provider(BlumApiModule_ProvideApiClientFactory.create(blumApiModuleParam));
            // The AppStartLogicHandler comes from the persistence module with no inputs. Its
            // fields are set only if injectAppStartLogicHandler is later run on it.
            this.provideAppStartLogicHandlerProvider = DoubleCheck.provider(PersistenceModule_ProvideAppStartLogicHandlerFactory.create(persistenceModuleParam));
            // CleanupHelper takes only the app preferences provider, which is why it is placed
            // after the preferences line.
            this.cleanupHelperProvider = DoubleCheck.provider(CleanupHelper_Factory.create(provideAppPreferencesProvider));
            // The navigation tracker wraps the tracking manager provider, so a first get() here
            // creates the tracking manager as well.
            this.activityNavigationTrackerProvider = DoubleCheck.provider(ActivityNavigationTracker_Factory.create(provideTrackingManagerProvider));
            // The bookmark manager needs the Context and the tracking manager. All handlers and
            // fragments that receive a bookmark manager share this one object.
            this.bookmarkManagerProvider = DoubleCheck.provider(BookmarkManager_Factory.create(contextProvider, provideTrackingManagerProvider));
            // The file manager comes from the persistence module with no inputs, like the
            // AppStartLogicHandler.
            this.provideFileManagerProvider = DoubleCheck.provider(PersistenceModule_ProvideFileManagerFactory.create(persistenceModuleParam));
            // The downloader depends only on the tracking manager.
            this.downloaderProvider = DoubleCheck.provider(Downloader_Factory.create(provideTrackingManagerProvider));
            // The download handler draws on four providers (storage, bookmarks, tracking and
            // preferences), all assigned on earlier lines. Moving this line above any of them
            // would hand the factory a null provider.
            this.downloadHandlerProvider = DoubleCheck.provider(DownloadHandler_Factory.create(provideStorageProvider, bookmarkManagerProvider, provideTrackingManagerProvider, provideAppPreferencesProvider));
            // The add-favourite handler takes the same bookmark manager, tracking manager and
            // storage that the other handlers use, so all handlers act on shared objects.
            this.addFavoriteHandlerProvider = DoubleCheck.provider(AddFavoriteHandler_Factory.create(bookmarkManagerProvider, provideTrackingManagerProvider, provideStorageProvider));
            // Takes storage, bookmarks and tracking in a different argument order from the
            // favourite handlers. The order must match the factory's create signature, not the
            // order of the other lines.
            this.removeDownloadHandlerProvider = DoubleCheck.provider(RemoveDownloadHandler_Factory.create(provideStorageProvider, bookmarkManagerProvider, provideTrackingManagerProvider));
            // The last provider. No other provider depends on the four handlers, so they can sit
            // at the end in any order among themselves.
            this.removeFavoriteHandlerProvider = DoubleCheck.provider(RemoveFavoriteHandler_Factory.create(bookmarkManagerProvider, provideTrackingManagerProvider, provideStorageProvider));
        }

        /**
         * Each public inject overload only forwards to a private helper with the same target type.
         * Overload resolution picks the overload by the static type the caller passes.
         */
        @Override
        public void inject(SplashActivity splashActivity) {
            injectSplashActivity(splashActivity);
        }

        @Override
        public void inject(Storage storage) {
            injectStorage(storage);
        }

        @Override
        public void inject(BasketFragment.BasketViewModelFactory basketViewModelFactory) {
            injectBasketViewModelFactory(basketViewModelFactory);
        }

        @Override
        public void inject(CategoriesViewModel categoriesViewModel) {
            injectCategoriesViewModel(categoriesViewModel);
        }

        @Override
        public void inject(DocumentDownloadObserver documentDownloadObserver) {
            injectDocumentDownloadObserver(documentDownloadObserver);
        }

        @Override
        public void inject(FileManager fileManager) {
            injectFileManager(fileManager);
        }

        @Override
        public void inject(CountryViewModel countryViewModel) {
            injectCountryViewModel(countryViewModel);
        }

        @Override
        public void inject(LanguageViewModel languageViewModel) {
            injectLanguageViewModel(languageViewModel);
        }

        @Override
        public void inject(FolderFragment folderFragment) {
            injectFolderFragment(folderFragment);
        }

        @Override
        public void inject(CountryLanguageOptionsActivity countryLanguageOptionsActivity) {
            injectCountryLanguageOptionsActivity(countryLanguageOptionsActivity);
        }

        @Override
        public void inject(BlumApiClientImpl blumApiClientImpl) {
            injectBlumApiClientImpl(blumApiClientImpl);
        }

        @Override
        public void inject(ProductsViewModel productsViewModel) {
            injectProductsViewModel(productsViewModel);
        }

        @Override
        public void inject(OptionsFragment optionsFragment) {
            injectOptionsFragment(optionsFragment);
        }

        @Override
        public void inject(AppStartLogicHandler appStartLogicHandler) {
            injectAppStartLogicHandler(appStartLogicHandler);
        }

        @Override
        public void inject(TermsOfUseViewModel termsOfUseViewModel) {
            injectTermsOfUseViewModel(termsOfUseViewModel);
        }

        @Override
        public void inject(SetupActivity setupActivity) {
            injectSetupActivity(setupActivity);
        }

        @Override
        public void inject(StoreApplication storeApplication) {
            injectStoreApplication(storeApplication);
        }

        @Override
        public void inject(LanguageSelectionFragment languageSelectionFragment) {
        }

        @Override
        public void inject(CategoriesFragment categoriesFragment) {
            injectCategoriesFragment(categoriesFragment);
        }

        @Override
        public void inject(DetailFragment detailFragment) {
            injectDetailFragment(detailFragment);
        }

        @Override
        public void inject(CountrySelectionFragment countrySelectionFragment) {
        }

        @Override
        public void inject(TermsOfUseActivity termsOfUseActivity) {
            injectTermsOfUseActivity(termsOfUseActivity);
        }

        @Override
        public void inject(BlumApplication blumApplication) {
            injectBlumApplication(blumApplication);
        }

        @Override
        public void inject(MediaListViewModel mediaListViewModel) {
        }

        @Override
        public void inject(ProductsFragment productsFragment) {
            injectProductsFragment(productsFragment);
        }

        @Override
        public void inject(MainActivity mainActivity) {
            injectMainActivity(mainActivity);
        }

        @Override
        public void inject(DetailFragment.DetailViewModelFactory detailViewModelFactory) {
            injectDetailViewModelFactory(detailViewModelFactory);
        }

        @Override
        public void inject(FolderFragment.FolderViewModelFactory folderViewModelFactory) {
            injectFolderViewModelFactory(folderViewModelFactory);
        }

        @Override
        public void inject(BasketFragment basketFragment) {
            injectBasketFragment(basketFragment);
        }

        @Override
        public void inject(BlumRealmMigration blumRealmMigration) {
            injectBlumRealmMigration(blumRealmMigration);
        }

        @Override
        public void inject(FoldersViewModel foldersViewModel) {
            injectFoldersViewModel(foldersViewModel);
        }

        @Override
        public void inject(FoldersFragment foldersFragment) {
            injectFoldersFragment(foldersFragment);
        }

        /**
         * Sets four fields on Storage. Each get() may create its object on first use. For example,
         * the first Storage injection builds the BookmarkManager, which resolves the tracking
         * manager, which in turn builds the TOMAPIStorage from the Context.
         */
        private Storage injectStorage(Storage instance) {
            Storage_MembersInjector.injectBookmarkManager(instance, bookmarkManagerProvider.get());
            Storage_MembersInjector.injectFileManager(instance, provideFileManagerProvider.get());
            Storage_MembersInjector.injectDownloader(instance, downloaderProvider.get());
            // Storage gets the same tracking manager object that the BookmarkManager and the
            // Downloader injected above already hold, because all three draw on the same memoized
            // provider.
            Storage_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
            return instance;
        }

        /**
         * Gives the basket view model factory six dependencies. Because each provider is memoized,
         * the handlers set here hold the same Storage and BookmarkManager objects as this
         * factory's own fields.
         */
        private BasketFragment.BasketViewModelFactory injectBasketViewModelFactory(BasketFragment.BasketViewModelFactory instance) {
            BasketFragment_BasketViewModelFactory_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
            BasketFragment_BasketViewModelFactory_MembersInjector.injectDownloadHandler(instance, downloadHandlerProvider.get());
            BasketFragment_BasketViewModelFactory_MembersInjector.injectAddFavoriteHandler(instance, addFavoriteHandlerProvider.get());
            BasketFragment_BasketViewModelFactory_MembersInjector.injectRemoveDownloadHandler(instance, removeDownloadHandlerProvider.get());
            BasketFragment_BasketViewModelFactory_MembersInjector.injectStorage(instance, provideStorageProvider.get());
            BasketFragment_BasketViewModelFactory_MembersInjector.injectAppPreferences(instance, provideAppPreferencesProvider.get());
            return instance;
        }

        /**
         * Fills the fields covered by the NetworkViewModel and MediaViewModel injectors. The API
         * client is set first, then storage and preferences.
         */
        private CategoriesViewModel injectCategoriesViewModel(CategoriesViewModel instance) {
            NetworkViewModel_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
            MediaViewModel_MembersInjector.injectStorage(instance, provideStorageProvider.get());
            MediaViewModel_MembersInjector.injectAppPreferences(instance, provideAppPreferencesProvider.get());
            return instance;
        }

        /**
         * The download observer receives only Storage, the same single instance handed to every
         * other Storage consumer.
         */
        private DocumentDownloadObserver injectDocumentDownloadObserver(DocumentDownloadObserver instance) {
            DocumentDownloadObserver_MembersInjector.injectStorage(instance, provideStorageProvider.get());
            return instance;
        }

        /**
         * Sets only the app preferences field on the given FileManager object.
         */
        private FileManager injectFileManager(FileManager instance) {
            FileManager_MembersInjector.injectAppPreferences(instance, provideAppPreferencesProvider.get());
            return instance;
        }

        /**
         * Gives the country view model the API client, TOMAPIStorage and Storage. The language
         * view model below is wired the same way through its own injector.
         */
        private CountryViewModel injectCountryViewModel(CountryViewModel instance) {
            NetworkViewModel_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
            CountryViewModel_MembersInjector.injectTomapiStorage(instance, provideTOMAPIStorageProvider.get());
            CountryViewModel_MembersInjector.injectStorage(instance, provideStorageProvider.get());
            return instance;
        }

        /**
         * Mirrors the country view model. If one of the two gains a dependency, the other's
         * injector is separate and has to be changed on its own.
         */
        private LanguageViewModel injectLanguageViewModel(LanguageViewModel instance) {
            NetworkViewModel_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
            LanguageViewModel_MembersInjector.injectTomapiStorage(instance, provideTOMAPIStorageProvider.get());
            LanguageViewModel_MembersInjector.injectStorage(instance, provideStorageProvider.get());
            return instance;
        }

        /**
         * FolderFragment, DetailFragment and BasketFragment all receive the same two fields
         * through the MediaListFragment injector: the tracking manager and the bookmark manager.
         */
        private FolderFragment injectFolderFragment(FolderFragment instance) {
            MediaListFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
            MediaListFragment_MembersInjector.injectBookmarkManager(instance, bookmarkManagerProvider.get());
            return instance;
        }

        /**
         * Supplies five shared services to the country/language options screen, one of which is
         * the API client built only from the caller's module.
         */
        private CountryLanguageOptionsActivity injectCountryLanguageOptionsActivity(CountryLanguageOptionsActivity instance) {
            CountryLanguageOptionsActivity_MembersInjector.injectStorage(instance, provideStorageProvider.get());
            CountryLanguageOptionsActivity_MembersInjector.injectTomapiStorage(instance, provideTOMAPIStorageProvider.get());
            CountryLanguageOptionsActivity_MembersInjector.injectAppPreferences(instance, provideAppPreferencesProvider.get());
            CountryLanguageOptionsActivity_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
            CountryLanguageOptionsActivity_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
            return instance;
        }

        /**
         * Sets the TOMAPIStorage on a BlumApiClientImpl instance passed in by the caller. The API
         * client provider above does not run this helper on the object it returns.
         */
        private BlumApiClientImpl injectBlumApiClientImpl(BlumApiClientImpl instance) {
            BlumApiClientImpl_MembersInjector.injectTomapiStorage(instance, provideTOMAPIStorageProvider.get());
            return instance;
        }

        /**
         * Wired exactly like the categories view model: the API client through the network
         * injector, then storage and preferences through the media injector.
         */
        private ProductsViewModel injectProductsViewModel(ProductsViewModel instance) {
            NetworkViewModel_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
            MediaViewModel_MembersInjector.injectStorage(instance, provideStorageProvider.get());
            MediaViewModel_MembersInjector.injectAppPreferences(instance, provideAppPreferencesProvider.get());
            return instance;
        }

        /**
         * The options fragment takes six services, the most of any fragment here, including the
         * file manager and the API client.
         */
        private OptionsFragment injectOptionsFragment(OptionsFragment instance) {
            OptionsFragment_MembersInjector.injectTomapiStorage(instance, provideTOMAPIStorageProvider.get());
            OptionsFragment_MembersInjector.injectStorage(instance, provideStorageProvider.get());
            OptionsFragment_MembersInjector.injectFileManager(instance, provideFileManagerProvider.get());
            OptionsFragment_MembersInjector.injectAppPreferences(instance, provideAppPreferencesProvider.get());
            OptionsFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
            OptionsFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
            return instance;
        }

        /**
         * Sets preferences, TOMAPIStorage and the tracking manager. Asking for the tracking
         * manager can also create TOMAPIStorage, but both providers return the same shared object
         * either way.
         */
        private AppStartLogicHandler injectAppStartLogicHandler(AppStartLogicHandler instance) {
            AppStartLogicHandler_MembersInjector.injectAppPreferences(instance, provideAppPreferencesProvider.get());
            AppStartLogicHandler_MembersInjector.injectTomapiStorage(instance, provideTOMAPIStorageProvider.get());
            AppStartLogicHandler_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
            return instance;
        }

        /**
         * The terms view model needs only preferences and the tracking manager.
         */
        private TermsOfUseViewModel injectTermsOfUseViewModel(TermsOfUseViewModel instance) {
            TermsOfUseViewModel_MembersInjector.injectAppPreferences(instance, provideAppPreferencesProvider.get());
            TermsOfUseViewModel_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
            return instance;
        }

        /**
         * SetupActivity, TermsOfUseActivity and SplashActivity all receive the same
         * AppStartLogicHandler object from the memoized provider.
         */
        private SetupActivity injectSetupActivity(SetupActivity instance) {
            SetupActivity_MembersInjector.injectAppStartLogicHandler(instance, provideAppStartLogicHandlerProvider.get());
            SetupActivity_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
            return instance;
        }

        /**
         * Applies the same five BlumApplication fields as injectBlumApplication, then adds the
         * tracking manager through the StoreApplication injector. If the BlumApplication wiring
         * changes, both helpers must be changed together.
         */
        private StoreApplication injectStoreApplication(StoreApplication instance) {
            BlumApplication_MembersInjector.injectTomapiStorage(instance, provideTOMAPIStorageProvider.get());
            BlumApplication_MembersInjector.injectCleanupHelper(instance, cleanupHelperProvider.get());
            BlumApplication_MembersInjector.injectStorage(instance, provideStorageProvider.get());
            BlumApplication_MembersInjector.injectPreferences(instance, provideAppPreferencesProvider.get());
            BlumApplication_MembersInjector.injectActivityNavigationTracker(instance, activityNavigationTrackerProvider.get());
            StoreApplication_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
            return instance;
        }

        /**
         * The categories fragment needs only the tracking manager.
         */
        private CategoriesFragment injectCategoriesFragment(CategoriesFragment instance) {
            CategoriesFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
            return instance;
        }

        /**
         * Uses the MediaListFragment injector, so the detail fragment gets the same tracking and
         * bookmark fields as the folder and basket fragments.
         */
        private DetailFragment injectDetailFragment(DetailFragment instance) {
            MediaListFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
            MediaListFragment_MembersInjector.injectBookmarkManager(instance, bookmarkManagerProvider.get());
            return instance;
        }

        /**
         * Wired like SetupActivity: the shared start logic handler plus the tracking manager.
         */
        private TermsOfUseActivity injectTermsOfUseActivity(TermsOfUseActivity instance) {
            TermsOfUseActivity_MembersInjector.injectAppStartLogicHandler(instance, provideAppStartLogicHandlerProvider.get());
            TermsOfUseActivity_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
            return instance;
        }

        /**
         * Sets TOMAPIStorage, the cleanup helper, storage, preferences and the navigation tracker.
         * Requesting the cleanup helper or the navigation tracker first creates its own
         * dependency, preferences or the tracking manager.
         */
        private BlumApplication injectBlumApplication(BlumApplication instance) {
            BlumApplication_MembersInjector.injectTomapiStorage(instance, provideTOMAPIStorageProvider.get());
            BlumApplication_MembersInjector.injectCleanupHelper(instance, cleanupHelperProvider.get());
            BlumApplication_MembersInjector.injectStorage(instance, provideStorageProvider.get());
            BlumApplication_MembersInjector.injectPreferences(instance, provideAppPreferencesProvider.get());
            BlumApplication_MembersInjector.injectActivityNavigationTracker(instance, activityNavigationTrackerProvider.get());
            return instance;
        }

        /**
         * The products fragment needs only the tracking manager.
         */
        private ProductsFragment injectProductsFragment(ProductsFragment instance) {
            ProductsFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
            return instance;
        }

        /**
         * Gives the main activity TOMAPIStorage, Storage and the tracking manager, all shared with
         * every other consumer.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            MainActivity_MembersInjector.injectTomapiStorage(instance, provideTOMAPIStorageProvider.get());
            MainActivity_MembersInjector.injectStorage(instance, provideStorageProvider.get());
            MainActivity_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
            return instance;
        }

        /**
         * Like the basket factory, but it also takes the API client. The download, add-favourite
         * and remove-download handlers it receives are the single instances used everywhere.
         */
        private DetailFragment.DetailViewModelFactory injectDetailViewModelFactory(DetailFragment.DetailViewModelFactory instance) {
            DetailFragment_DetailViewModelFactory_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
            DetailFragment_DetailViewModelFactory_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
            DetailFragment_DetailViewModelFactory_MembersInjector.injectDownloadHandler(instance, downloadHandlerProvider.get());
            DetailFragment_DetailViewModelFactory_MembersInjector.injectAddFavoriteHandler(instance, addFavoriteHandlerProvider.get());
            DetailFragment_DetailViewModelFactory_MembersInjector.injectRemoveDownloadHandler(instance, removeDownloadHandlerProvider.get());
            DetailFragment_DetailViewModelFactory_MembersInjector.injectStorage(instance, provideStorageProvider.get());
            DetailFragment_DetailViewModelFactory_MembersInjector.injectAppPreferences(instance, provideAppPreferencesProvider.get());
            return instance;
        }

        /**
         * Takes the remove-favourite handler instead of the add-favourite handler, and also takes
         * the bookmark manager. That adds up to seven fields.
         */
        private FolderFragment.FolderViewModelFactory injectFolderViewModelFactory(FolderFragment.FolderViewModelFactory instance) {
            FolderFragment_FolderViewModelFactory_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
            FolderFragment_FolderViewModelFactory_MembersInjector.injectDownloadHandler(instance, downloadHandlerProvider.get());
            FolderFragment_FolderViewModelFactory_MembersInjector.injectRemoveFavoriteHandler(instance, removeFavoriteHandlerProvider.get());
            FolderFragment_FolderViewModelFactory_MembersInjector.injectRemoveDownloadHandler(instance, removeDownloadHandlerProvider.get());
            FolderFragment_FolderViewModelFactory_MembersInjector.injectStorage(instance, provideStorageProvider.get());
            FolderFragment_FolderViewModelFactory_MembersInjector.injectAppPreferences(instance, provideAppPreferencesProvider.get());
            FolderFragment_FolderViewModelFactory_MembersInjector.injectBookmarkManager(instance, bookmarkManagerProvider.get());
            return instance;
        }

        /**
         * Same two fields as the folder and detail fragments, through the MediaListFragment
         * injector.
         */
        private BasketFragment injectBasketFragment(BasketFragment instance) {
            MediaListFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
            MediaListFragment_MembersInjector.injectBookmarkManager(instance, bookmarkManagerProvider.get());
            return instance;
        }

        /**
         * The Realm migration receives only the app preferences, the same object shared with every
         * other preferences consumer.
         */
        private BlumRealmMigration injectBlumRealmMigration(BlumRealmMigration instance) {
            BlumRealmMigration_MembersInjector.injectAppPreferences(instance, provideAppPreferencesProvider.get());
            return instance;
        }

        /**
         * The folders view model needs only the shared bookmark manager.
         */
        private FoldersViewModel injectFoldersViewModel(FoldersViewModel instance) {
            FoldersViewModel_MembersInjector.injectBookmarkManager(instance, bookmarkManagerProvider.get());
            return instance;
        }

        /**
         * The folders fragment needs only the tracking manager.
         */
        private FoldersFragment injectFoldersFragment(FoldersFragment instance) {
            FoldersFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
            return instance;
        }

        /**
         * The splash activity receives only the shared AppStartLogicHandler, the same object given
         * to the setup and terms screens.
         */
        private SplashActivity injectSplashActivity(SplashActivity instance) {
            SplashActivity_MembersInjector.injectAppStartLogicHandler(instance, provideAppStartLogicHandlerProvider.get());
            return instance;
        }
    }
}
