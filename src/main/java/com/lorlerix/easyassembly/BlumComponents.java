/*
 * Declares the single @Singleton Dagger graph and every class it can fill. Modules for the API,
 * persistence and tracking supply the bindings, and the builder takes the Context and a
 * BlumApiModule before build. Classes with @Inject fields that Android or plain code constructs
 * (activities, fragments, view models, Storage, the migration) call the matching inject method on
 * the component from BlumApplication.getInstance(). That component must already exist, which
 * BlumApplication.onCreate ensures.
 */
package com.lorlerix.easyassembly;

import android.content.Context;

import com.lorlerix.easyassembly.network.api.BlumApiClientImpl;
import com.lorlerix.easyassembly.network.api.BlumApiModule;
import com.lorlerix.easyassembly.network.api.DocumentDownloadObserver;
import com.lorlerix.easyassembly.persistence.BlumRealmMigration;
import com.lorlerix.easyassembly.persistence.PersistenceModule;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.ui.CountryLanguageOptionsActivity;
import com.lorlerix.easyassembly.ui.MainActivity;
import com.lorlerix.easyassembly.ui.SplashActivity;
import com.lorlerix.easyassembly.ui.TermsOfUseActivity;
import com.lorlerix.easyassembly.ui.fragment.BasketFragment;
import com.lorlerix.easyassembly.ui.fragment.CategoriesFragment;
import com.lorlerix.easyassembly.ui.fragment.DetailFragment;
import com.lorlerix.easyassembly.ui.fragment.FolderFragment;
import com.lorlerix.easyassembly.ui.fragment.FoldersFragment;
import com.lorlerix.easyassembly.ui.fragment.OptionsFragment;
import com.lorlerix.easyassembly.ui.fragment.ProductsFragment;
import com.lorlerix.easyassembly.ui.helper.FileManager;
import com.lorlerix.easyassembly.ui.onboarding.CountrySelectionFragment;
import com.lorlerix.easyassembly.ui.onboarding.LanguageSelectionFragment;
import com.lorlerix.easyassembly.ui.onboarding.SetupActivity;
import com.lorlerix.easyassembly.viewmodel.CategoriesViewModel;
import com.lorlerix.easyassembly.viewmodel.CountryViewModel;
import com.lorlerix.easyassembly.viewmodel.FoldersViewModel;
import com.lorlerix.easyassembly.viewmodel.LanguageViewModel;
import com.lorlerix.easyassembly.viewmodel.MediaListViewModel;
import com.lorlerix.easyassembly.viewmodel.ProductsViewModel;
import com.lorlerix.easyassembly.viewmodel.TermsOfUseViewModel;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The application's component (DaggerBlumComponents implements it). BlumApplication builds it
 * with the application Context and the BlumApiModule that knows the content server's URL.
 */
@Singleton
@Component(modules = {BlumApiModule.class, PersistenceModule.class, TrackingModule.class})
public interface BlumComponents {

    // Dagger chooses the injector by the parameter's declared type, so each class needs its own
    // overload. Passing a subclass to a parent's method leaves the subclass's own fields empty.
    void inject(SplashActivity splashActivity);

    void inject(Storage storage);

    void inject(BasketFragment.BasketViewModelFactory basketViewModelFactory);

    void inject(CategoriesViewModel categoriesViewModel);

    void inject(DocumentDownloadObserver documentDownloadObserver);

    void inject(FileManager fileManager);

    void inject(CountryViewModel countryViewModel);

    void inject(LanguageViewModel languageViewModel);

    void inject(FolderFragment folderFragment);

    void inject(CountryLanguageOptionsActivity countryLanguageOptionsActivity);

    void inject(BlumApiClientImpl blumApiClientImpl);

    void inject(ProductsViewModel productsViewModel);

    void inject(OptionsFragment optionsFragment);

    // Called from AppStartLogicHandler's constructor. The handler has no @Inject constructor, so
    // each new handler gets its fields only through this method.
    void inject(AppStartLogicHandler appStartLogicHandler);

    void inject(TermsOfUseViewModel termsOfUseViewModel);

    void inject(SetupActivity setupActivity);

    void inject(StoreApplication storeApplication);

    void inject(LanguageSelectionFragment languageSelectionFragment);

    void inject(CategoriesFragment categoriesFragment);

    void inject(DetailFragment detailFragment);

    void inject(CountrySelectionFragment countrySelectionFragment);

    void inject(TermsOfUseActivity termsOfUseActivity);

    void inject(BlumApplication blumApplication);

    void inject(MediaListViewModel mediaListViewModel);

    void inject(ProductsFragment productsFragment);

    void inject(MainActivity mainActivity);

    // The fragments' nested factories are injected separately from their fragments. A factory
    // created without calling this keeps null fields.
    void inject(DetailFragment.DetailViewModelFactory detailViewModelFactory);

    void inject(FolderFragment.FolderViewModelFactory folderViewModelFactory);

    void inject(BasketFragment basketFragment);

    void inject(BlumRealmMigration blumRealmMigration);

    void inject(FoldersViewModel foldersViewModel);

    void inject(FoldersFragment foldersFragment);

    // @BindsInstance makes the given Context available to every binding in the graph, and build
    // fails if it was not set. The API module is handed in already built, since it takes the
    // content server URL as a constructor argument.
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder context(Context context);

        Builder blumApiModule(BlumApiModule blumApiModule);

        BlumComponents build();
    }
}
