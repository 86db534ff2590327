/*
 * Shows the downloads list with a row of sort buttons above it, and sends toolbar and context-menu
 * actions for downloaded items to the basket view model. onCreateView adds the sort container to
 * the base layout's top container. onActivityCreated then fills that container from the view
 * model's sort button infos, so the binding must exist before the observer runs. The view model is
 * built by an injected inner factory, and every tracking payload uses getElementPath, which
 * encodes the current sort field and order.
 */
package com.lorlerix.easyassembly.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.databinding.LayoutSortContainerBinding;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.TrackingConstants;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.ui.SortButton;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.ActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.AddFavoriteActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.RemoveDownloadActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.UpdateActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.workflow.ConfirmDeletionWorkflow;
import com.lorlerix.easyassembly.ui.fragment.workflow.PickFolderWorkflow;
import com.lorlerix.easyassembly.ui.helper.ContextMenuItemHelper;
import com.lorlerix.easyassembly.viewmodel.BasketViewModel;
import com.lorlerix.easyassembly.viewmodel.SortHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.AddFavoriteHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.DownloadHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.RemoveDownloadHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class BasketFragment
        extends MediaListFragment<BasketViewModel> {

    /**
     * Created in onCreateView and read by the sort observer and its click listeners; it is null
     * until the view exists.
     */
    private LayoutSortContainerBinding sortContainerBinding;

    @Override
    public void onCreate(
            @Nullable
                    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the fragment's injected fields from the application component after the base
        // setup, before any view or tracking code reads them.
        BlumApplication.getInstance().getComponents().inject(this);
    }

    @Override
    public View onCreateView(
            @NonNull
                    LayoutInflater inflater,
            @Nullable
                    ViewGroup container,
            @Nullable
                    Bundle savedInstanceState) {
        // The base view is cast to ViewGroup and must contain a FrameLayout with id top_container,
        // or the lookup below fails.
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so it only joins the view hierarchy through the addView call
        // below.
        sortContainerBinding = LayoutSortContainerBinding.inflate(inflater);
        FrameLayout topContainer = rootView.findViewById(R.id.top_container);
        topContainer.addView(sortContainerBinding.getRoot());
        return rootView;
    }

    @Override
    public void onActivityCreated(
            @Nullable
                    Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter.setShowSubtitle(true);
        // Runs on every emission. Buttons are looked up by their sort-field tag and created only
        // when missing, so repeated emissions reuse the same buttons and just refresh their
        // selected and descending state. For example, a second list that only switches one field
        // to descending changes that button's state without adding views. Buttons are never
        // removed, so a field dropped from a later list keeps its button.
        getViewModel().getSortButtonInfos().observe(getViewLifecycleOwner(), sortButtonInfos -> {
            for (SortHandler.SortButtonInfo sortButtonInfo : sortButtonInfos) {
                SortButton sortButton = sortContainerBinding.sortLayout.findViewWithTag(sortButtonInfo.getSortField());
                if (sortButton == null) {
                    sortButton = (SortButton) getLayoutInflater().inflate(R.layout.view_sort_button, sortContainerBinding.sortLayout, false);
                    // A generated id gives each added button a distinct id; the tag, not the id,
                    // identifies its sort field.
                    sortButton.setId(View.generateViewId());
                    sortButton.setText(sortButtonInfo.getTextRes());
                    sortButton.setTag(sortButtonInfo.getSortField());
                    // The lambda needs an effectively final reference, and sortButton may be
                    // reassigned above.
                    SortButton finalSortButton = sortButton;
                    sortButton.setOnClickListener(v -> {
                        // The tag holds the sort field as an Integer. getElementPath is read after
                        // the view model handles the click, so the tracked path shows the sort
                        // state at that point.
                        getViewModel().onSortButtonClicked((Integer) finalSortButton.getTag());
                        trackingManager.trackEvent("sort", trackingManager.createPayloadBuilder(getElementPath()).toBundle());
                    });
                    sortContainerBinding.sortLayout.addView(sortButton);
                }
                sortButton.setSelected(sortButtonInfo.isSelected());
                sortButton.setDescending(sortButtonInfo.isDesc());
            }
        });
    }

    @Override
    protected BasketViewModel createViewModel() {
        // The factory's fields must be injected before the provider can call create, which reads
        // them. If a view model for this fragment already exists, the provider returns it and the
        // factory is not used.
        BasketViewModelFactory factory = new BasketViewModelFactory();
        BlumApplication.getInstance().getComponents().inject(factory);
        ViewModelProvider provider = ViewModelProviders.of(this, factory);
        return provider.get(BasketViewModel.class);
    }

    @Override
    protected List<ActionButtonHandler> getActionButtonHandlers() {
        List<ActionButtonHandler> handlers = new ArrayList<>();
        // One builder is made per call, and each handler receives its own clone of it instead of
        // the shared instance.
        TrackingPayloadBuilder builder = trackingManager.createPayloadBuilder(getElementPath(), TrackingPayloadBuilder.Category.BUTTON, TrackingPayloadBuilder.Action.CLICK);
        // With download-all on, only the add-favorite handler is offered; otherwise update, remove
        // and add-favorite are added in that order.
        if (!getViewModel().isDownloadAll()) {
            handlers.add(new UpdateActionButtonHandler(builder.clone(), getActivity(), getViewModel()));
            handlers.add(new RemoveDownloadActionButtonHandler(builder.clone(), getActivity(), getViewModel()));
        }
        handlers.add(new AddFavoriteActionButtonHandler(builder.clone(), getActivity(), new PickFolderWorkflow(getActivity(), bookmarkManager), getViewModel()));
        return handlers;
    }

    @Override
    protected void updateActionBar(ActionBar actionBar) {
        actionBar.setIcon(R.drawable.ic_logo);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onContextMenuItemClicked(
            String id,
            int action) {
        // The builder and the one-element id list are captured by the workflow callbacks below,
        // which may run after this method returns.
        TrackingPayloadBuilder builder = trackingManager.createPayloadBuilder(getElementPath(), TrackingPayloadBuilder.Category.CONTEXT_MENU_BUTTON, TrackingPayloadBuilder.Action.CLICK);
        List<String> ids = Collections.singletonList(id);
        // Download and update both download, remove asks for confirmation, add picks a folder
        switch (action) {
            case ContextMenuItemHelper.ID_DOWNLOAD:
            case ContextMenuItemHelper.ID_UPDATE: {
                getViewModel().handleDownload(builder, ids);
                break;
            }
            case ContextMenuItemHelper.ID_REMOVE_DOWNLOAD: {
                ConfirmDeletionWorkflow confirmDeletionWorkflow = new ConfirmDeletionWorkflow(getActivity());
                // The removal is handed to the confirmation workflow as a callback instead of
                // being run here.
                confirmDeletionWorkflow.start(() -> getViewModel().handleRemoveDownload(builder, ids));
                break;
            }
            case ContextMenuItemHelper.ID_ADD_TO_FAVORITES: {
                PickFolderWorkflow pickFolderWorkflow = new PickFolderWorkflow(getActivity(), bookmarkManager);
                // The folder chosen in the picker is passed on together with the single id.
                pickFolderWorkflow.start(bookmarkGroup -> getViewModel().handleAddFavorites(builder, bookmarkGroup, ids));
                break;
            }
            default: {
                // Any other action falls back to the base fragment's handling.
                super.onContextMenuItemClicked(id, action);
                break;
            }
        }
    }

    @Override
    public String getElementPath() {
        // Both parts fall back to "undefined" while the view model is null, so the path can be
        // built before the view model exists.
        return TrackingConstants.downloads(getViewModel() != null ? getViewModel().getCurrentSortField() : "undefined", getViewModel() != null ? getViewModel().getCurrentSortOrder() : "undefined");
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.empty_downloads_message;
    }

    /**
     * This is an inner class, so each instance refers to its fragment, and its six fields are
     * filled by injection before create runs. create ignores modelClass and always builds a
     * BasketViewModel with the application instance, so a request for any other class fails only
     * at the caller's cast.
     */
    public class BasketViewModelFactory
            extends ViewModelProvider.NewInstanceFactory {

        @Inject
        Storage storage;
        @Inject
        TrackingManager trackingManager;
        @Inject
        AppPreferences appPreferences;
        @Inject
        DownloadHandler downloadHandler;
        @Inject
        AddFavoriteHandler addFavoriteHandler;
        @Inject
        RemoveDownloadHandler removeDownloadHandler;

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull
                                                      Class<T> modelClass) {
            return (T) new BasketViewModel(BlumApplication.getInstance(), storage, trackingManager, appPreferences,
                    downloadHandler, addFavoriteHandler, removeDownloadHandler);
        }
    }
}
