/*
 * Runs a two-page swipe flow where the user picks a country or region and then a language, and
 * applies the choice. onCreate takes a snapshot of the country and language ids held in
 * TOMAPIStorage. On save, that snapshot is compared with what storage holds then. If nothing
 * changed the screen just closes; if downloaded files exist a dialog asks first; otherwise, or on
 * confirm, a local broadcast goes out, a background task wipes media data and sync state, and the
 * app restarts at the splash screen. Backing out or declining writes the snapshot back into
 * storage.
 */
package com.lorlerix.easyassembly.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.databinding.ActivitySetupBinding;
import com.lorlerix.easyassembly.network.api.BlumApiClient;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.Trackable;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.ui.onboarding.CountrySelectionFragment;
import com.lorlerix.easyassembly.ui.onboarding.LanguageSelectionFragment;
import com.lorlerix.easyassembly.ui.onboarding.SimpleListFragment;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts as the list fragments' selection listener, so picking an item enables Next, and as a
 * Trackable whose element path follows the current page.
 */
public class CountryLanguageOptionsActivity extends BlumActivity implements SimpleListFragment.OnSimpleListFragmentInteractionListener, Trackable {


    /**
     * Action of the local broadcast sent just before content is cleared.
     */
    public static final String CountryLanguageOptionsChangedBroadcast = "CountryLanguageOptionsChangedBroadcast";
    /**
     * Bundle keys under which the snapshot ids survive recreation of the activity.
     */
    public static final String DOWNLOADED_MEDIA_COUNTRY_ID = "DOWNLOADED_MEDIA_COUNTRY_ID";
    public static final String DOWNLOADED_MEDIA_LANGUAGE_ID = "DOWNLOADED_MEDIA_LANGUAGE_ID";
    /**
     * Page 0 is country and page 1 is language; handlePageChange and nextPage hard-code 1 as the
     * last page.
     */
    private static final int NUM_PAGES = 2;

    @Inject Storage storage;
    @Inject TOMAPIStorage tomapiStorage;
    @Inject AppPreferences appPreferences;
    @Inject BlumApiClient apiClient;
    @Inject TrackingManager trackingManager;

    private ViewPager mPager;
    private ScreenSlidePagerAdapter mPagerAdapter;
    private Button backButton;
    private Button nextButton;
    private ImageView[] indicators;
    private ActivitySetupBinding binding;
    private AlertDialog confirmationDialog;
    /**
     * Country and language ids in storage when the screen opened, used to detect a change and to
     * undo it on cancel; moved to the new values just before content is cleared.
     */
    private String downloadedMediaCountryId;
    private String downloadedMediaLanguageId;

    /**
     * Background wipe of media state; an AsyncTask instance can be executed only once, and
     * onPostExecute restarts the app in a new task.
     */
    private AsyncTask<Void, Void, String> clearContentAsyncTask = new AsyncTask<Void, Void, String>() {

        @Override
        protected String doInBackground(Void... voids) {
            // Runs off the main thread; the blog URL is cleared along with media data and sync
            // markers.
            appPreferences.setBlogUrl(null);
            // Running downloads are cancelled and the download-all flag is turned off before
            // stored media data is cleared.
            storage.cancelAllDownloads();
            appPreferences.setIsDownloadAll(false);
            storage.clearRealmMediaData();
            // downloaded media was removed, reset the media sync state to force re-fetching
            appPreferences.setLastSyncedMediaRevision(null);
            appPreferences.setLastMediaCheckDate(null);
            appPreferences.setReloadedOnceDuringRuntime(false);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // restart app so the changes are applied
            Intent i = new Intent(CountryLanguageOptionsActivity.this, SplashActivity.class);
            // CLEAR_TASK with NEW_TASK drops this activity and the rest of its task, so the splash
            // screen starts the app fresh with the cleared settings.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    };

    /**
     * path is the tracking base path, to which getElementPath and the page tracking append
     * "/market" or "/market/language".
     */
    public static Intent createIntent(Activity sourceActivity, String path)
    {
        Intent intent = new Intent(sourceActivity, CountryLanguageOptionsActivity.class);
        intent.putExtra(BlumActivity.EXTRA_PATH, path);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inject dependencies
        BlumApplication.getInstance().getComponents().inject(this);

        // The layout must be bound first, because the setup helpers read the pager, buttons,
        // indicator container and progress overlay from binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setup);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Order matters: the indicators size themselves from the adapter made in setupViewPager,
        // and handlePageChange, fired by the pager listener, uses both buttons and indicators.
        setupViewPager();
        setupViewPagerIndicators();
        setupButtons();
        confirmationDialog = setupConfirmationDialog();
        // On recreation onRestoreInstanceState overwrites this snapshot with the saved one, so a
        // pick made before rotation is not mistaken for the original value.
        downloadedMediaCountryId = tomapiStorage.getCountry();
        downloadedMediaLanguageId = tomapiStorage.getLanguage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(DOWNLOADED_MEDIA_COUNTRY_ID, downloadedMediaCountryId);
        outState.putString(DOWNLOADED_MEDIA_LANGUAGE_ID, downloadedMediaLanguageId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A missing key yields an empty string, which countryOrLanguageChanged and
        // restoreSelection treat as having no original value.
        downloadedMediaCountryId = savedInstanceState.getString(DOWNLOADED_MEDIA_COUNTRY_ID, "");
        downloadedMediaLanguageId = savedInstanceState.getString(DOWNLOADED_MEDIA_LANGUAGE_ID, "");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar Up arrow behaves like Back: it goes to the previous page, or restores
            // the selection and closes.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupViewPager() {
        // Instantiate a ViewPager and a PagerAdapter.
        mPager = binding.pager;
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Called repeatedly while scrolling, so title, buttons and indicators follow the
                // page under the scroll position, not only the settled one.
                setTitle(mPagerAdapter.getPageTitle(position));

                handlePageChange(position);
            }

            @Override
            public void onPageSelected(int position) {
                String countryElement = "/market";
                String languageElement = "/market/language";

                // Example: a base path of "/settings" gives "/settings/market" and
                // "/settings/market/language".
                String basePath = getIntent().getStringExtra(BlumActivity.EXTRA_PATH);

                String countryPath = basePath + countryElement;
                String languagePath = basePath + languageElement;

                // send tracking events
                if(mPagerAdapter.getItem(position).getClass() == CountrySelectionFragment.class) {
                    trackingManager.trackNavigation(languagePath, countryPath, TrackingPayloadBuilder.Category.BACK_LINK, TrackingPayloadBuilder.Action.CLICK);
                    trackingManager.trackPageView(countryPath);

                } else if(mPagerAdapter.getItem(position).getClass() == LanguageSelectionFragment.class) {
                    trackingManager.trackNavigation(countryPath, languagePath, TrackingPayloadBuilder.Category.NEXT_LINK, TrackingPayloadBuilder.Action.CLICK);
                    trackingManager.trackPageView(languagePath);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void handlePageChange(int position){
        // Back is disabled only on page 0 and Next is enabled on every page; on page 1, the last
        // one, Next reads as Save.
        backButton.setEnabled(position > 0);

        nextButton.setEnabled(true);

        if(position == 1){
            nextButton.setText(BlumApplication.getInstance().getResources().getString(R.string.language_country_options_save));
        }
        else {
            nextButton.setText(BlumApplication.getInstance().getResources().getString(R.string.onboarding_next));
        }

        // All indicators are reset before the one for position is marked, so exactly one shows as
        // selected.
        for (int i = 0; i < NUM_PAGES; i++) {
            indicators[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_page_indicator));
        }

        indicators[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_page_indicator));
    }

    private void setupButtons(){
        backButton = binding.backButton;
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        nextButton = binding.nextButton;
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextPage();
            }
        });
    }

    /**
     * Back is ignored while the clear task runs. On page 0 the original selection is written back
     * before the activity closes; on page 1 the pager only moves to page 0.
     */
    @Override
    public void onBackPressed() {
        // do not allow to go back while we are working
        if(clearContentAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            // nothing
        } else if (mPager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            restoreSelection();
            super.onBackPressed();
        } else {
            // Otherwise, select the previous step.
            mPager.setCurrentItem(mPager.getCurrentItem() - 1, true);
        }
    }

    /**
     * On the last page this decides how to apply the choice: unchanged closes, changed with
     * downloaded files asks through the dialog, changed without files clears at once. From page 0
     * the next page's fragment is refreshed before the pager moves to it.
     */
    public void nextPage() {
        if(mPager.getCurrentItem() == 1) {
            if (!countryOrLanguageChanged()) {
                finish();
            } else if (this.userHasDownloadedFiles()) {
                this.confirmationDialog.show();
            } else {
                this.clearSettingsAndDeleteDownloadedContentAsyncAndFinish();
            }
        }
        else {
            int newPosition = mPager.getCurrentItem() + 1;
            // getFragment returns only an instance the adapter already holds, so it can be null
            // and no refresh happens; instanceof is false for null.
            Fragment fragment = mPagerAdapter.getFragment(newPosition);
            if(fragment instanceof  SimpleListFragment) {
                ((SimpleListFragment)fragment).triggerRefresh();
            }

            mPager.setCurrentItem( newPosition, true);
        }
    }

    private boolean userHasDownloadedFiles(){
        // True when storage counts at least one downloaded file.
        return storage.retrieveNumberDownloadedFiles() > 0;
    }

    /**
     * An empty snapshot id never counts as a change. Example: snapshot country "A" with storage
     * now "B" gives true, while "A" against "A" with the language also unchanged gives false, so
     * saving just closes.
     */
    private boolean countryOrLanguageChanged(){
        boolean countryChanged =
                !downloadedMediaCountryId.isEmpty() &&
                !downloadedMediaCountryId.equals(tomapiStorage.getCountry());

        boolean languageChanged =
                !downloadedMediaLanguageId.isEmpty() &&
                !downloadedMediaLanguageId.equals(tomapiStorage.getLanguage());

        return countryChanged || languageChanged;
    }

    /**
     * Only enables; handlePageChange also enables Next on every page change.
     */
    public void activateNextButton() { nextButton.setEnabled(true); }

    private void setupViewPagerIndicators(){
        // One indicator per adapter page, each with 4dp side margins, added in order to the
        // container; the first starts selected to match the pager's initial page.
        int numPages = mPagerAdapter.getCount();

        indicators = new ImageView[numPages];
        for (int i = 0; i < numPages; i++) {
            indicators[i] = new ImageView(this);
            indicators[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_page_indicator));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(convertDpToPixels(4), 0, convertDpToPixels(4), 0);

            binding.viewPagerIndicator.addView(indicators[i], params);
        }

        indicators[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_page_indicator));
    }

    /**
     * Scales by display density and truncates to int; for example, 4dp at density 2.0 gives 8px.
     */
    private int convertDpToPixels(int dpValue){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * Called by the list fragments when an item is picked.
     */
    @Override
    public void onListItemSelected() {
        activateNextButton();
    }

    /**
     * Base path plus "/market" on page 0 or "/market/language" on page 1, for example
     * "/settings/market"; null when the intent carries no path.
     */
    @Override
    public String getElementPath() {
        if(getIntent().hasExtra(EXTRA_PATH))
        {
            String extraPath = mPager.getCurrentItem() == 0 ? "/market" : "/market/language";
            return getIntent().getStringExtra(EXTRA_PATH) + extraPath;
        }else{
            return null;
        }
    }

    /**
     * A simple pager adapter that represents 2 Fragments in sequence.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Live fragments by position, reachable by the activity through getFragment. Entries are
         * added in getItem and removed in destroyItem, so the map holds only pages the pager
         * currently keeps.
         */
        private Map<Integer, Fragment> fragments = new HashMap<>();
        /**
         * Index 0 is the country/region title and 1 the language title, matching NUM_PAGES.
         */
        private String[] titles = {BlumApplication.getInstance().getResources().getString(R.string.country_region),
                BlumApplication.getInstance().getResources().getString(R.string.language)};

        ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Returns the cached fragment or creates one: position 0 gets the country page and any
         * other position the language page. onPageSelected calls this too, not only the pager.
         */
        @Override
        public Fragment getItem(int position) {
            // try to retrieve fragment from map if it exists
            Fragment fragment = getFragment(position);

            // if the fragment does not exist, create it and store it in the map
            if(fragment == null) {
                if (position == 0) {
                    fragment = new CountrySelectionFragment();
                } else {
                    fragment = new LanguageSelectionFragment();
                }
                fragments.put(position, fragment);
            }

            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            fragments.remove(position);
        }

        // return instance of fragment for given position
        Fragment getFragment(int position) {
          return fragments.get(position);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

    /* Dialog */
    private AlertDialog setupConfirmationDialog() {
        // The positive button applies the change and clears content. The negative button writes
        // the snapshot back into storage, discarding the new pick, and closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.change_prefs_dialog_title)
                    .setMessage(R.string.change_prefs_dialog_message)
                    .setPositiveButton(R.string.change_prefs_dialog_button_positive, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            clearSettingsAndDeleteDownloadedContentAsyncAndFinish();
                        }
                    })
                    .setNegativeButton(R.string.change_prefs_dialog_button_negative, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            restoreSelection();
                            finish();
                        }
                    });
        return builder.create();
    }

    /**
     * Shows the progress overlay and moves the snapshot to the new values, so a later
     * restoreSelection finds nothing to undo. It then broadcasts the change and starts the wipe,
     * which ends in an app restart.
     */
    private void clearSettingsAndDeleteDownloadedContentAsyncAndFinish() {
        binding.progressContainer.setVisibility(View.VISIBLE);
        downloadedMediaCountryId = tomapiStorage.getCountry();
        downloadedMediaLanguageId = tomapiStorage.getLanguage();
        sendBroadcast(CountryLanguageOptionsActivity.CountryLanguageOptionsChangedBroadcast);
        clearContentAsyncTask.execute();
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered within this app process get
     * it.
     */
    private void sendBroadcast(String intentIdentifier) {
        Intent intent = new Intent(intentIdentifier);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Each snapshot id is written back only when it is non-empty and differs from the stored
     * value; empty ids leave storage as it is.
     */
    private void restoreSelection() {
        if(!downloadedMediaCountryId.isEmpty() && !tomapiStorage.getCountry().equals(downloadedMediaCountryId)) {
            tomapiStorage.setCountry(downloadedMediaCountryId);
        }
        if(!downloadedMediaLanguageId.isEmpty() && !tomapiStorage.getLanguage().equals(downloadedMediaLanguageId)) {
            tomapiStorage.setLanguage(downloadedMediaLanguageId);
        }
    }
}
