/*
 * Shows the app's options screen: the activity hosts a single preference fragment and closes when
 * the up button is pressed. The fragment is injected through the application's component, loads
 * the preference XML and wires click listeners that open other screens or web views. On each
 * resume it refreshes three dynamic entries. The storage entry is enabled only when downloaded
 * files exist. The blog and live support entries are shown or removed after asynchronous API
 * calls, whose results are cached in AppPreferences. A live support click reaches the activity
 * through its static reference.
 */
package com.lorlerix.easyassembly.ui.options;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.LiveSupportInfo;
import com.lorlerix.easyassembly.network.api.ApiCallback;
import com.lorlerix.easyassembly.network.api.BlumApiClient;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.ui.BlumActivity;
import com.lorlerix.easyassembly.ui.StorageManagementActivity;
import com.lorlerix.easyassembly.ui.TermsOfUseActivity;
import com.solvito.webview.WebViewActivity;
import com.torr.tomapikit.TOMApiResponse;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import javax.inject.Inject;

public class OptionsActivity extends BlumActivity {

    public static final String VERSION = "version";

    /**
     * Holds the most recently created OptionsActivity until it is destroyed. The live support
     * click handler calls presentGooglePlayStore through this reference, so it stays null until
     * onCreate has run at least once.
     */
    static OptionsActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
        setContentView(R.layout.activity_options);

        BlumApplication app = BlumApplication.getInstance();
        app.trackGAScreenViewAndFIREvent(getString(R.string.ga_options_screen_tracking_name), getString(R.string.FIRScreenViewOptions));

        ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);			
		}
        // Uses replace rather than add, so when the activity is recreated the container holds one
        // fresh fragment instead of stacking a second copy over the restored one.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, new GeneralPreferenceFragment())
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this activity, so a newer
        // OptionsActivity that has already taken the slot keeps it.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts out as handled; only items other than home fall back to the superclass, whose
        // result is then returned. Home finishes the activity, going back to whatever screen
        // opened it.
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * This fragment shows general preferences only.
     */

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class GeneralPreferenceFragment extends PreferenceFragment {

        /**
         * Kept as fields because removePreference takes an entry off the screen, and these
         * references are then the only way for the update helpers to add it back later.
         */
        private Preference memoryManagementPreference;
        private Preference liveSupportPreference;
        private Preference blogPreference;
        /**
         * Null until onCreate runs the component injection, so no code may use these fields before
         * that call.
         */
        @Inject
        BlumApiClient apiClient;
        @Inject
        TOMAPIStorage tomapiStorage;
        @Inject
        Storage storage;
        @Inject
        AppPreferences appPreferences;

        @Override
        public void onResume() {
            super.onResume();


            // Worked case: with 0 downloaded files the storage entry is greyed out and shows the
            // no-files summary; with 3 it is enabled and its summary is cleared. Checking on every
            // resume picks up deletions made on the storage management screen that this fragment
            // opens.
            if (storage.retrieveNumberDownloadedFiles() == 0) {
                memoryManagementPreference.setEnabled(false);
                memoryManagementPreference.setSummary(R.string.options_summary_no_downloaded_files);
            } else {
                memoryManagementPreference.setEnabled(true);
                memoryManagementPreference.setSummary("");
            }

            // First applies the cached URL, so the entry matches the last known state. It then
            // requests a fresh one; on success the new URL is stored and visibility is worked out
            // again.
            updateBlogPreferenceVisibility();
            apiClient.blog(new ApiCallback<TOMApiResponse<String>>() {
                @Override
                public void success(TOMApiResponse<String> stringTOMApiResponse) {
                    appPreferences.setBlogUrl(stringTOMApiResponse.getData());
                    updateBlogPreferenceVisibility();
                }

                @Override
                public void error(Throwable throwable) {
                    // Blog won't be visible; only track the failure.
                    BlumApplication app = BlumApplication.getInstance();
                    app.trackEvent(app.getBaseContext().getString(R.string.ga_update_tracking_category),
                            app.getBaseContext().getString(R.string.ga_update_blog_url_failed_action),
                            throwable.getMessage());
                }
            });

            // Availability is reset and the entry removed before any request, so live support only
            // appears once a current response reports it available. A failed request or an already
            // installed app leaves it hidden.
            appPreferences.setLiveSupportAvailable(false);
            updateLiveSupportPreferenceVisibility(null);
            if (!LiveSupportInfo.isLiveSupportInstalled(getActivity().getApplicationContext())) {
                //check for LiveSupport API only if LiveSupport App is not installed yet
                apiClient.liveSupport(new ApiCallback<TOMApiResponse<LiveSupportInfo>>() {
                    @Override
                    public void success(TOMApiResponse<LiveSupportInfo> liveSupportInfoTOMApiResponse) {
                        LiveSupportInfo liveSupportInfo = liveSupportInfoTOMApiResponse.getData();
                        // The flag is stored before the update because
                        // updateLiveSupportPreferenceVisibility reads availability from
                        // AppPreferences, not from the info object.
                        appPreferences.setLiveSupportAvailable(liveSupportInfo.getAvailable());
                        updateLiveSupportPreferenceVisibility(liveSupportInfo);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        //do nothing
                    }
                });

            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            // Must run before the preferences are wired, since the listeners, onResume and the
            // helpers all dereference the injected fields.
            BlumApplication.getInstance().getComponents().inject(this);

            addPreferencesFromResource(R.xml.pref_general);
            // Each key must match one in the preference XML; findPreference returns null for an
            // unknown key, and the listener call below would then throw.
            Preference changeCountry = findPreference("COUNTRY_SELECTION");

            changeCountry.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(getActivity(), CountryLanguageOptionsActivity.class);
                    // NO_HISTORY keeps the country and language screen off the back stack once the
                    // user leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                    // Returning false reports the click as not consumed, so the preference still
                    // runs its default click handling; the other listeners here do the same.
                    return false;
                }
            });

            memoryManagementPreference = findPreference("MEMORY_MANAGEMENT");
            memoryManagementPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(getActivity(), StorageManagementActivity.class);
                    startActivity(intent);
                    return false;
                }
            });

            final Preference impressumPreference = findPreference("impressum");
            impressumPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    BlumApplication app = BlumApplication.getInstance();
                    app.trackGAScreenViewAndFIREvent(getString(R.string.ga_imprint_screen_tracking_name), getString(R.string.FIRScreenViewImprint));
                    // The imprint page gets inline HTML from a string resource rather than a URL,
                    // with a MIME type so the viewer can render it, and is held in portrait like
                    // the other web pages here.
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("TITLE_EXTRA", impressumPreference.getTitle());
                    intent.putExtra("DATA_EXTRA", getString(R.string.contact_info));
                    intent.putExtra("MIME_TYPE_EXTRA", "text/html; charset=UTF-8");
                    intent.putExtra("SCREEN_ORIENTATION", Configuration.ORIENTATION_PORTRAIT);
                    startActivity(intent);

                    return false;
                }
            });

            final Preference contactPreference = findPreference("contact");
            contactPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    BlumApplication app = BlumApplication.getInstance();
                    app.trackGAScreenViewAndFIREvent(getString(R.string.ga_contact_screen_tracking_name), getString(R.string.FIRScreenViewContact));
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("TITLE_EXTRA", contactPreference.getTitle());
                    // The address is built at click time, so it uses the country and language
                    // stored at that moment rather than when the screen was created.
                    intent.putExtra("URL_EXTRA", generateContactUrl());
                    intent.putExtra("SCREEN_ORIENTATION", Configuration.ORIENTATION_PORTRAIT);
                    startActivity(intent);

                    return false;
                }
            });

            final Preference termsPreference = findPreference("terms");
            termsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(getActivity(), TermsOfUseActivity.class);
                    startActivity(intent);
                    return false;
                }
            });

            liveSupportPreference = findPreference("liveSupport");
            blogPreference = findPreference("blog");

            Preference versionPreference = findPreference(VERSION);
            versionPreference.setSummary("2.2.1 (931)");
        }

        private void updateBlogPreferenceVisibility() {
            // A null or empty URL counts as no blog. Traced: an empty cached value removes the
            // entry; a later success with a non-empty URL adds it back and registers a fresh
            // listener, which reads the URL from AppPreferences when clicked.
            if ((appPreferences.getBlogUrl() == null) || (appPreferences.getBlogUrl().isEmpty())) {
                getPreferenceScreen().removePreference(blogPreference);
            } else {
                getPreferenceScreen().addPreference(blogPreference);
                blogPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        BlumApplication app = BlumApplication.getInstance();
                        app.trackGAScreenViewAndFIREvent(getString(R.string.ga_blog_screen_tracking_name),
                                getString(R.string.FIRScreenViewBlog));
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("TITLE_EXTRA", blogPreference.getTitle());
                        intent.putExtra("URL_EXTRA", appPreferences.getBlogUrl());
                        intent.putExtra("SCREEN_ORIENTATION", Configuration.ORIENTATION_PORTRAIT);
                        startActivity(intent);

                        return false;
                    }
                });
            }
        }

        private void updateLiveSupportPreferenceVisibility(final LiveSupportInfo liveSupportInfo) {
            // An API callback can arrive after the fragment has left its activity, so the method
            // returns early instead of touching the screen or a null context.
            if (isDetached() || getActivity() == null) return;

            Boolean liveSupportInstalled = LiveSupportInfo.isLiveSupportInstalled(getActivity().getApplicationContext());
            // Shown only when a response object exists, the stored flag is true and the app is not
            // installed. Traced: the call from onResume passes null, so the entry is removed; a
            // later response with available true, on a device without the app, adds it back with a
            // listener bound to that response's app id.
            if ((liveSupportInfo == null) || (!appPreferences.getLiveSupportAvailable()) || (liveSupportInstalled)) {
                getPreferenceScreen().removePreference(liveSupportPreference);
            } else {
                getPreferenceScreen().addPreference(liveSupportPreference);
                liveSupportPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // presentGooglePlayStore is called on the activity, so the fragment goes
                        // through the static reference set in the activity's onCreate.
                        instance.presentGooglePlayStore(liveSupportInfo.getAppId());
                        return false;
                    }
                });
            }
        }

        private String generateContactUrl() {
            // Language and country come from the API kit's storage and are appended as query
            // parameters, in that order.
            String language = tomapiStorage.getLanguage();
            String country = tomapiStorage.getCountry();
            return "https://service.example/v2/go/contact?language=" + language + "&country=" + country;
        }
    }
}
