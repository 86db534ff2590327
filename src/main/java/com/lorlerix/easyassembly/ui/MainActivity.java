/*
 * Hosts the app's four bottom-navigation tabs, each with its own fragment back stack managed by
 * FragNavController, and pushes detail screens onto the current tab when its fragments report a
 * selection through the callback interfaces. The bottom navigation items map to the INDEX_
 * constants, which must match the order in which initNavController adds the root fragments.
 * Navigation is tracked in two ways: a FragmentNavigationTracker registered with the fragment
 * manager supplies this activity's element path, and TabSwitchHelper reports tab switches and
 * back-pops to TrackingManager as from/to path pairs. A country or language change clears every
 * tab's stack back to its root, and leaving the activity for good cancels all storage downloads.
 */
package com.lorlerix.easyassembly.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.databinding.ActivityMainBinding;
import com.lorlerix.easyassembly.model.Category;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.FragmentNavigationTracker;
import com.lorlerix.easyassembly.tracking.Trackable;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.ui.fragment.BasketFragment;
import com.lorlerix.easyassembly.ui.fragment.CategoriesFragment;
import com.lorlerix.easyassembly.ui.fragment.DetailFragment;
import com.lorlerix.easyassembly.ui.fragment.FolderFragment;
import com.lorlerix.easyassembly.ui.fragment.FoldersFragment;
import com.lorlerix.easyassembly.ui.fragment.OptionsFragment;
import com.lorlerix.easyassembly.ui.fragment.ProductsFragment;
import com.lorlerix.easyassembly.ui.helper.CountryLanguageOptionsObserver;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ncapdevi.fragnav.FragNavController;
import com.ncapdevi.fragnav.FragNavTransactionOptions;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainActivity extends BlumActivity implements ProductsFragment.ProductsFragmentCallback,
        CategoriesFragment.CategorySelectedListener,
        FoldersFragment.FoldersFragmentCallback,
        CountryLanguageOptionsObserver.CountryLanguageOptionsObserverCallback,
        Trackable {

    /**
     * Tab indices into the root fragment list; initNavController adds the roots in this same
     * order, so changing one means reordering the other.
     */
    private static final int INDEX_CATEGORIES = 0;
    private static final int INDEX_BASKET = 1;
    private static final int INDEX_FOLDERS = 2;
    private static final int INDEX_OPTIONS = 3;

    /**
     * Built at field initialization with one back stack per tab inside fragment_container; it only
     * becomes usable after setRootFragments and initialize run in initNavController.
     */
    private FragNavController navController =
            new FragNavController(getSupportFragmentManager(), R.id.fragment_container);

    /**
     * Shared by pushes and back-pops: state loss is allowed so a transaction after
     * onSaveInstanceState does not throw, and fades are used for enter, exit and both pop
     * directions.
     */
    private FragNavTransactionOptions navOptions =
            new FragNavTransactionOptions.Builder()
                    .allowStateLoss(true)
                    .customAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                    .build();

    private CountryLanguageOptionsObserver countryLanguageOptionsObserver;

    private TabSwitchHelper tabSwitchHelper;

    ActivityMainBinding mBinding;

    @Inject
    Storage storage;

    private FragmentNavigationTracker fragmentNavigationTracker;

    @Inject
    TOMAPIStorage tomapiStorage;

    @Inject
    TrackingManager trackingManager;

    public static Intent createIntent(Activity parent) {
        return new Intent(parent, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before initNavController because it is registered there as the transaction
        // listener.
        tabSwitchHelper = new TabSwitchHelper();
        initNavController(savedInstanceState);

        // Fills storage, tomapiStorage and trackingManager; the tracker below needs
        // trackingManager, so it must be built after this call.
        BlumApplication.getInstance().getComponents()
                .inject(this);

        fragmentNavigationTracker = new FragmentNavigationTracker(trackingManager);
        // Not recursive, so only fragments held directly by the activity's fragment manager are
        // reported, not their child fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentNavigationTracker, false);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        setSupportActionBar(mBinding.mainToolbar);

        mBinding.bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each menu item selects a tab by index; ids not listed fall through and the item
                // is still reported as selected by returning true.
                switch (item.getItemId()){
                    case R.id.menu_favorites: navController.switchTab(INDEX_FOLDERS); break;
                    case R.id.menu_downloads: navController.switchTab(INDEX_BASKET); break;
                    case R.id.menu_library: navController.switchTab(INDEX_CATEGORIES); break;
                    case R.id.menu_options: navController.switchTab(INDEX_OPTIONS); break;
                }

                return true;
            }
        });

        // Only on a fresh start: selecting the library item fires the listener above and switches
        // to the categories tab, while after recreation the saved selection and stacks are used
        // instead.
        if (savedInstanceState == null) {
            mBinding.bottomNavigation.setSelectedItemId(R.id.menu_library);
        }

        // Unregistered in onDestroy; a received broadcast clears all tab stacks through
        // receivedCountryLanguageOptionsChangedBroadcast.
        countryLanguageOptionsObserver = new CountryLanguageOptionsObserver(this);
        countryLanguageOptionsObserver.register(this);
    }

    private void initNavController(Bundle savedInstanceState) {
        List<Fragment> fragments = new ArrayList<>(4);
        // Root fragments in the order of the tab indices
        fragments.add(new CategoriesFragment());
        fragments.add(new BasketFragment());
        fragments.add(new FoldersFragment());
        fragments.add(new OptionsFragment());
        navController.setRootFragments(fragments);
        navController.setTransactionListener(tabSwitchHelper);
        // Opens the categories tab unless savedInstanceState holds a saved tab and stacks.
        navController.initialize(INDEX_CATEGORIES, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        countryLanguageOptionsObserver.unregister(this);

        // Rotation and other configuration changes destroy and recreate the activity, so downloads
        // are cancelled only when it is really going away.
        if (!isChangingConfigurations()) {
            storage.cancelAllDownloads();
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current tab and each tab's stack into the same bundle that initNavController
        // later passes to initialize.
        navController.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back first pops within the current tab; only at a tab root does it fall through to the
        // superclass back handling.
        if (!navController.isRootFragment()) {
            navController.popFragment(navOptions);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void signalPresentDetailsForProduct(String categoryId, String productId) {
        // Pushed onto the current tab's stack, so back returns to the list that reported the
        // selection; the folder and category callbacks below work the same way.
        DetailFragment fragment = DetailFragment.newInstance(categoryId, productId);

        navController.pushFragment(fragment, navOptions);
    }

    @Override
    public void folderSelected(String folderId, String folderName) {
        FolderFragment fragment = FolderFragment.newInstance(folderId, folderName);

        navController.pushFragment(fragment, navOptions);
    }

    @Override
    public void onCategorySelected(Category category) {
        ProductsFragment fragment = ProductsFragment.newInstance(category.getId(), category.getName());

        navController.pushFragment(fragment, navOptions);
    }

    @Override
    public void setNeedsOptionsMenuInvalidated() {
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onSupportNavigateUp() {

        // Up is handled exactly like back, popping the current tab or falling through to the
        // superclass handling.
        onBackPressed();

        return false;
    }

    private void clearNavigationStack() {
        // getSize() is the number of tabs, four here, and each stack is cleared back to its root
        // fragment, dropping screens built for the old country or language.
        for (int i=0; i<navController.getSize(); i++) {
            navController.clearStack(i, new FragNavTransactionOptions.Builder()
                    .allowStateLoss(true)
                    .build());
        }
    }

    @Override
    public void receivedCountryLanguageOptionsChangedBroadcast() {
        clearNavigationStack();
    }

    @Override
    public String getElementPath() {
        // Delegates to the tracker created in onCreate, so this must not be called before onCreate
        // has run.
        return fragmentNavigationTracker.getCurrentElementPath();
    }

    /**
     * Listens to FragNavController transactions and reports them to TrackingManager as a move from
     * the currently resumed fragment to the fragment being shown.
     */
    private class TabSwitchHelper implements FragNavController.TransactionListener {
        private Fragment getCurrentFragment() {
            // Takes the first resumed fragment as the screen being left; returns null when none is
            // resumed, in which case nothing is tracked.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.isResumed()) {
                    return fragment;
                }
            }

            return null;
        }

        @Override
        public void onTabTransaction(Fragment fragment, int index) {
            Fragment currentFragment = getCurrentFragment();

            // Both ends must be Trackable to build a from/to pair; the callback fires on the next
            // fragment start reported by the manager and removes itself, so each tab switch is
            // tracked at most once.
            if (currentFragment instanceof Trackable && fragment instanceof Trackable) {
                getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentStarted(FragmentManager fm, Fragment f) {
                        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);

                        trackingManager.trackNavigation(((Trackable) currentFragment).getElementPath(),
                                ((Trackable) fragment).getElementPath(),
                                TrackingPayloadBuilder.Category.TAB,
                                TrackingPayloadBuilder.Action.CLICK);
                    }
                }, false);
            }
        }

        @Override
        public void onFragmentTransaction(Fragment fragment, FragNavController.TransactionType transactionType) {
            Fragment currentFragment = getCurrentFragment();

            // Only back-pops are tracked here, tagged as back-button clicks; pushes and other
            // transaction types are not reported by this listener.
            if (transactionType == FragNavController.TransactionType.POP) {
                if (currentFragment instanceof Trackable && fragment instanceof Trackable) {
                    trackingManager.trackNavigation(((Trackable) currentFragment).getElementPath(),
                            ((Trackable) fragment).getElementPath(),
                            TrackingPayloadBuilder.Category.BACK_BUTTON,
                            TrackingPayloadBuilder.Action.CLICK);
                }
            }
        }
    }
}
