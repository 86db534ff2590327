/*
 * Runs a two-page setup flow in a ViewPager: the country/region list first, then the language
 * list, each reporting picks back through onListItemSelected. Scrolling updates the title, the
 * back and next buttons and the dot indicators, and clears the selection on the page at the scroll
 * position. Settling on a page logs navigation and a page view under the tracking path passed in
 * the intent. Next stays disabled until an item is picked, reloads the following page before
 * moving to it, and on the last page hands over to the app-start handler and finishes.
 */
package com.lorlerix.easyassembly.ui.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorlerix.easyassembly.AppStartLogicHandler;
import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.databinding.ActivitySetupBinding;
import com.lorlerix.easyassembly.tracking.Trackable;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.ui.BlumActivity;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SetupActivity extends BlumActivity implements SimpleListFragment.OnSimpleListFragmentInteractionListener, Trackable {
    /**
     * Must match the titles array, the getItem branches and the indicator slots cleared in
     * handlePageChange.
     */
    private static final int NUM_PAGES = 2;

    /**
     * Both injected fields are filled by the component's inject call in onCreate and are null
     * before it.
     */
    @Inject
    AppStartLogicHandler appStartLogicHandler;
    @Inject
    TrackingManager trackingManager;
    private ActivitySetupBinding binding;
    /**
     * One dot per page, built in setupViewPagerIndicators and indexed by page position in
     * handlePageChange.
     */
    private ImageView[] indicators;
    private Button backButton;
    private Button nextButton;

    private ViewPager mPager;

    private ScreenSlidePagerAdapter mPagerAdapter;

    /**
     * The tracking path stored under EXTRA_PATH is the prefix for every page path logged here and
     * returned by getElementPath.
     */
    public static Intent createIntent(Activity activity, String trackingPath) {
        Intent intent = new Intent(activity, SetupActivity.class);
        intent.putExtra(EXTRA_PATH, trackingPath);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BlumApplication.getInstance().getComponents().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setup);
        // Order matters: the indicators read the adapter's page count, so the pager comes first.
        // The buttons must exist before scroll callbacks reach handlePageChange.
        setupViewPager();
        setupViewPagerIndicators();
        setupButtons();
    }

    private void setupViewPager() {
        mPager = binding.pager;
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame, not only when a page settles, so the title, buttons
                // and dots follow the left-most visible page.
                setTitle(mPagerAdapter.getPageTitle(position));
                handlePageChange(position);
                // Uses getFragment rather than getItem, so no fragment is created just to clear a
                // selection; an uncached page is skipped because null fails instanceof.
                if (mPagerAdapter.getFragment(position) instanceof SimpleListFragment) {
                    ((SimpleListFragment) mPagerAdapter.getFragment(position)).resetSelection();
                }
            }

            @Override
            public void onPageSelected(int position) {

                // For example, an extra of "setup" gives "setup/market" for the country page and
                // "setup/market/language" for the language page.
                String trackingPath = getIntent().getStringExtra(EXTRA_PATH);
                String  regionPath = trackingPath +"/market";
                String languagePath =trackingPath + "/market/language";

                // getItem returns the cached fragment, so its class identifies the page. Arriving
                // at country is logged as a back link from language; arriving at language as a
                // next link from country.
                if (mPagerAdapter.getItem(position).getClass() == CountrySelectionFragment.class) {
                    trackingManager.trackNavigation(languagePath,
                            regionPath, TrackingPayloadBuilder.Category.BACK_LINK, TrackingPayloadBuilder.Action.CLICK);
                    trackingManager.trackPageView(regionPath);
                } else if (mPagerAdapter.getItem(position).getClass() == LanguageSelectionFragment.class) {
                    trackingManager.trackNavigation(regionPath,
                            languagePath, TrackingPayloadBuilder.Category.NEXT_LINK, TrackingPayloadBuilder.Action.CLICK);
                    trackingManager.trackPageView(languagePath);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void handlePageChange(int position) {
        backButton.setEnabled(position > 0);
        // Page 1 is the last page, so its button reads start and is enabled because nextPage then
        // leaves the flow. Page 0 shows next, disabled until activateNextButton runs.
        if (position == 1) {
            nextButton.setText(
                    BlumApplication.getInstance().getResources().getString(R.string.onboarding_start));
            nextButton.setEnabled(true);
        } else {
                nextButton.setText(
                        BlumApplication.getInstance().getResources().getString(R.string.onboarding_next));
            nextButton.setEnabled(false);
        }
        int i = 0;
        // Resets every dot, then highlights only the current one; position must be below NUM_PAGES
        // or the array index fails.
        while (i < NUM_PAGES) {
            indicators[i].setImageDrawable(getResources().getDrawable(
                    R.drawable.deselected_page_indicator));
            i++;
        }
        indicators[position].setImageDrawable(getResources().getDrawable(
                R.drawable.selected_page_indicator));
    }

    private void setupButtons() {
        backButton = binding.backButton;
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
        // The back button shares this path: on the first page it leaves the activity, otherwise it
        // animates one page back.
        if (mPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            mPager.setCurrentItem(mPager.getCurrentItem() - 1, true);
        }
    }

    public void nextPage() {
        // On the last page (index getCount() - 1, here 1) the handler starts the next screen and
        // this activity finishes, so back does not return here.
        if (mPager.getCurrentItem() == mPagerAdapter.getCount() - 1) {
            appStartLogicHandler.startNextIntent(this);
            finish();
        } else {
            int nextPosition = mPager.getCurrentItem() + 1;
            // triggerRefresh hides the next page's list and asks its view model to reload before
            // that page is shown.
            Fragment fragment = mPagerAdapter.getFragment(nextPosition);
            if (fragment instanceof SimpleListFragment) {
                ((SimpleListFragment) fragment).triggerRefresh();
            }
            mPager.setCurrentItem(nextPosition, true);
        }
    }


    public void activateNextButton() {
        nextButton.setEnabled(true);
    }

    /**
     * Adds one dot per page with 4dp side margins; the first starts selected because the pager
     * opens on page 0.
     */
    private void setupViewPagerIndicators() {
        int numPages = mPagerAdapter.getCount();
        indicators = new ImageView[numPages];
        for (int i = 0; i < numPages; i++) {
            indicators[i] = new ImageView(this);
            indicators[i].setImageDrawable(getResources().getDrawable(
                    R.drawable.deselected_page_indicator));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(convertDpToPixels(4), 0, convertDpToPixels(4), 0);
            binding.viewPagerIndicator.addView(indicators[i], params);
        }

        indicators[0].setImageDrawable(getResources().getDrawable(
                R.drawable.selected_page_indicator));
    }

    /**
     * Scales by screen density and truncates; for example, 4dp at density 2.0 gives 8px.
     */
    private int convertDpToPixels(int dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics()));
    }

    /**
     * Keeps its own position-to-fragment map alongside the state adapter, so the activity can
     * reach a page's live fragment through getFragment.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        private String[] titles;
        private Map<Integer, Fragment> fragments;

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page is resumed, so
            // SimpleListFragment's onResume reload runs when a page becomes current rather than
            // for a preloaded neighbour.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            fragments = new HashMap<>();
            // Titles are indexed by position and must follow the order in which getItem creates
            // fragments.
            titles = new String[]{
                    BlumApplication.getInstance().getResources().getString(R.string.country_region),
                    BlumApplication.getInstance().getResources().getString(R.string.language)};
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = getFragment(position);
            if (fragment == null) {
                // Position 0 is the country list; any other position gets the language list.
                if (position != 0) {
                    fragment = new LanguageSelectionFragment();
                } else {
                    fragment = new CountrySelectionFragment();
                }
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // After this, getFragment returns null for the position until getItem recreates it.
            fragments.remove(position);
        }

        public Fragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

    @Override
    public void onListItemSelected() {
        activateNextButton();
    }

    @Override
    public String getElementPath() {
        // Returns the current page's tracking path, or null without the extra; for example, page 1
        // with "setup" gives "setup/market/language".
        if (getIntent().hasExtra(EXTRA_PATH)) {
            String pathSuffix = mPager.getCurrentItem() == 0 ? "/market" : "/market/language";
            return getIntent().getStringExtra(EXTRA_PATH) + pathSuffix;
        }
        return null;
    }
}
