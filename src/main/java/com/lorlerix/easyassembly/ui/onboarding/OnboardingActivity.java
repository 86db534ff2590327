/*
 * Runs the first-start flow as a two-page swipe: page 0 shows a CountrySelectionFragment and page
 * 1 a LanguageSelectionFragment, both built by the inner pager adapter. While a page scrolls, the
 * page listener sets the title and calls handlePageChange, which drives the Back and Next buttons
 * and the dot indicators from the page index. On page 0, Next stays disabled until a list
 * selection reaches onListItemSelected. The adapter keeps a position-to-fragment map so the
 * listener can reach a page's fragment to reset its selection or log a screen view. Next on page 1
 * opens MainActivity and closes this activity.
 */
package com.lorlerix.easyassembly.ui.onboarding;

import android.content.Intent;
import android.content.res.Resources;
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

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.databinding.ActivityOnboardingBinding;
import com.lorlerix.easyassembly.ui.BlumActivity;
import com.lorlerix.easyassembly.ui.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the list fragments' listener. Its callback is how Next gets enabled on page 0, where
 * handlePageChange otherwise keeps it off.
 */
public class OnboardingActivity extends BlumActivity implements SimpleListFragment.OnSimpleListFragmentInteractionListener {

    /**
     * Shared by the adapter's getCount and the indicator loop in handlePageChange, so the titles
     * array and the indicators array must have at least this many entries.
     */
    private static final int NUM_PAGES = 2;

    private ViewPager mPager;
    private ScreenSlidePagerAdapter mPagerAdapter;

    private ActivityOnboardingBinding binding;
    private Button backButton;
    private Button nextButton;
    private ImageView[] indicators;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding);

        // Order matters: the indicator setup sizes its array from the adapter built in
        // setupViewPager. The page listener registered there uses the buttons and indicators that
        // the next two calls assign.
        setupViewPager();
        setupViewPagerIndicators();
        setupButtons();
    }

    private void setupViewPager() {

        mPager = binding.pager;

        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);

        // getItem(0) builds a CountrySelectionFragment and records it in the adapter's map. The
        // first page's screen view is logged here because the pager does not report a selection
        // for the page it starts on.
        if (mPagerAdapter.getItem(0).getClass() == CountrySelectionFragment.class)  {
            BlumApplication.getInstance().trackGAScreenViewAndFIREvent(getString(R.string.ga_countries_screen_tracking_name), getString(R.string.FIRScreenViewCountries));
        }

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager calls this repeatedly during a drag or an animated move, and position
                // is the page at the left edge. Title, buttons and indicators therefore follow
                // that page while a swipe is still in progress.
                OnboardingActivity.this.setTitle(mPagerAdapter.getPageTitle(position));
                handlePageChange(position);
                // getFragment is null when the page's fragment isn't mapped; instanceof is then
                // false and nothing is reset. Each callback clears the list's selection, and
                // handlePageChange disables Next on page 0, so the user has to pick again there.
                if(mPagerAdapter.getFragment(position) instanceof SimpleListFragment) {
                    ((SimpleListFragment)mPagerAdapter.getFragment(position)).resetSelection();
                }
            }
            // Fires once for each settled page change and logs that page's screen view. If
            // getFragment returns null, neither instanceof check matches and nothing is logged.
            @Override
            public void onPageSelected(int position) {
                // The pager's own fragment: getItem would build and store a new one over it.
                if (mPagerAdapter.getFragment(position) instanceof CountrySelectionFragment)  {
                    BlumApplication.getInstance().trackGAScreenViewAndFIREvent(getString(R.string.ga_countries_screen_tracking_name), getString(R.string.FIRScreenViewCountries));
                } else if (mPagerAdapter.getFragment(position) instanceof LanguageSelectionFragment)  {
                    BlumApplication.getInstance().trackGAScreenViewAndFIREvent(getString(R.string.ga_languages_screen_tracking_name), getString(R.string.FIRScreenViewLanguages));
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Derives button state from the index alone. Position 0 gives Back off and Next labelled next
     * and disabled. Position 1 gives Back on and Next labelled start and enabled.
     */
    private void handlePageChange(int position) {
        backButton.setEnabled(position > 0);

        if(position == 1) {
            nextButton.setText(BlumApplication.getInstance().getResources().getString(R.string.onboarding_start));
            nextButton.setEnabled(true);
        } else {
            nextButton.setText(BlumApplication.getInstance().getResources().getString(R.string.onboarding_next));
            nextButton.setEnabled(false);
        }

        // show (de)selected page indicators
        for (int i = 0; i < NUM_PAGES; i++) {
            indicators[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_page_indicator));
        }
        // Set after the loop has cleared every dot, so exactly one indicator shows as selected.
        indicators[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_page_indicator));
    }

    /**
     * Back reuses onBackPressed, so the on-screen button and the system back key share one
     * page-stepping rule.
     */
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
        // On the first page, the default handling closes the activity; on a later page, back moves
        // one page back with animation instead.
        if (mPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            mPager.setCurrentItem(mPager.getCurrentItem() - 1, true);
        }
    }

    /**
     * Index 1 is the last page. There, finish removes this activity so that back from MainActivity
     * does not return to onboarding. On page 0, Next advances by one.
     */
    public void nextPage() {
        if(mPager.getCurrentItem() == 1) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
        }
    }

    public void activateNextButton() {
        nextButton.setEnabled(true);
    }

    /**
     * Adds one ImageView per page to the indicator container, with 4dp side margins and all
     * deselected, then marks page 0 because the pager starts there.
     */
    private void setupViewPagerIndicators() {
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
     * applyDimension multiplies dp by the display density, and the cast truncates. For example,
     * 4dp is 8px at density 2.0, 6px at 1.5, and 5px at 1.33 (5.32 truncated).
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
     * getItem and destroyItem are both pager callbacks; recording in one and removing in the other
     * lets the activity reach a page's fragment without a fragment manager lookup.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        private Map<Integer, Fragment> fragments = new HashMap<>();
        /**
         * Indexed by page position, with 0 for country and 1 for language. The strings are read
         * from application resources when the adapter is constructed, and any position outside
         * 0..1 makes getPageTitle throw.
         */
        private String[] titles = new String[]{
                BlumApplication.getInstance().getResources().getString(R.string.title_country),
                BlumApplication.getInstance().getResources().getString(R.string.title_language)
        };

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragmentToShow;

            // Every call builds a fresh fragment, and the new instance replaces the map entry for
            // that position. Position 0 gets the country list; every other position gets the
            // language list.
            switch (position) {
                case 0:
                    fragmentToShow = new CountrySelectionFragment();
                    break;
                default:
                    fragmentToShow = new LanguageSelectionFragment();
            }

            fragments.put(position, fragmentToShow);

            return fragmentToShow;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Runs after the base class has removed the fragment, so getFragment then returns null
            // for that position.
            fragments.remove(position);
        }

        /**
         * Returns the fragment last built for the key, or null if none was built yet or the pager
         * destroyed it.
         */
        public Fragment getFragment(int key) {
            return fragments.get(key);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
