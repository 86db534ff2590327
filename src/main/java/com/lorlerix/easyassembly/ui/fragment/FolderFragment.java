/*
 * Shows the media items of one favorites folder, chosen by the folder id and name passed in
 * through newInstance, with a row of sort buttons above the list. The fragment is injected in
 * onCreate, and its view model comes from the inner factory, which reads the same folder id from
 * the fragment arguments. A sort-state list observed from the view model drives the sort buttons.
 * Action-button and context-menu clicks are passed to the view model together with tracking
 * payloads. The remove actions first go through a confirmation workflow.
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
import androidx.lifecycle.ViewModelProvider.NewInstanceFactory;
import androidx.lifecycle.ViewModelProviders;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.databinding.LayoutSortContainerBinding;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.BookmarkManager;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.Trackable;
import com.lorlerix.easyassembly.tracking.TrackingConstants;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder.Action;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder.Category;
import com.lorlerix.easyassembly.ui.SortButton;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.ActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.DownloadActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.RemoveDownloadActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.RemoveFavoriteActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.workflow.ConfirmDeletionWorkflow;
import com.lorlerix.easyassembly.ui.fragment.workflow.ConfirmRemoveFromFavoritesWorkflow;
import com.lorlerix.easyassembly.ui.helper.ContextMenuItemHelper;
import com.lorlerix.easyassembly.viewmodel.FolderViewModel;
import com.lorlerix.easyassembly.viewmodel.SortHandler.SortButtonInfo;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.DownloadHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.RemoveDownloadHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.RemoveFavoriteHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class FolderFragment extends MediaListFragment<FolderViewModel> implements Trackable {

  /**
   * Set in onCreateView and read later by the sort-button observer, so the observer must not run
   * before the view has been created.
   */
  private LayoutSortContainerBinding sortContainerBinding;

  private static final String EXTRA_FOLDER_ID = "EXTRA_FOLDER_ID";
  private static final String EXTRA_FOLDER_NAME = "EXTRA_FOLDER_NAME";

  /**
   * Both values are stored only as fragment arguments, so they are available again after the
   * fragment is recreated. Any code that reads EXTRA_FOLDER_ID or EXTRA_FOLDER_NAME relies on this
   * method having been used to build the fragment.
   */
  public static FolderFragment newInstance(String folderId, String folderName) {
    Bundle args = new Bundle();
    args.putString(EXTRA_FOLDER_ID, folderId);
    args.putString(EXTRA_FOLDER_NAME, folderName);
    FolderFragment fragment = new FolderFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    BlumApplication.getInstance().getComponents().inject(this);
  }

  @Override public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The parent layout must contain a view with id top_container, or findViewById returns null
    // and addView throws.
    ViewGroup rootLayout = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
    // The sort container is inflated without a parent and then attached by hand into the top slot
    // of the parent's layout.
    sortContainerBinding = LayoutSortContainerBinding.inflate(inflater);
    FrameLayout topContainer = rootLayout.findViewById(R.id.top_container);
    topContainer.addView(sortContainerBinding.getRoot());
    return rootLayout;
  }

  @Override public void onResume() {
    super.onResume();
    // Runs on every resume, not just the first, so the folder contents are reloaded whenever the
    // user returns to this screen.
    getViewModel().invalidateData();
  }

  @Override protected FolderViewModel createViewModel() {
    // The factory's injected fields must be filled before it is handed to the provider, because
    // create() passes them straight into the view model.
    FolderViewModelFactory factory = new FolderViewModelFactory();
    BlumApplication.getInstance().getComponents().inject(factory);

    // The factory is only called when this fragment's ViewModelStore holds no FolderViewModel yet.
    // A view model that survives a configuration change is returned as it is.
    return ViewModelProviders.of(this, factory).get(FolderViewModel.class);
  }

  @Override protected List<ActionButtonHandler> getActionButtonHandlers() {
    List<ActionButtonHandler> handlers = new ArrayList<>();
    // Each handler receives its own clone() of this builder rather than the shared instance.
    TrackingPayloadBuilder payloadBuilder = trackingManager
        .createPayloadBuilder(getElementPath(), Category.BUTTON, Action.CLICK);

    // When download-all is on, only the remove-favorite handler is added, so the list has one
    // entry instead of three.
    if (!getViewModel().isDownloadAll()) {
      handlers.add(new DownloadActionButtonHandler(payloadBuilder.clone(), getActivity(), getViewModel()));
      handlers.add(new RemoveDownloadActionButtonHandler(payloadBuilder.clone(), getActivity(), getViewModel()));
    }

    handlers.add(new RemoveFavoriteActionButtonHandler(payloadBuilder.clone(), getActivity(), getViewModel(),
        getArguments().getString(EXTRA_FOLDER_ID)));

    return handlers;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Tied to the view lifecycle owner, so the observer goes away with the view while the fragment
    // itself may live on.
    getViewModel().getSortButtonInfos().observe(getViewLifecycleOwner(), sortButtonInfos -> {
      for (SortButtonInfo sortButtonInfo : sortButtonInfos) {
        // Buttons are found by a tag holding the sort field. For example, the first emission with
        // two sort infos inflates two buttons, and later emissions find those same buttons and
        // only update their state.
        SortButton button = sortContainerBinding.sortLayout.findViewWithTag(sortButtonInfo.getSortField());

        if (button == null) {
          button = (SortButton) getLayoutInflater().inflate(R.layout.view_sort_button, sortContainerBinding.sortLayout,
              false);
          button.setId(View.generateViewId());
          button.setText(sortButtonInfo.getTextRes());
          button.setTag(sortButtonInfo.getSortField());
          // A separate local is needed because button is reassigned above, and the lambda may only
          // capture an effectively final variable.
          SortButton sortButton = button;
          button.setOnClickListener(v -> {
            // The tag set on the line above is read back as an Integer, so getSortField must
            // supply an Integer value.
            getViewModel().onSortButtonClicked((Integer) sortButton.getTag());
            trackingManager
                .trackEvent("sort", trackingManager.createPayloadBuilder(getElementPath())
                    .toBundle());
          });

          sortContainerBinding.sortLayout.addView(button);
        }

        button.setSelected(sortButtonInfo.isSelected());
        button.setDescending(sortButtonInfo.isDesc());
      }
    });
  }

  @Override protected void updateActionBar(@NonNull ActionBar actionBar) {
    actionBar.setTitle(getArguments().getString(EXTRA_FOLDER_NAME));
    actionBar.setIcon(null);
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowTitleEnabled(true);
  }

  @Override public void onContextMenuItemClicked(String mediaId, int actionId) {
    TrackingPayloadBuilder payloadBuilder = trackingManager
        .createPayloadBuilder(getElementPath(), Category.CONTEXT_MENU_BUTTON, Action.CLICK);

    // The single id is wrapped in a one-element list because the view model methods take a list.
    List<String> mediaIds = Collections.singletonList(mediaId);
    switch (actionId) {
      // Download and update both download. Any id not listed here, such as ID_SHARE, falls
      // through to the parent handler.
      case ContextMenuItemHelper.ID_DOWNLOAD:
      case ContextMenuItemHelper.ID_UPDATE: {
        getViewModel().handleDownload(payloadBuilder, mediaIds);
        break;
      }
      case ContextMenuItemHelper.ID_REMOVE_DOWNLOAD: {
        ConfirmDeletionWorkflow removeDownloadWorkflow = new ConfirmDeletionWorkflow(getActivity());
        // The removal only runs inside the callback passed to start, so nothing is removed unless
        // the workflow invokes it.
        removeDownloadWorkflow.start(() -> getViewModel().handleRemoveDownload(payloadBuilder, mediaIds));
        break;
      }
      case ContextMenuItemHelper.ID_REMOVE_FROM_FAVORITES: {
        ConfirmRemoveFromFavoritesWorkflow removeFromFavoritesWF = new ConfirmRemoveFromFavoritesWorkflow(getActivity());
        removeFromFavoritesWF.start(() ->
            getViewModel().handleRemoveFavorites(payloadBuilder, getArguments().getString(EXTRA_FOLDER_ID), mediaIds));

        break;
      }
      default: {
        super.onContextMenuItemClicked(mediaId, actionId);
        break;
      }
    }
  }

  @Override protected boolean isAddToFavorites() {
    return false;
  }

  @Override public String getElementPath() {
    FolderViewModel viewModel = getViewModel();
    // Recomputed on every call from the current sort field and order, so the tracking path follows
    // the sort the user has picked.
    return TrackingConstants.favorites(getArguments().getString(EXTRA_FOLDER_ID), viewModel.getCurrentSortField(),
        viewModel.getCurrentSortOrder());
  }

  @Override protected int getEmptyTextRes() {
    return R.string.EMPTY_FOLDER_MESSAGE;
  }

  public class FolderViewModelFactory extends NewInstanceFactory {
    @Inject Storage storage;
    @Inject TrackingManager trackingManager;
    @Inject AppPreferences appPreferences;

    @Inject DownloadHandler downloadHandler;
    @Inject RemoveDownloadHandler removeDownloadHandler;
    @Inject RemoveFavoriteHandler removeFavoriteHandler;
    @Inject BookmarkManager bookmarkManager;

    @Override public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
      String folderId = getArguments().getString(EXTRA_FOLDER_ID);
      return (T) new FolderViewModel(BlumApplication.getInstance(),
          storage, trackingManager, appPreferences, downloadHandler, removeDownloadHandler,
          removeFavoriteHandler, bookmarkManager, folderId);
    }
  }
}
