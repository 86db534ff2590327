/*
 * Shows a view model's media items as a list with an edit mode for acting on several items at
 * once, and presents, shares or re-downloads single media on request. onCreate builds the view
 * model and asks it to load. onActivityCreated subscribes to the view model's LiveData streams,
 * which feed the adapter and trigger presentation, error snackbars, sharing and the update
 * confirmation. List clicks and context menu choices go back to the view model, while selection
 * changes in edit mode go to the subclass's action button handlers. Edit mode is tied to a support
 * action mode: editing means the actionMode field is non-null, and ending that mode undoes each
 * edit-mode change to the layout.
 */
package com.lorlerix.easyassembly.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.app.ShareCompat;
import androidx.databinding.DataBindingUtil;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.databinding.FragmentMediaListBinding;
import com.lorlerix.easyassembly.model.Media;
import com.lorlerix.easyassembly.model.MediaListItem;
import com.lorlerix.easyassembly.persistence.BookmarkManager;
import com.lorlerix.easyassembly.tracking.Trackable;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.ui.MediaContextMenuDialogFragment;
import com.lorlerix.easyassembly.ui.adapter.MediaListItemAdapter;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.ActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.DownloadActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.workflow.ConfirmUpdateWorkflow;
import com.lorlerix.easyassembly.ui.helper.ContextMenuItemHelper;
import com.lorlerix.easyassembly.ui.helper.HumanReadable;
import com.lorlerix.easyassembly.ui.helper.Presenter;
import com.lorlerix.easyassembly.viewmodel.MediaListViewModel;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Subclasses supply the view model, the action bar setup, the action buttons and the empty text;
 * getElementPath comes from Trackable and is used both for item clicks and for tracking.
 */
public abstract class MediaListFragment<VM extends MediaListViewModel> extends Fragment implements Presenter.PresenterCallback, Trackable, MediaContextMenuDialogFragment.OnMediaContextMenuItemClickedListener {
    @Inject
    TrackingManager trackingManager;

    @Inject
    BookmarkManager bookmarkManager;

    /**
     * Recreated in each onViewCreated, so it only ever holds the current view's items.
     */
    protected MediaListItemAdapter adapter;

    private Presenter presenter;

    private FragmentMediaListBinding binding;

    private VM viewModel;

    /**
     * Set when edit mode starts and cleared in onDestroyActionMode; isActionMode reads nothing
     * else.
     */
    private ActionMode actionMode;

    /**
     * Filled in onViewCreated, which has to run before updateActionButtons can reach the handlers.
     */
    private List<ActionButtonHandler> actionButtonHandlers;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for this
        // fragment.
        setHasOptionsMenu(true);
        // Created once per fragment instance rather than per view, so recreating the view does not
        // load the data again.
        viewModel = createViewModel();
        viewModel.loadData();

        // The presenter reports back to this fragment through PresenterCallback.
        presenter = new Presenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        adapter = new MediaListItemAdapter(getContext());
        binding.medias.setAdapter(adapter);
        binding.medias.setLayoutManager(new LinearLayoutManager(getContext()));
        // Edit mode starts off; setEditing makes this row visible.
        binding.editLayout.setVisibility(View.GONE);

        // A value of zero or less keeps whatever text the layout already sets.
        if (getEmptyTextRes() > 0) {
            binding.empty.setText(getEmptyTextRes());
        }

        // With no item animator, replaced lists and selection changes are drawn without item
        // animations.
        binding.medias.setItemAnimator(null);

        adapter.setCallbacks(new MediaListItemAdapter.MediaItemCallbacks() {
            @Override
            public void onMediaListItemClicked(String mediaId) {
                // While editing, taps only change the adapter's selection and are not passed to
                // the view model.
                if (!isActionMode()) {
                    viewModel.onMediaListItemClicked(mediaId, getElementPath());
                }
            }

            @Override
            public void onMediaListItemLongClicked(MediaListItem mediaListItem) {
                // The adapter reports no long clicks in edit mode, so this runs only outside it.
                showContextMenu(mediaListItem);
            }

            @Override
            public void onSelectionChanged(List<MediaListItem> selectedItems) {
                updateActionButtons(selectedItems);
            }
        });

        // Each handler gets its own button layout, and the callback given to init ends edit mode
        // so a handler can leave it after acting.
        actionButtonHandlers = getActionButtonHandlers();
        for (ActionButtonHandler actionButtonHandler : actionButtonHandlers) {
            // Inflating with editLayout as the parent but without attaching gives the button that
            // parent's layout params before addView.
            final View actionButtonLayout = getLayoutInflater().inflate(R.layout.layout_action_button, binding.editLayout, false);
            actionButtonHandler.init(actionButtonLayout.findViewById(R.id.action_button), () -> setEditing(false));
            binding.editLayout.addView(actionButtonLayout);
        }

        // The host activity must be an AppCompatActivity; any other host throws a
        // ClassCastException here.
        updateActionBar(((AppCompatActivity) getActivity()).getSupportActionBar());
    }

    private void showContextMenu(MediaListItem mediaListItem) {
        final String mediaTitle = mediaListItem.getTitle();
        // The byte count becomes a human-readable string for the dialog header.
        final String fileSize = HumanReadable.stringFromBytes(mediaListItem.getFileSize());

        // The helper builds the entries from the item, from the subclass's isAddToFavorites choice
        // and from whether the view model is not in download-all mode.
        List<MediaContextMenuDialogFragment.Item> items = ContextMenuItemHelper.getItemsFromMediaListItem(mediaListItem, isAddToFavorites(), !viewModel.isDownloadAll());

        // Because it is shown through the child fragment manager, the dialog belongs to this
        // fragment rather than to the activity.
        MediaContextMenuDialogFragment.newInstance(mediaListItem.getMediaId(), mediaTitle, fileSize, items).show(getChildFragmentManager(), null);
    }

    /**
     * Every handler gets the same current selection, so each can update its own button.
     */
    private void updateActionButtons(List<MediaListItem> selectedItems) {
        for (ActionButtonHandler actionButtonHandler : actionButtonHandlers) {
            actionButtonHandler.updateMediaListItems(selectedItems);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observers are bound to the view lifecycle, so they are dropped when the view is
        // destroyed and registered again for each new view.
        viewModel.getMediaListItems().observe(getViewLifecycleOwner(), (List<MediaListItem> mediaListItems) -> {
            adapter.replaceAll(mediaListItems);
            // The options menu is invalidated in both branches so that onPrepareOptionsMenu checks
            // the edit item against the adapter count that replaceAll just set.
            if (mediaListItems.isEmpty()) {
                getActivity().invalidateOptionsMenu();
                binding.topContainer.setVisibility(View.GONE);
                binding.empty.setVisibility(View.VISIBLE);
            } else {
                getActivity().invalidateOptionsMenu();
                // The top container is shown again here only when not editing and when the
                // subclass allows it; this branch never hides it.
                if (!isActionMode() && shouldShowTopContainer()) {
                    binding.topContainer.setVisibility(View.VISIBLE);
                }
                binding.empty.setVisibility(View.GONE);
            }
        });
        viewModel.getPresentMedia().observe(getViewLifecycleOwner(), media -> presentMedia(media));
        // Because the duration is indefinite, an error stays on screen until it is dismissed.
        viewModel.getShowError().observe(getViewLifecycleOwner(), errorMessage -> showSnackbarWithText(errorMessage, Snackbar.LENGTH_INDEFINITE));
        viewModel.getShareUrl().observe(getViewLifecycleOwner(), this::shareUrl);
        viewModel.getConfirmUpdate().observe(getViewLifecycleOwner(), media -> {
            // Update confirmations are dropped unless the view model can handle downloads.
            if (getViewModel() instanceof DownloadActionButtonHandler.HandlesDownload) {
                new ConfirmUpdateWorkflow(getActivity()).start(new ConfirmUpdateWorkflow.ConfirmUpdateWorkflowCallback() {
                    @Override
                    public void onConfirmUpdate() {
                        // Confirming downloads just this one media again and tracks it as a list
                        // item click on this fragment's element path.
                        TrackingPayloadBuilder payloadBuilder = trackingManager.createPayloadBuilder(getElementPath(), TrackingPayloadBuilder.Category.LIST_ITEM, TrackingPayloadBuilder.Action.CLICK);
                        ((DownloadActionButtonHandler.HandlesDownload) getViewModel()).handleDownload(payloadBuilder, Collections.singletonList(media.getId()));
                    }

                    @Override
                    public void onOpen() {
                        // Choosing open shows the copy already on the device.
                        presentMedia(media);
                    }
                });
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The edit entry from menu_details is offered only when the list has items.
        menu.findItem(R.id.edit).setVisible(adapter.getItemCount() > 0);
    }

    private void presentMedia(Media media) {
        // Media that is null or has no local file URI is skipped without any message.
        if (media != null && media.getOriginal().getLocalFileUriString() != null) {
            Uri fileUri = Uri.parse(media.getOriginal().getLocalFileUriString());
            DocumentFile fileFromUri = DocumentFile.fromSingleUri(getActivity(), fileUri);
            // The stored URI may point to a file that no longer exists, so existence is checked
            // before presenting.
            if (fileFromUri != null && fileFromUri.exists()) {
                // Pictures and interactive content are shown by the presenter itself, and every
                // other type goes to an external app.
                if (media.getType() == Media.Type.PICTURE) {
                    presenter.presentPicture(getActivity(), fileUri);
                } else if (media.getType() == Media.Type.INTERACTIVE) {
                    presenter.presentInteractive(getActivity(), fileUri, media.getTitle());
                } else {
                    presenter.presentFileExternally(getActivity(), fileUri);
                }
                // Tracking and cancelling the pending open happen only after a successful
                // presentation.
                trackFileOpen(media);
                getViewModel().cancelOpenAfterDownload();
            } else {
                // A missing file is reported through the presenter with the no-file-found error
                // text.
                presenter.callPresentationFailed(R.string.error_no_file_found);
            }
        }
    }

    private void trackFileOpen(Media media) {
        // The payload records whether the media was bookmarked at the moment it was opened.
        final TrackingPayloadBuilder payloadBuilder = trackingManager.createPayloadBuilderFromMedia(getElementPath(), media, bookmarkManager.isBookmarked(media.getId()));
        final Bundle trackingBundle = payloadBuilder.category(TrackingPayloadBuilder.Category.LIST_ITEM).action(TrackingPayloadBuilder.Action.CLICK).toBundle();
        trackingManager.trackEvent("open_file", trackingBundle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_details, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the edit entry is handled here; every other item goes to the default handling.
        if (item.getItemId() == R.id.edit) {
            setEditing(true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any pending open-after-download request is cancelled whenever the fragment stops, just
        // as it is after a successful open.
        getViewModel().cancelOpenAfterDownload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Finishing the action mode runs onDestroyActionMode, which clears actionMode and turns
        // off the adapter's edit mode.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    private void setEditing(boolean enable) {
        if (enable) {
            // Edit mode swaps the top container for the action button row before the action mode
            // starts.
            adapter.setEditMode(true);
            binding.topContainer.setVisibility(View.GONE);
            binding.editLayout.setVisibility(View.VISIBLE);
            // Storing the returned mode is what makes isActionMode true for clicks and list
            // updates.
            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    final MenuInflater menuInflater = mode.getMenuInflater();
                    menuInflater.inflate(R.menu.menu_details_action_mode, menu);
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // The select-all entry's action view has to be a CheckBox, or this cast fails.
                    final MenuItem selectAll = menu.findItem(R.id.select_all);
                    final CheckBox selectAllCheckbox = (CheckBox) selectAll.getActionView();
                    selectAllCheckbox.setPadding(0, 0, (int) getResources().getDimension(R.dimen.text_padding_right_half), 0);

                    selectAllCheckbox.setOnClickListener(v -> {
                        // By the time this runs the click has already toggled the box, so its new
                        // state decides whether to select or clear all items.
                        if (selectAllCheckbox.isChecked()) {
                            adapter.selectAll();
                        } else {
                            adapter.deselectAll();
                        }
                    });
                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    // Returning false means no action mode item is handled here; select-all works
                    // only through its checkbox listener.
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    // Cleared first so that isActionMode is false for everything that follows,
                    // however the mode was ended.
                    actionMode = null;
                    adapter.setEditMode(false);
                    binding.editLayout.setVisibility(View.GONE);
                    // The top container returns only if the subclass wants it and the list is not
                    // empty, the same rule the list observer uses.
                    if (shouldShowTopContainer() && adapter.getItemCount() > 0) {
                        binding.topContainer.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Leaving edit mode only finishes the action mode and leaves the cleanup to
            // onDestroyActionMode; with no active mode, nothing happens.
            if (actionMode != null) {
                actionMode.finish();
            }
        }
    }

    private void shareUrl(String url) {
        // Opens the system share chooser with the URL as plain text.
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setChooserTitle(getString(R.string.action_share_link))
                .setText(url)
                .startChooser();
    }

    @Override
    public void onContextMenuItemClicked(String mediaId, int itemId) {
        // Item ids other than share are ignored here.
        switch (itemId) {
            // request a shareable link for the media
            case ContextMenuItemHelper.ID_SHARE:
                getViewModel().requestShareUrl(mediaId);
                break;
        }
    }

    @Override
    public void presentationFailed(String message) {
        // Presentation failures stay visible until they are dismissed.
        showSnackbarWithText(message, Snackbar.LENGTH_INDEFINITE);
    }

    private void showSnackbarWithText(String text, int duration) {
        // This needs the fragment's view, so it only works while the view exists.
        Snackbar snackbar = Snackbar.make(getView(), text, duration);
        // The snackbar's text view may show up to four lines so that long errors are not cut
        // short; if the view is not a TextView, the default is kept.
        View snackbarView = snackbar.getView().findViewById(R.id.snackbar_text);
        if (snackbarView instanceof TextView) {
            ((TextView) snackbarView).setMaxLines(4);
        }
        snackbar.show();
    }

    private boolean isActionMode() {
        return actionMode != null;
    }

    /**
     * Called once, from onCreate; the result is kept for the fragment's whole lifetime.
     */
    protected abstract VM createViewModel();

    VM getViewModel() {
        return viewModel;
    }

    /**
     * Called at the end of onViewCreated with the activity's support action bar.
     */
    protected abstract void updateActionBar(ActionBar actionBar);

    protected abstract List<ActionButtonHandler> getActionButtonHandlers();

    /**
     * Return zero or less to keep the layout's own empty text.
     */
    protected abstract int getEmptyTextRes();

    /**
     * Returning false stops this class from ever showing the top container.
     */
    protected boolean shouldShowTopContainer() {
        return true;
    }

    /**
     * Passed to the context menu helper when it builds the entries for a long-pressed item.
     */
    protected boolean isAddToFavorites() {
        return true;
    }
}
