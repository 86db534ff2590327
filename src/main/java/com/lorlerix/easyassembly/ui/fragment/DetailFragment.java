/*
 * Shows one product's media list on top of MediaListFragment and adds a live support banner in the
 * list's top container. An observer on the view model's LiveSupportInfo shows or hides that banner
 * and relabels its button. Action buttons and context menu items pass download, remove download
 * and add to favorites to DetailViewModel. Their tracking payloads use an element path built from
 * the category and product ids in the fragment arguments. The live support button opens a choice
 * sheet, from which the user can open the app or first enter a support case title, or it goes to
 * the app's store page. The inner factory builds the view model from injected dependencies plus
 * the product id.
 */
package com.lorlerix.easyassembly.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.databinding.LayoutLiveSupportBinding;
import com.lorlerix.easyassembly.model.BookmarkGroup;
import com.lorlerix.easyassembly.model.LiveSupportInfo;
import com.lorlerix.easyassembly.network.api.BlumApiClient;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.Trackable;
import com.lorlerix.easyassembly.tracking.TrackingConstants;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.ui.BlumActivity;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.ActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.AddFavoriteActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.DownloadActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.RemoveDownloadActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.workflow.ConfirmDeletionWorkflow;
import com.lorlerix.easyassembly.ui.fragment.workflow.PickFolderWorkflow;
import com.lorlerix.easyassembly.ui.helper.ContextMenuItemHelper;
import com.lorlerix.easyassembly.viewmodel.DetailViewModel;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.AddFavoriteHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.DownloadHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.RemoveDownloadHandler;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements Trackable, so getElementPath gives the path that every payload builder in this class
 * starts from.
 */
public class DetailFragment extends MediaListFragment<DetailViewModel> implements Trackable {

    /**
     * The key's value keeps its spelling, as saved fragment arguments hold it; newInstance and
     * getElementPath must both use this constant, or the category id reads back as null.
     */
    private static final String EXTRA_CATEGORY_ID = "EXTRA_CATEGORTY_ID";
    /**
     * Read in two places: by getElementPath for tracking, and by DetailViewModelFactory, which
     * passes it to the DetailViewModel constructor.
     */
    private static final String EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID";

    /**
     * Set in onCreateView; both the click listener in onViewCreated and the observer in
     * onActivityCreated run later and rely on it being set.
     */
    private LayoutLiveSupportBinding liveSupportBinding;

    /**
     * The two ids live only in these arguments, so instances should come from here; getElementPath
     * and the factory read them back with getArguments().
     */
    public static DetailFragment newInstance(String categoryId, String productId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_CATEGORY_ID, categoryId);
        args.putString(EXTRA_PRODUCT_ID, productId);

        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so the injection is done before onCreateView, the handler builders and
        // the tracking calls use the fragment's dependencies.
        BlumApplication.getInstance().getComponents().inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        // The base layout must contain R.id.top_container, which is looked up below; the returned
        // view is cast to ViewGroup on that assumption.
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent and attached by hand to the top container two lines down.
        liveSupportBinding = LayoutLiveSupportBinding.inflate(inflater);


        FrameLayout topContainer = rootView.findViewById(R.id.top_container);
        topContainer.addView(liveSupportBinding.getRoot());
        // Starts hidden; only the LiveSupportInfo observer makes it visible, so nothing shows
        // before that data arrives.
        topContainer.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        liveSupportBinding.liveSupportButton.setOnClickListener((v) -> {
            liveSupportButtonClicked();
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Bound to the view lifecycle, so updates stop when the view is destroyed. For example,
        // available with the app installed gives a visible banner labelled LIVE_SUPPORT_OPEN, and
        // not available gives GONE.
        getViewModel().getLiveSupportInfo().observe(getViewLifecycleOwner(), liveSupportInfo -> {
            if (liveSupportInfo.getAvailable()) {
                getView().findViewById(R.id.top_container).setVisibility(View.VISIBLE);

                // The install check runs on each emission, so the label follows the current
                // install state rather than the state when the screen opened.
                if (LiveSupportInfo.isInstalled(getActivity().getPackageManager())) {
                    liveSupportBinding.liveSupportButton.setText(getString(R.string.LIVE_SUPPORT_OPEN));
                } else {
                    liveSupportBinding.liveSupportButton.setText(getString(R.string.LIVE_SUPPORT_DOWNLOAD));
                }
            } else {
                getView().findViewById(R.id.top_container).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so if the support app was installed or removed while the user
        // was away, a new value can reach the observer and change the button.
        getViewModel().updateLiveSupportInfo();
    }

    @Override
    protected DetailViewModel createViewModel() {
        DetailViewModelFactory viewModelFactory = new DetailViewModelFactory();
        BlumApplication.getInstance().getComponents().inject(viewModelFactory);
        // ViewModelProviders returns the instance already scoped to this fragment if one exists,
        // so the new factory is only used the first time.
        return ViewModelProviders.of(this, viewModelFactory).get(DetailViewModel.class);
    }

    @Override
    protected List<ActionButtonHandler> getActionButtonHandlers() {
        List<ActionButtonHandler> result = new ArrayList<>();
        // One BUTTON/CLICK payload builder serves as a template; each handler gets its own
        // prototype.clone() instead of the shared builder.
        TrackingPayloadBuilder prototype = trackingManager.createPayloadBuilder(
                getElementPath(), TrackingPayloadBuilder.Category.BUTTON, TrackingPayloadBuilder.Action.CLICK);

        result.add(new DownloadActionButtonHandler(prototype.clone(), getActivity(), getViewModel()));
        // The remove download button is left out when isDownloadAll is true; otherwise the order
        // is download, remove download, add favorite.
        if (!getViewModel().isDownloadAll()) {
            result.add(new RemoveDownloadActionButtonHandler(prototype.clone(), getActivity(), getViewModel()));
        }
        result.add(new AddFavoriteActionButtonHandler(prototype.clone(), getActivity(), new PickFolderWorkflow(getActivity(), bookmarkManager), getViewModel()));

        return result;
    }

    @Override
    protected void updateActionBar(ActionBar actionBar) {
        actionBar.setTitle(getViewModel().getProductName());
        actionBar.setIcon(null);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
    }

    @Override
    public String getElementPath() {
        // Both ids come from the arguments set in newInstance; this path heads every tracking
        // payload built in this class.
        return TrackingConstants.product(getArguments().getString(EXTRA_CATEGORY_ID), getArguments().getString(EXTRA_PRODUCT_ID));
    }

    @Override
    public void onContextMenuItemClicked(final String mediaId, int action) {
        TrackingPayloadBuilder prototype = trackingManager.createPayloadBuilder(
                getElementPath(), TrackingPayloadBuilder.Category.CONTEXT_MENU_BUTTON, TrackingPayloadBuilder.Action.CLICK);
        // Context menu actions always apply to exactly one media id.
        List<String> mediaIds = Collections.singletonList(mediaId);
        // ID_DOWNLOAD and ID_UPDATE run the same download call. Remove and favorite first run a
        // confirmation or folder picker and call the view model only from its callback. The
        // payload builder is created before the switch, even for the default branch.
        switch (action) {
            // download actions
            case ContextMenuItemHelper.ID_DOWNLOAD:
            case ContextMenuItemHelper.ID_UPDATE:
                getViewModel().handleDownload(prototype, mediaIds);
                break;
            // remove download
            case ContextMenuItemHelper.ID_REMOVE_DOWNLOAD:
                // handleRemoveDownload runs only if the confirmation workflow invokes the
                // callback.
                new ConfirmDeletionWorkflow(getActivity()).start(() -> getViewModel().handleRemoveDownload(prototype, mediaIds));
                break;
            // add to favorites
            case ContextMenuItemHelper.ID_ADD_TO_FAVORITES:
                // The folder the user picks is passed along with the single media id.
                new PickFolderWorkflow(getActivity(), bookmarkManager).start((BookmarkGroup group) -> getViewModel().handleAddFavorites(prototype, group, mediaIds));
                break;
            default:
                // Any other action, such as share, falls through to the base class.
                super.onContextMenuItemClicked(mediaId, action);
                break;
        }
    }

    @Override
    protected boolean shouldShowTopContainer() {
        // getValue() is null until the LiveData has its first value, and then this returns false.
        return getViewModel().getLiveSupportInfo().getValue() != null && getViewModel().getLiveSupportInfo().getValue().getAvailable();
    }

    private void liveSupportButtonClicked() {
        // Installed leads to the choice sheet. Otherwise the store page opens only when the host
        // is a BlumActivity; under any other host the tap does nothing.
        if (LiveSupportInfo.isInstalled(getActivity().getPackageManager())) {
            presentLiveSupportSelection();    
        } else {
            if (getActivity() != null && getActivity() instanceof BlumActivity) {
                ((BlumActivity) getActivity()).presentGooglePlayStore("com.lorlerix.pai044");
                trackOpenPlayStore();
            }    
        }
    }

    private void presentLiveSupportSelection() {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        // Inflated with a null parent because the bottom sheet supplies the container through
        // setContentView.
        View view = getLayoutInflater().inflate(R.layout.live_support_bottom_sheet, null);

        Button openLiveSupportButton = view.findViewById(R.id.live_support_open_button);
        // Each button dismisses the sheet before acting, so it is not left open under the next
        // screen or dialog.
        openLiveSupportButton.setOnClickListener((v) -> {
            dialog.dismiss();
            // A null title opens the app without the supportCaseTitle extra.
            openLiveSupport(null);
        });
        Button makeSupportCaseButton = view.findViewById(R.id.live_support_make_support_case_button);
        makeSupportCaseButton.setOnClickListener((v) -> {
            dialog.dismiss();
            presentSupportCaseTitleInput();
        });

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void presentSupportCaseTitleInput() {
        EditText editText = new EditText(getActivity());
        editText.setHint(getString(R.string.LIVE_SUPPORT_SUPPORT_CASE_TITLE_PLACEHOLDER));
        editText.setMaxLines(1);
        // Prefilled with the product name so the positive button starts enabled; the watcher below
        // only changes that after an edit.
        editText.setText(getViewModel().getProductName());

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.LIVE_SUPPORT_MAKE_SUPPORT_CASE))
                .setMessage(getString(R.string.LIVE_SUPPORT_MAKE_SUPPORT_CASE_MESSAGE))
                .setView(editText)
                .setPositiveButton(getString(R.string.LIVE_SUPPORT_MAKE_SUPPORT_CASE_MAKE), (d, i) -> {
                    // The title is trimmed before it is sent; the watcher keeps this from being
                    // empty once the user has edited it.
                    openLiveSupport(editText.getText().toString().trim());
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Asks for the soft keyboard as soon as the dialog appears, since the field is the
        // dialog's only input.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

        // Added after show() because AlertDialog creates its buttons on show, and getButton in
        // afterTextChanged needs them.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // For example, "   " trims to length 0 and disables the button, while " Hinge "
                // enables it.
                boolean isEnabled = !TextUtils.isEmpty(s) && s.toString().trim().length() > 0;
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(isEnabled);
            }
        });
    }

    private void openLiveSupport(@Nullable String supportCaseTitle) {
        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.lorlerix.pai044");
        // Uninstalled or disabled since the button was tapped: the button's store page instead.
        if (intent == null) {
            liveSupportButtonClicked();
            return;
        }
        // Added to the launch intent before the optional title extra and the start.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (supportCaseTitle != null) {
            intent.putExtra("supportCaseTitle", supportCaseTitle);
        }

        // Logged before startActivity so the event is recorded even as control leaves for the
        // other app.
        trackOpenLiveSupport();

        startActivity(intent);
    }

    private void trackOpenLiveSupport() {
        // Uses the same BUTTON/CLICK payload as the action buttons, with no label.
        trackingManager.trackEvent("ls_app_open",
            trackingManager.createPayloadBuilder(getElementPath(), TrackingPayloadBuilder.Category.BUTTON, TrackingPayloadBuilder.Action.CLICK)
                .toBundle());
    }

    private void trackOpenPlayStore() {
        // The store event is labelled with the package name that presentGooglePlayStore received.
        trackingManager.trackEvent("ls_app_install",
                trackingManager.createPayloadBuilder(getElementPath(), TrackingPayloadBuilder.Category.BUTTON, TrackingPayloadBuilder.Action.CLICK)
                        .label("com.lorlerix.pai044")
                        .toBundle());
    }

    @Override
    protected int getEmptyTextRes() {
        return -1;
    }

    /**
     * Non-static inner class, so create can read the enclosing fragment's getArguments(); the
     * fields are package-private so the generated injector can assign them.
     */
    public class DetailViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        @Inject
        BlumApiClient apiClient;
        @Inject
        TrackingManager trackingManager;
        @Inject
        DownloadHandler downloadHandler;
        @Inject
        AddFavoriteHandler addFavoriteHandler;
        @Inject
        RemoveDownloadHandler removeDownloadHandler;
        @Inject
        Storage storage;
        @Inject
        AppPreferences appPreferences;

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Ignores modelClass and always builds a DetailViewModel from the application, the
            // product id argument and the seven injected fields.
            return (T) new DetailViewModel(BlumApplication.getInstance(), getArguments().getString(EXTRA_PRODUCT_ID), storage, apiClient,
                    trackingManager, appPreferences, downloadHandler, addFavoriteHandler, removeDownloadHandler);
        }
    }
}
