/*
 * Builds the options screen from a preference XML, wires each entry to an action such as opening a
 * page, composing a support email, sharing or picking a downloads folder, and tracks those actions
 * under "/options". The download-all switch never flips itself: its change listener returns false,
 * and the confirmation, space and cancel dialogs set the checked state and AppPreferences
 * themselves, then attach or detach a progress listener on Storage. On each resume, two
 * asynchronous API calls decide whether the blog and live-support entries are added to or removed
 * from their category, reusing the preference objects kept in fields. Picking a folder goes
 * through the system document-tree picker, onActivityResult and a confirmation that erases
 * existing downloads before the new URI and its permission are stored. Dependencies are injected
 * in onCreatePreferences, which must run before any other method uses them.
 */
package com.lorlerix.easyassembly.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.LiveSupportInfo;
import com.lorlerix.easyassembly.network.api.ApiCallback;
import com.lorlerix.easyassembly.network.api.BlumApiClient;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.DownloadAllManager;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.Trackable;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.ui.BlumActivity;
import com.lorlerix.easyassembly.ui.CountryLanguageOptionsActivity;
import com.lorlerix.easyassembly.ui.TermsOfUseActivity;
import com.lorlerix.easyassembly.ui.TrackableWebViewActivity;
import com.lorlerix.easyassembly.ui.helper.FileManager;
import com.lorlerix.easyassembly.ui.helper.HumanReadable;
import com.lorlerix.easyassembly.ui.helper.InputStreamHelper;
import com.lorlerix.easyassembly.ui.helper.LinkHelper;
import com.solvito.webview.WebViewActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.torr.tomapikit.TOMApiResponse;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import java.io.InputStream;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The options screen where, in addition to choosing all
 * downloads, it is also possible to switch to another country.
 */
public class OptionsFragment extends PreferenceFragmentCompat implements Trackable {

    /**
     * Passed to startActivityForResult for the folder picker; onActivityResult ignores every
     * result with another code.
     */
    private static final int TARGET_FOLDER_REQUEST_CODE = 1339;
    private static final String BLUM_WEBSITE_URL = "https://www.assembly-maker.example/";

    /**
     * Keys must match those in R.xml.pref_general; findPreference returns null for a missing key,
     * and the calls chained on it would then throw.
     */
    private static final String PREF_KEY_VERSION = "version";
    private static final String PREF_KEY_WEBSITE = "website";
    private static final String PREF_KEY_BLUM_APPS = "blum_apps";
    private static final String PREF_KEY_CONTACT = "contact";
    private static final String PREF_KEY_IMPRINT = "imprint";
    private static final String PREF_KEY_TERMS = "terms";
    private static final String PREF_KEY_FEEDBACK = "feedback";
    private static final String PREF_KEY_RECOMMEND_APP = "recommend_app";
    private static final String PREF_KEY_DOWNLOAD_ALL = "download_all";
    private static final String PREF_KEY_LANGUAGE_COUNTRY_SELECTION = "language_country_selection";
    private static final String PREF_KEY_TARGET_FOLDER = "downloads_target_folder";
    private static final String PREF_KEY_BLOG = "blog";
    private static final String PREF_KEY_EA_LS = "live_support";
    private static final String PREF_KEY_CATEGORY_LS_AND_BLOG = "ls_and_blog_category";
    /**
     * Token in the raw contact template that composeContactEmail replaces with the text built by
     * getDeviceInformationString.
     */
    private static final String DEVICE_INFORMATION_PLACEHOLDER = "{DEVICE_INFORMATION}";

    /**
     * These fields stay null until the inject call at the top of onCreatePreferences.
     */
    @Inject
    AppPreferences appPreferences;
    @Inject
    Storage storage;
    @Inject
    FileManager fileManager;
    @Inject
    TOMAPIStorage tomapiStorage;
    @Inject
    BlumApiClient apiClient;
    @Inject
    TrackingManager trackingManager;


    /**
     * Held in fields so the dialogs, listeners and progress callback can reach them after
     * onCreatePreferences returns.
     */
    private ProgressPreference downloadAllPreference;
    private Preference mTargetFolderPreference;
    private Preference.OnPreferenceChangeListener downloadAllChangeListener;
    /**
     * Kept even while removed from their category, so the same instances can be added back when
     * the API reports them available again.
     */
    private Preference mPreferenceBlog;
    private Preference mPreferenceLiveSupport;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Injection comes first because every listener below and the update calls at the end read
        // injected fields.
        BlumApplication.getInstance().getComponents().inject(this);
        addPreferencesFromResource(R.xml.pref_general);

        Preference languageCountrySelection = findPreference(PREF_KEY_LANGUAGE_COUNTRY_SELECTION);
        languageCountrySelection.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = CountryLanguageOptionsActivity.createIntent(getActivity(), getElementPath());
                // NO_HISTORY keeps the selection screen out of the back stack once the user leaves
                // it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                // Tracked as navigation from "/options" to "/options/market".
                trackingManager.trackNavigation(getElementPath(), getElementPath() + "/market", TrackingPayloadBuilder.Category.LIST_ITEM, TrackingPayloadBuilder.Action.CLICK);
                return true;
            }
        });

        downloadAllChangeListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The new value is the requested state: true when the user turns the switch on,
                // false when off.
                boolean checked = (Boolean) newValue;
                if (checked) {
                    // Turning on shows the confirmation when there is room or free space is
                    // unknown, otherwise only a notice; turning off always asks how to cancel.
                    if (allowDownloadAll()) {
                        presentDownloadAllConfirmationDialog(availableBytesResolvable());
                    } else {
                        presentNotEnoughAvailableSpaceDialog();
                    }
                } else {
                    presentDownloadAllCancelDialog();
                }

                // We stop the preference from unintentionally updating itself
                return false;
            }
        };

        downloadAllPreference = findPreference(PREF_KEY_DOWNLOAD_ALL);
        downloadAllPreference.setOnPreferenceChangeListener(downloadAllChangeListener);
        // A retry on the progress row restarts the whole download-all job in Storage.
        downloadAllPreference.setRetryListener(new ProgressPreference.RetryListener() {
            @Override
            public void onRetryClicked() {
                storage.downloadAllMedias();
            }
        });

        final Preference imprintPreference = findPreference(PREF_KEY_IMPRINT);
        imprintPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Resources resources = getResources();

                // The imprint HTML ships as a raw resource and is handed to the web view as inline
                // data, not as a URL.
                InputStream inputStream = resources.openRawResource(R.raw.imprint);
                String imprint = InputStreamHelper.toString(inputStream);

                // An empty read is treated as an error: the exception is thrown out of the click
                // handler instead of opening a blank page.
                if (imprint.isEmpty()) {
                    throw new IllegalStateException("Could not read imprint.html");
                }

                Intent intent = TrackableWebViewActivity.createIntent(getActivity(), getElementPath() + "/imprint");
                intent.putExtra("EXTRA_TITLE", imprintPreference.getTitle());
                intent.putExtra("EXTRA_DATA", imprint);
                intent.putExtra("EXTRA_MIME_TYPE", "text/html; charset=UTF-8");
                // This extra locks the imprint view to portrait.
                intent.putExtra("SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                startActivity(intent);

                return true;
            }
        });

        final Preference websitePreference = findPreference(PREF_KEY_WEBSITE);
        websitePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Opens in an external browser when one exists, otherwise in the in-app web view;
                // see openWebContent.
                openWebContent(BLUM_WEBSITE_URL, websitePreference.getTitle().toString());
                trackingManager.trackPageView(getElementPath() + "/website");
                return true;
            }
        });

        Preference contactPreference = findPreference(PREF_KEY_CONTACT);
        contactPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The email is only composed after the user confirms in a bottom sheet.
                presentContactConfirmation();
                return true;
            }
        });

        findPreference(PREF_KEY_FEEDBACK).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // When LinkHelper reports failure, a snackbar is shown and no page view is
                // tracked.
                if (!LinkHelper.openAppPage(getContext())) {
                    Snackbar.make(getView(), R.string.options_cannot_open_in_browser, Snackbar.LENGTH_LONG).show();
                } else {
                    trackingManager.trackPageView(getElementPath() + "/feedback");
                }
                return true;
            }
        });

        // The apps entry is always hidden on this screen, whatever the XML declares.
        findPreference(PREF_KEY_BLUM_APPS).setVisible(false);

        findPreference(PREF_KEY_RECOMMEND_APP).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Tracked right after the share dialog is requested, whether or not the user goes
                // on to share.
                LinkHelper.openShareDialog(getActivity());
                trackingManager.trackPageView(getElementPath() + "/recommend");
                return true;
            }
        });


        mTargetFolderPreference = findPreference(PREF_KEY_TARGET_FOLDER);
        mTargetFolderPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                chooseDownloadsTargetFolder();
                return true;
            }
        });

        findPreference(PREF_KEY_TERMS).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The terms screen receives "/options/terms" as its tracking path.
                Intent intent = TermsOfUseActivity.createIntent(getActivity(), getElementPath() + "/" + PREF_KEY_TERMS);
                startActivity(intent);
                return true;
            }
        });

        mPreferenceBlog = findPreference(PREF_KEY_BLOG);
        mPreferenceLiveSupport = findPreference(PREF_KEY_EA_LS);

        // The folder entry shows only when some activity handles ACTION_OPEN_DOCUMENT_TREE;
        // canHandleIntent returns false while no activity is attached, which also hides it.
        boolean canChooseDownloadsTargetFolder = canHandleIntent(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE));
        mTargetFolderPreference.setVisible(canChooseDownloadsTargetFolder);

        // A bare mailto SENDTO intent is the same kind composeContactEmail sends, so the contact
        // entry shows only when an email app exists.
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
        mailIntent.setData(Uri.parse("mailto:"));
        boolean canContactBySupport = canHandleIntent(mailIntent);
        contactPreference.setVisible(canContactBySupport);

        updatePreferenceForVersion();
        updatePreferenceSummaryForTargetFolder();
        // Passing null removes the live-support entry until requestMarketSpecificPreferences gets
        // a response saying it is available.
        updatePreferenceForLiveSupport(null);
        // Uses the blog URL cached in AppPreferences, so the entry can appear before the network
        // answers.
        updatePreferenceForBlog();
        updateActionBar();
    }

    /**
     * Checks whether there is sufficient storage to download all files. If the
     * available storage cannot be resolved for some reason then we continue and
     * let the OS decide what's up.
     *
     * @return <code>true</code> if the OS allows to download all files, otherwise false.
     */
    private boolean allowDownloadAll() {
        long availableBytes = FileManager.getAvailableBytes(getContext(), fileManager.getDownloadsTargetFolder(getContext()));
        // A negative value from FileManager means the free space could not be determined.
        if (availableBytes < 0) {
            return true;
        }

        long totalDownloadSize = storage.getTotalOriginalFileSize();
        // Example: 500 MB free, 800 MB total and 400 MB already downloaded leave 400 MB remaining,
        // and 500 > 400 allows it; with exactly 400 MB free the strict comparison refuses.
        long downloadAllRemainingBytes = totalDownloadSize - storage.getDownloadedOriginalsFileSize();
        return availableBytes > downloadAllRemainingBytes;
    }

    /**
     * Checks whether the storage can be resolved.
     *
     * @return <code>true</code> if the storage space could be resolved, otherwise false.
     */
    private boolean availableBytesResolvable() {
        // Same lookup as allowDownloadAll, so the confirmation dialog can choose the message
        // variant that does not rely on known free space.
        return FileManager.getAvailableBytes(getContext(), fileManager.getDownloadsTargetFolder(getContext())) >= 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        RecyclerView listView = getListView();
        // The cast assumes the list uses a DefaultItemAnimator; turning off change animations
        // stops each progress update on the download row from crossfading.
        listView.setVerticalScrollBarEnabled(false);
        ((DefaultItemAnimator)listView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Restores the switch from the stored flag; the progress listener is reattached only while
        // download-all is on, since onDestroyView cleared it.
        boolean isDownloadAll = appPreferences.isDownloadAll();
        downloadAllPreference.setChecked(isDownloadAll);
        if (isDownloadAll) {
            listenToDownloadProgress();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the bar is reset and blog and live-support data are requested
        // again each time the screen returns.
        updateActionBar();
        requestMarketSpecificPreferences();
    }

    private void updateActionBar() {
        // The cast throws if the host is not an AppCompatActivity; a null host simply skips the
        // update.
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        if (appCompatActivity == null) {
            return;
        }
        if (appCompatActivity.getSupportActionBar() != null) {
            // Shows the logo instead of a title and removes the up arrow.
            appCompatActivity.getSupportActionBar().setIcon(R.drawable.ic_logo);
            appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            appCompatActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    private void requestMarketSpecificPreferences() {
        if (getActivity() == null) {
            return;
        }

        // Both requests are asynchronous and independent; each success updates only its own entry,
        // and each error is only logged, leaving the entry as it was.
        ApiCallback<TOMApiResponse<String>> blogResponseHandler = new ApiCallback<TOMApiResponse<String>>() {
            @Override
            public void success(TOMApiResponse<String> stringTomApiResponse) {
                String blogUrl = stringTomApiResponse.getData();
                // Stored first because updatePreferenceForBlog reads only AppPreferences; a null
                // or empty URL then removes the entry.
                appPreferences.setBlogUrl(blogUrl);
                updatePreferenceForBlog();
            }

            @Override
            public void error(Throwable t) {
                Timber.e(t.getLocalizedMessage());
            }
        };
        apiClient.blog(blogResponseHandler);


        ApiCallback<TOMApiResponse<LiveSupportInfo>> liveSupportResponseHandler = new ApiCallback<TOMApiResponse<LiveSupportInfo>>() {
            @Override
            public void success(TOMApiResponse<LiveSupportInfo> liveSupportTomApiResponse) {
                // Availability is stored, but the entry itself is driven by the response object
                // passed on below.
                appPreferences.setLiveSupportAvailable(liveSupportTomApiResponse.getData().getAvailable());
                updatePreferenceForLiveSupport(liveSupportTomApiResponse.getData());
            }

            @Override
            public void error(Throwable t) {
                Timber.e(t.getLocalizedMessage());
            }
        };
        apiClient.liveSupport(liveSupportResponseHandler);
    }

    private void updatePreferenceForBlog() {
        // Responses can arrive after the fragment is detached or its activity is gone; these
        // checks skip updates to a screen that is no longer shown.
        if (isDetached()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        PreferenceCategory category = findPreference(PREF_KEY_CATEGORY_LS_AND_BLOG);
        boolean blogUrlAvailable = appPreferences.getBlogUrl() != null && !appPreferences.getBlogUrl().isEmpty();
        if (blogUrlAvailable) {
            // Checking membership first keeps the same preference from being added twice across
            // repeated resumes.
            if (category.findPreference(PREF_KEY_BLOG) == null) {
                // Not yet added
                category.addPreference(mPreferenceBlog);
            }
            // The listener reads the URL from AppPreferences at click time, so a later response
            // changes the target without re-adding the entry.
            mPreferenceBlog.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    openWebContent(appPreferences.getBlogUrl(), mPreferenceBlog.getTitle().toString());
                    trackingManager.trackPageView(getElementPath() + "/" + PREF_KEY_BLOG);
                    return true;
                }
            });
        } else {
            // Removing an entry that is not in the category has no effect, so this is harmless
            // when it is already gone.
            category.removePreference(mPreferenceBlog);
        }
    }

    private void updatePreferenceForLiveSupport(LiveSupportInfo liveSupportInfo) {
        if (isDetached()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        PreferenceCategory category = findPreference(PREF_KEY_CATEGORY_LS_AND_BLOG);
        // Null, as passed from onCreatePreferences, counts as unavailable.
        boolean liveSupportAvailable = liveSupportInfo != null && liveSupportInfo.getAvailable();
        if (liveSupportAvailable) {
            if (category.findPreference(PREF_KEY_EA_LS) == null) {
                // Not yet added
                category.addPreference(mPreferenceLiveSupport);
            }

            // The install check runs when the entry is set up, not at click time; the installed
            // branch copes with a later uninstall through the null launch intent.
            if (!LiveSupportInfo.isInstalled(getActivity().getPackageManager())) {
                mPreferenceLiveSupport.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // Acts only when hosted by BlumActivity, which opens the store page for
                        // the hard-coded package; the click then records a page view and the
                        // install event.
                        if (getActivity() != null && getActivity() instanceof BlumActivity) {
                                ((BlumActivity)getActivity()).presentGooglePlayStore("com.lorlerix.pai044");
                            trackingManager.trackPageView(getElementPath() + "/live-support");
                            trackOpenPlayStore();
                        }
                        return true;
                    }
                });
            } else {
                mPreferenceLiveSupport.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        if (getActivity() != null && getActivity() instanceof BlumActivity) {
                            PackageManager pm = getActivity().getPackageManager();
                            Intent launchIntent = pm.getLaunchIntentForPackage("com.lorlerix.pai044");
                            // Uninstalled or disabled since this listener was set: its store page,
                            // as when it is not installed.
                            if (launchIntent == null) {
                                ((BlumActivity) getActivity()).presentGooglePlayStore("com.lorlerix.pai044");
                                return true;
                            }
                            // CLEAR_TASK, together with the new-task flag that launch intents
                            // carry, starts the other app on a fresh task instead of resuming
                            // where it was left.
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(launchIntent);

                            trackingManager.trackPageView(getElementPath() + "/live-support");
                            trackOpenLiveSupport();
                        }
                        return true;
                    }
                });
            }
        } else {
            category.removePreference(mPreferenceLiveSupport);
        }
    }

    /**
     * Logs "ls_app_open" as a list-item click under "/options/live-support"; the install variant
     * below uses the same path and adds the package as label.
     */
    private void trackOpenLiveSupport() {
        String path = getElementPath() + "/live-support";
        TrackingPayloadBuilder.Action action = TrackingPayloadBuilder.Action.CLICK;
        TrackingPayloadBuilder.Category category = TrackingPayloadBuilder.Category.LIST_ITEM;
        String event = "ls_app_open";
        Bundle bundle = trackingManager.createPayloadBuilder(path)
                .category(category)
                .action(action)
                .toBundle();
        trackingManager.trackEvent(event, bundle);
    }

    /**
     * Logs "ls_app_install" with the target package as label; sent when the store page is opened
     * because the app is missing.
     */
    private void trackOpenPlayStore() {
        String path = getElementPath() + "/live-support";
        TrackingPayloadBuilder.Action action = TrackingPayloadBuilder.Action.CLICK;
        TrackingPayloadBuilder.Category category = TrackingPayloadBuilder.Category.LIST_ITEM;
        String event = "ls_app_install";
        String label = "com.lorlerix.pai044";
        Bundle bundle = trackingManager.createPayloadBuilder(path)
                .category(category)
                .action(action)
                .label(label)
                .toBundle();
        trackingManager.trackEvent(event, bundle);
    }


    private void updatePreferenceForVersion() {
        if (isDetached()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        Preference preference = findPreference(PREF_KEY_VERSION);
        // The summary is a fixed string that getDeviceInformationString repeats, so both must
        // change together.
        preference.setSummary("3.1.6 (42031)");
    }

    private void updatePreferenceSummaryForTargetFolder() {
        if (isDetached()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Shows the path of the folder FileManager currently resolves, so after a new folder is
        // stored this reflects the choice.
        mTargetFolderPreference.setSummary(fileManager.getDownloadsTargetFolder(getContext()).getPath());
    }

    private boolean canHandleIntent(Intent intent) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        // resolveActivity returns null when no installed activity matches the intent.
        return intent.resolveActivity(getActivity().getPackageManager()) != null;
    }

    /**
     * Called by the confirm button of the contact bottom sheet; fills the raw contact template,
     * builds a SENDTO mail intent and starts it only if an email app resolves.
     */
    public void composeContactEmail() {
        String deviceInformationString = getDeviceInformationString();

        String subject = getString(R.string.contact_mail_subject);
        String email = getString(R.string.contact_mail_address);
        String[] addresses = new String[]{email};

        Resources resources = getResources();
        InputStream inputStream = resources.openRawResource(R.raw.contact);
        String contact = InputStreamHelper.toString(inputStream);

        // As with the imprint, an empty template throws instead of sending an empty message.
        if (contact.isEmpty()) {
            throw new IllegalStateException("Could not read contact.html");
        }

        // String.replace substitutes every occurrence of the placeholder, not just the first.
        contact = contact.replace(DEVICE_INFORMATION_PLACEHOLDER, deviceInformationString);

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The HTML is converted to styled text: EXTRA_TEXT gets the Spanned value, EXTRA_HTML_TEXT
        // its plain string.
        intent.putExtra(Intent.EXTRA_HTML_TEXT, Html.fromHtml(contact).toString());

        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(contact));

        // Without a matching mail app nothing is started and nothing is tracked.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
            trackingManager.trackPageView(getElementPath() + "/contact-support");
        }
    }

    private String getDeviceInformationString() {
        String androidVersion = android.os.Build.VERSION.RELEASE;

        // Example: API level 33 with release "13" gives "33 (13)".
        String system = android.os.Build.VERSION.SDK_INT + " (" + androidVersion + ")";
        String appVersion = "3.1.6 (42031)";
        String systemCountry = Locale.getDefault().getDisplayCountry();
        String systemLanguage = Locale.getDefault().getDisplayLanguage();
        // The country and language the user chose in the app, reported next to the device locale
        // values.
        String userCountry = tomapiStorage.getCountry();
        String userLanguage = tomapiStorage.getLanguage();
        String deviceModel = android.os.Build.MODEL;

        // One comma-separated line of localized "label: value" pairs, e.g. "<country label>: AT,
        // <language label>: de, ...", ending with the app version.
        String deviceInformationString =
                getString(R.string.country_region) + ": " + userCountry + ", "
                        + getString(R.string.language) + ": " + userLanguage + ", "
                        + getString(R.string.device_country) + ": " + systemCountry + ", "
                        + getString(R.string.device_language) + ": " + systemLanguage + ", "
                        + getString(R.string.device_model) + ": " + deviceModel + ", "
                        + getString(R.string.system_version) + ": " + system + ", "
                        + getString(R.string.app_version) + ": " + appVersion;
        return deviceInformationString;
    }

    private void presentContactConfirmation() {
        if (getActivity() == null) {
            return;
        }
        // Confirm dismisses the sheet before composing the email, so the sheet is closed when the
        // mail app opens.
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        View contentView = getLayoutInflater().inflate(R.layout.bottom_sheet_contact_confirmation, null);

        Button confirmButton = contentView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                composeContactEmail();
            }
        });
        Button cancelButton = contentView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Shown when the switch is turned off; the switch stays on until a choice is made, because the
     * change listener returned false.
     */
    private void presentDownloadAllCancelDialog() {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.options_dl_all_confirmation_title);
        builder.setMessage(R.string.options_dl_all_confirmation_msg);

        // The positive button only stops downloading and keeps the files already stored.
        builder.setPositiveButton(R.string.button_just_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                disableDownloadAll();
            }
        });

        // The negative button stops downloading, logs an erase event for the whole set, then
        // deletes all downloaded files.
        builder.setNegativeButton(R.string.button_cancel_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                disableDownloadAll();

                trackingManager.trackEvent(
                    "erase_trigger",
                    trackingManager.createPayloadBuilder(getElementPath(), TrackingPayloadBuilder.Category.BUTTON, TrackingPayloadBuilder.Action.CLICK)
                        .downloadTrigger(TrackingPayloadBuilder.DownloadTrigger.ALL)
                        .toBundle()
                );

                storage.removeAllDownloadedFiles( trackingManager.createPayloadBuilder(getElementPath()).downloadTrigger(TrackingPayloadBuilder.DownloadTrigger.ALL) );
            }
        });

        // Neutral just dismisses and leaves download-all running.
        builder.setNeutralButton(R.string.cancel, null);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Running downloads are cancelled before the flag is cleared and the switch unchecked;
     * dropping the progress listener last stops further updates to the row.
     */
    private void disableDownloadAll() {
        storage.cancelAllDownloads();
        appPreferences.setIsDownloadAll(false);
        downloadAllPreference.setChecked(false);
        storage.setDownloadAllProgressListener(null);
    }

    /**
     * storageResolvable selects the message variant; both variants show the total size of all
     * originals, not the remaining bytes.
     */
    private void presentDownloadAllConfirmationDialog(boolean storageResolvable) {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.download_all_title);

        String fileSize = HumanReadable.stringFromBytes(storage.getTotalOriginalFileSize());
        String message;
        if (storageResolvable) {
            message = getString(R.string.download_all_confirmation_desc, fileSize);
        } else {
            message = getString(R.string.download_all_confirmation_no_free_storage_info_desc, fileSize);
        }
        builder.setMessage(message);

        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // OK persists the flag, checks the switch, starts the download and attaches the
                // progress listener; Cancel changes nothing, so the switch stays off.
                appPreferences.setIsDownloadAll(true);
                downloadAllPreference.setChecked(true);
                storage.downloadAllMedias();
                listenToDownloadProgress();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Nothing to do.
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    private void listenToDownloadProgress() {
        // Each progress update from Storage is forwarded to the switch's row; disableDownloadAll
        // and onDestroyView pass null to stop this.
        storage.setDownloadAllProgressListener(new DownloadAllManager.DownloadAllProgressListener() {
            @Override
            public void onDownloadAllProgressChanged(DownloadAllManager.DownloadAllProgress downloadProgress) {
                downloadAllPreference.setProgress(downloadProgress);
            }
        });
    }

    private void chooseDownloadsTargetFolder() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // Checked again at click time, since the entry's visibility was decided only at creation.
        if (canHandleIntent(intent)) {
            startActivityForResult(intent, TARGET_FOLDER_REQUEST_CODE);
            trackingManager.trackPageView(getElementPath() + "/target-folder");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results for other request codes are ignored.
        boolean isTargetFolderRequest = requestCode == TARGET_FOLDER_REQUEST_CODE;
        boolean hasTargetFolder = resultCode == Activity.RESULT_OK;
        if (isTargetFolderRequest && hasTargetFolder) {
            // A null dialog means the fragment has no context any more, and the pick is dropped.
            AlertDialog dialog = setupConfirmationDialog(data);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    private void persistTargetFolderUri(Intent data) {
        // Null data or a null URI leaves the stored folder unchanged.
        if (data != null) {
            Uri safUri = data.getData();
            if (safUri == null) {
                return;
            }
            // The permission is taken before the URI is saved, so access to the folder survives
            // app and device restarts.
            persistUriPermission(safUri);
            appPreferences.setDownloadsTargetFolder(safUri.toString());
            updatePreferenceSummaryForTargetFolder();
        }
    }

    private void persistUriPermission(Uri safUri) {
        if (getActivity() == null) {
            return;
        }
        ContentResolver contentResolver = getActivity().getContentResolver();
        if (contentResolver != null) {
            // Read and write are both persisted because the folder holds downloaded files.
            int rwFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
            contentResolver.takePersistableUriPermission(safUri, rwFlags);
        }
    }

    private AlertDialog setupConfirmationDialog(final Intent data) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        // Not cancelable, so the user must explicitly confirm or decline replacing the folder.
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.dialog_title_target_folder_replacement)
                .setMessage(R.string.dialog_message_target_folder_replacement)
                .setPositiveButton(R.string.dialog_positive_button_target_folder_replacement, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming replaces the folder: downloads stop, an erase event is
                        // logged, all downloaded files are removed and download-all is switched
                        // off before the new URI is stored.
                        storage.cancelAllDownloads();

                        trackingManager.trackEvent(
                            "erase_trigger",
                            trackingManager.createPayloadBuilder(getElementPath(), TrackingPayloadBuilder.Category.BUTTON, TrackingPayloadBuilder.Action.CLICK)
                                .downloadTrigger(TrackingPayloadBuilder.DownloadTrigger.ALL)
                                .toBundle()
                        );

                        storage.removeAllDownloadedFiles( trackingManager.createPayloadBuilder(getElementPath()).downloadTrigger(TrackingPayloadBuilder.DownloadTrigger.ALL) );
                        appPreferences.setIsDownloadAll(false);
                        downloadAllPreference.setChecked(false);
                        persistTargetFolderUri(data);
                    }
                })
                .setNegativeButton(R.string.dialog_negative_button_target_folder_replacement, null)
                .setCancelable(false)
                .create();
    }

    /**
     * Shown when allowDownloadAll refuses; it states the total size and offers only OK, leaving
     * the switch off.
     */
    private void presentNotEnoughAvailableSpaceDialog() {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.download_all_not_enough_storage_title);

        String fileSize = HumanReadable.stringFromBytes(storage.getTotalOriginalFileSize());
        String message = getString(R.string.download_all_not_enough_storage_msg, fileSize);
        builder.setMessage(message);

        builder.setPositiveButton(R.string.button_ok, null);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    private void openWebContent(String url, String title) {
        // An ActivityNotFoundException from startActivity means no app handles the URL, so the
        // in-app WebViewActivity shows it with the given title.
        try {
            Intent browserIntent = new  Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            startActivity(browserIntent);
        } catch (ActivityNotFoundException anf) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("EXTRA_URL", url);
            intent.putExtra("EXTRA_TITLE", title);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the progress callback so Storage stops updating a preference whose list is
        // destroyed; onActivityCreated reattaches it when download-all is on.
        storage.setDownloadAllProgressListener(null);
    }

    @Override
    public String getElementPath() {
        return "/options";
    }
}
