/*
 * Lets the user change country and language after setup, reusing the onboarding layout with a
 * country page and a language page. onCreate records the ids tomapiStorage holds as a baseline,
 * and the baseline survives recreation through the instance state. Save on page 1 compares the
 * baseline with tomapiStorage. If nothing changed, the activity finishes; if something changed and
 * files are downloaded, a dialog asks first; if something changed and no files exist, clearing
 * starts at once. Clearing runs clearContentAsyncTask, which wipes media data and sync preferences
 * off the main thread and then finishes the activity. Leaving by Back or Up writes the baseline
 * back into tomapiStorage first.
 */
package com.lorlerix.easyassembly.ui.options;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.databinding.ActivityOnboardingBinding;
import com.lorlerix.easyassembly.network.api.BlumApiClient;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.ui.BlumActivity;
import com.lorlerix.easyassembly.ui.onboarding.CountrySelectionFragment;
import com.lorlerix.easyassembly.ui.onboarding.LanguageSelectionFragment;
import com.lorlerix.easyassembly.ui.onboarding.SimpleListFragment;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class CountryLanguageOptionsActivity extends BlumActivity implements SimpleListFragment.OnSimpleListFragmentInteractionListener {

    /**
     * Bundle keys under which onSaveInstanceState stores the two baseline ids.
     */
    public static final String DOWNLOADED_MEDIA_COUNTRY_ID = "DOWNLOADED_MEDIA_COUNTRY_ID";
    public static final String DOWNLOADED_MEDIA_LANGUAGE_ID = "DOWNLOADED_MEDIA_LANGUAGE_ID";
    private static final int NUM_PAGES = 2;
    private ViewPager mPager;
    private CountryLanguageOptionsActivity.ScreenSlidePagerAdapter mPagerAdapter;
    private ActivityOnboardingBinding binding;
    private Button backButton;
    private Button nextButton;
    private ImageView[] indicators;
    /**
     * Baseline country and language ids. An empty string means there is no baseline, and then
     * neither countryOrLanguageChanged nor restoreSelection acts on that id.
     */
    private String downloadedMediaCountryId;
    private String downloadedMediaLanguageId;
    private AlertDialog confirmationDialog;

    /**
     * Set by the inject call at the start of onCreate, which must run before the tomapiStorage
     * reads at the end of onCreate.
     */
    @Inject Storage storage;
    @Inject TOMAPIStorage tomapiStorage;
    @Inject AppPreferences appPreferences;
    @Inject BlumApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BlumApplication.getInstance().getComponents().inject(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding);

        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setupViewPager();
        setupViewPagerIndicators();
        setupButtons();

        // Built once here and shown from nextPage only when a change meets downloaded files.
        confirmationDialog = setupConfirmationDialog();

        // On a recreated activity, onRestoreInstanceState runs after onCreate and replaces these
        // values with the saved baseline.
        downloadedMediaCountryId = tomapiStorage.getCountry();
        downloadedMediaLanguageId = tomapiStorage.getLanguage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the baseline so that a recreated activity compares against the ids from first
        // launch, not whatever tomapiStorage holds by then.
        outState.putString(DOWNLOADED_MEDIA_COUNTRY_ID, downloadedMediaCountryId);
        outState.putString(DOWNLOADED_MEDIA_LANGUAGE_ID, downloadedMediaLanguageId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key defaults to empty, which turns off both the change check and the restore
        // for that id.
        downloadedMediaCountryId = savedInstanceState.getString(DOWNLOADED_MEDIA_COUNTRY_ID, "");
        downloadedMediaLanguageId = savedInstanceState.getString(DOWNLOADED_MEDIA_LANGUAGE_ID, "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // While the clearing task runs, this returns false without restoring the baseline or
            // navigating.
            if (clearContentAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                return false;
            }
            // Puts the baseline back before leaving, so an unsaved pick is not kept.
            restoreSelection();
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupViewPager() {

        mPager = binding.pager;

        mPagerAdapter = new CountryLanguageOptionsActivity.ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);

        // getItem(0) builds the country fragment and caches it in the map. The first page's screen
        // view is logged here because the pager reports no selection for its starting page.
        if (mPagerAdapter.getItem(0).getClass() == CountrySelectionFragment.class)  {
            BlumApplication.getInstance().trackGAScreenViewAndFIREvent(getString(R.string.ga_countries_screen_tracking_name), getString(R.string.FIRScreenViewCountries));
        }

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Title and buttons follow the page at the left edge while a scroll is in
                // progress.
                CountryLanguageOptionsActivity.this.setTitle(mPagerAdapter.getPageTitle(position));
                handlePageChange(position);
            }

            @Override
            public void onPageSelected(int position) {
                // getItem returns the mapped fragment when there is one and builds and caches a
                // new fragment only otherwise, so these checks never replace a mapped page.
                if (mPagerAdapter.getItem(position).getClass() == CountrySelectionFragment.class)  {
                    BlumApplication.getInstance().trackGAScreenViewAndFIREvent(getString(R.string.ga_countries_screen_tracking_name), getString(R.string.FIRScreenViewCountries));
                } else if (mPagerAdapter.getItem(position).getClass() == LanguageSelectionFragment.class)  {
                    BlumApplication.getInstance().trackGAScreenViewAndFIREvent(getString(R.string.ga_languages_screen_tracking_name), getString(R.string.FIRScreenViewLanguages));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Next is enabled on every page change, so the user can move on without making a new
     * selection. On page 1 the button reads as save; on page 0 it reads as next.
     */
    private void handlePageChange(int position) {
        backButton.setEnabled(position > 0);
        nextButton.setEnabled(true);
        if(position == 1) {
            nextButton.setText(BlumApplication.getInstance().getResources().getString(R.string.language_country_options_save));
        } else {
            nextButton.setText(BlumApplication.getInstance().getResources().getString(R.string.onboarding_next));
        }

        // show (de)selected page indicators
        for (int i = 0; i < NUM_PAGES; i++) {
            indicators[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_page_indicator));
        }
        indicators[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_page_indicator));
    }

    private void setupButtons() {
        backButton = binding.backButton;
        // Back reuses onBackPressed, so the button also respects the running-task guard and the
        // restore.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        nextButton = binding.nextButton;
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the clearing task runs, so the activity can only close when the
        // task finishes it. On page 0 the baseline is restored before the default handling closes
        // the activity.
        if (clearContentAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            if (mPager.getCurrentItem() == 0) {
                restoreSelection();
                super.onBackPressed();
            } else {
                mPager.setCurrentItem(mPager.getCurrentItem() - 1, true);
            }
        }
    }

    public void nextPage() {
        // Page 1 is the save step. Example: if the baseline country is X and storage now holds Y,
        // one or more downloaded files bring up the dialog first, while zero files start the clear
        // directly. If both ids match the baseline, the activity just finishes.
        if(mPager.getCurrentItem() == 1) {
            if(!countryOrLanguageChanged()) {
                finish();
            } else if(userHasDownloadedFiles()){
                confirmationDialog.show();
            } else {
                clearSettingsAndDeleteDownloadedContentAsyncAndFinish();
            }
        } else {
            int nextFragmentIndex = mPager.getCurrentItem() + 1;
            // getFragment is null when the next page's fragment isn't mapped. Nothing is signalled
            // then, and the pager builds the fragment through getItem during the move.
            Fragment nextFragment = mPagerAdapter.getFragment(nextFragmentIndex);

            // The fragment is signalled before the move starts, while it is still off screen.
            if(nextFragment instanceof SimpleListFragment) {
                ((SimpleListFragment) nextFragment).signalUpdate();
            }

            mPager.setCurrentItem(nextFragmentIndex, true);
        }
    }

    private boolean userHasDownloadedFiles() {
        // Any stored count above zero counts as having downloads.
        return storage.retrieveNumberDownloadedFiles() > 0;
    }

    private boolean countryOrLanguageChanged() {
        // An id counts as changed only when its baseline is non-empty and differs from
        // tomapiStorage. For example, baseline X against stored Y is a change, X against X is not,
        // and an empty baseline never is. Because equals is called on the baseline, a null from
        // tomapiStorage counts as a change.
        boolean countryChanged = !downloadedMediaCountryId.isEmpty() && !downloadedMediaCountryId.equals(tomapiStorage.getCountry());
        boolean languageChanged = !downloadedMediaLanguageId.isEmpty() && !downloadedMediaLanguageId.equals(tomapiStorage.getLanguage());
        return countryChanged || languageChanged;
    }

    public void activateNextButton() {
        nextButton.setEnabled(true);
    }

    private void setupViewPagerIndicators() {
        // Builds one dot per page with 4dp side margins, then marks page 0 because the pager
        // starts there.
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
     * The density-scaled value is truncated by the cast; for example, 4dp at density 1.5 gives
     * 6px.
     */
    private int convertDpToPixels(int dp) {
        Resources r = getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    @Override
    public void onListItemSelected() {
        activateNextButton();
    }

    /**
     * getItem returns a cached fragment when one is mapped, so the activity can call it to inspect
     * a page. destroyItem drops the entry, so the next getItem for that position builds a new
     * fragment.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        private Map<Integer, Fragment> fragments = new HashMap<>();
        /**
         * Read through the activity's getString when the adapter is constructed. Index 0 is
         * country and 1 is language; any other position makes getPageTitle throw.
         */
        private String[] titles = new String[]{
                getString(R.string.title_country),
                getString(R.string.title_language)
        };

        ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragmentToShow = getFragment(position);

            if (fragmentToShow == null) {
                // Position 0 gets the country list; every other position gets the language list.
                switch (position) {
                    case 0:
                        fragmentToShow = new CountrySelectionFragment();
                        break;
                    default:
                        fragmentToShow = new LanguageSelectionFragment();
                }

                fragments.put(position, fragmentToShow);
            }

            return fragmentToShow;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            fragments.remove(position);
        }

        Fragment getFragment(int key) {
            return fragments.get(key);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

    /**
     * Positive clears media and finishes through the async task. Negative keeps the downloads,
     * writes the baseline back into tomapiStorage and finishes, so the new pick is dropped.
     */
    private AlertDialog setupConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.change_prefs_dialog_title)
                .setMessage(R.string.change_prefs_dialog_message)
                .setPositiveButton(R.string.change_prefs_dialog_button_positive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        clearSettingsAndDeleteDownloadedContentAsyncAndFinish();
                    }
                })
                .setNegativeButton(R.string.change_prefs_dialog_button_negative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        restoreSelection();
                        finish();
                    }
                });
        return builder.create();
    }

    private void clearSettingsAndDeleteDownloadedContentAsyncAndFinish() {
        // The progress overlay stays up until the task's onPostExecute finishes the activity.
        binding.progressContainer.setVisibility(View.VISIBLE);
        // Moving the baseline to the current ids makes any later restoreSelection a no-op, so the
        // new choice is kept.
        downloadedMediaCountryId = tomapiStorage.getCountry();
        downloadedMediaLanguageId = tomapiStorage.getLanguage();
        // An AsyncTask can be executed only once. Executing it again after it has started throws
        // IllegalStateException.
        clearContentAsyncTask.execute();
    }

    /**
     * One task per activity instance. doInBackground resets the blog URL, media data and sync
     * markers on a worker thread, and onPostExecute finishes the activity on the main thread. The
     * String result is always null and unused. Back and Up check this task's status before acting.
     */
    private AsyncTask<Void, Void, String> clearContentAsyncTask = new AsyncTask<Void, Void, String>() {

        @Override
        protected String doInBackground(Void... params) {
            appPreferences.setBlogUrl(null);
            storage.clearRealmMediaData();
            appPreferences.setLastSyncedMediaRevision(null);
            appPreferences.setLastMediaCheckDate(null);
            appPreferences.setReloadedOnceDuringRuntime(false);
            return null;
        }

        @Override
        protected void onPostExecute(String success) {
            finish();
        }
    };

    private void restoreSelection() {
        // Each non-empty baseline id is written back only when it differs from what is stored. For
        // example, baseline X with stored Y sets X, while an empty baseline leaves Y in place.
        if (!downloadedMediaCountryId.isEmpty() && !tomapiStorage.getCountry().equals(downloadedMediaCountryId)) {
            tomapiStorage.setCountry(downloadedMediaCountryId);
        }
        if (!downloadedMediaLanguageId.isEmpty() && !tomapiStorage.getLanguage().equals(downloadedMediaLanguageId)) {
            tomapiStorage.setLanguage(downloadedMediaLanguageId);
        }
    }
}
