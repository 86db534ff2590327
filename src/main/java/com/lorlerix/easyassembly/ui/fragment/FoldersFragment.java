/*
 * Shows the user's folders in a list, lets the user add a folder through a one-line text dialog,
 * and, in an editing mode run by a support action mode, lets the user select folders and delete
 * them after a confirmation. All list and selection state lives in an application-wide
 * FoldersViewModel. The fragment registers itself as that view model's callbacks in onCreateView,
 * clears them in onDestroyView, and redraws from the view model each time it calls signalUpdate.
 * setEditing ties together the view model's editing flag, the action mode and a redraw. Adding or
 * deleting folders hands a tracking payload to the view model and asks the host, which must
 * implement FoldersFragmentCallback, to rebuild its options menu.
 */
package com.lorlerix.easyassembly.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.databinding.FragmentFoldersBinding;
import com.lorlerix.easyassembly.model.FolderListItem;
import com.lorlerix.easyassembly.tracking.Trackable;
import com.lorlerix.easyassembly.tracking.TrackingConstants;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.ui.adapter.FoldersListItemAdapter;
import com.lorlerix.easyassembly.ui.helper.ItemClickSupport;
import com.lorlerix.easyassembly.viewmodel.FoldersViewModel;
import com.lorlerix.easyassembly.viewmodel.ViewModelCallback;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import javax.inject.Inject;

public class FoldersFragment extends Fragment implements ViewModelCallback, FoldersViewModel.FoldersViewModelCallback, Trackable {

	/**
	 * The host activity, set in onAttach. It is told which folder was chosen and is asked to
	 * rebuild the options menu after adding or deleting folders.
	 */
	protected FoldersFragmentCallback callback;
	/**
	 * Non-null only while the editing action mode is on screen. onDestroyActionMode sets it back
	 * to null, so the next setEditing(true) starts a new action mode rather than reusing a
	 * finished one.
	 */
	private ActionMode folderActionMode;
	/**
	 * Taken from the application state rather than created here, so its items and editing flag
	 * outlive this fragment's views.
	 */
	FoldersViewModel viewModel;
	FoldersListItemAdapter adapter;
	FragmentFoldersBinding binding;

	/**
	 * Filled by the inject call in onCreate; the tracking and delete paths depend on it.
	 */
	@Inject
	TrackingManager trackingManager;

	// region Fragment Lifecycle

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Without this, onCreateOptionsMenu is never called and the add and edit actions do not
		// appear.
		setHasOptionsMenu(true);

		// Must run before any user action reaches the tracking calls, which read trackingManager.
		BlumApplication.getInstance().getComponents().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_folders, container, false);

		viewModel = BlumApplication.getInstance().getState().getFoldersViewModel();
		// Both callback slots point at this fragment until onDestroyView sets them back to null.
		viewModel.setViewModelCallback(this);
		viewModel.setCallback(this);

		setupRecyclerView();

		// The button only opens a confirmation dialog. Folders are removed from that dialog's
		// positive button.
		binding.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				createDeleteSelectedFolderDialog().show();
			}
		});

		return binding.getRoot();
	}

	@Override
	public void onResume() {

		super.onResume();

		// setEditing redraws as well, but it returns early when the fragment is detached or has no
		// activity. The explicit updateUserInterface call below covers that case.
		setEditing(false);

		updateUserInterface();
	}

	@Override
	public void onPause() {

		super.onPause();

		// Leaving the screen finishes any open action mode, so the edit bar does not stay active
		// in the background.
		setEditing(false);
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();

		// finish() triggers onDestroyActionMode, which resets folderActionMode and the view
		// model's editing flag.
		if (folderActionMode != null) {
			folderActionMode.finish();
		}

		// The view model lives on with the application: it lets go of this fragment and its
		// views until onCreateView points it at a new view.
		viewModel.setViewModelCallback(null);
		viewModel.setCallback(null);
	}
	// endregion

	// region Recycler View

	private void setupRecyclerView() {

		adapter = new FoldersListItemAdapter(getActivity());
		final RecyclerView recyclerView = binding.foldersRecyclerView;
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override
			public void onItemClicked(RecyclerView parent, int position, View v) {
				// Only the position is passed on, so the adapter must hold the view model's items
				// in the same order. updateUserInterface keeps this true by copying getItems().
				FoldersFragment.this.viewModel.onFolderListItemClicked(position);
			}
		});
	}

	// endregion

	// region Update UI

	private void updateUserInterface() {

		// replaceAll followed by notifyDataSetChanged rebinds every row, so selection marks held
		// in the view model show up at once.
		adapter.replaceAll(viewModel.getItems());
		adapter.notifyDataSetChanged();
		// With zero folders the list is hidden and the view model's empty-state text is shown in
		// its place.
		if (adapter.getItemCount() == 0) {
			binding.foldersRecyclerView.setVisibility(View.GONE);
			binding.emptyFoldersMessageTextView.setVisibility(View.VISIBLE);
			binding.emptyFoldersMessageTextView.setText(viewModel.getEmptyStateText());
		} else {
			binding.foldersRecyclerView.setVisibility(View.VISIBLE);
			binding.emptyFoldersMessageTextView.setVisibility(View.GONE);
		}

		updateActionBar();
		updateActionButtons();
	}

	private void updateActionBar() {

		// The cast fails if the host is not an AppCompatActivity. A null activity, as happens
		// while detached, is simply skipped.
		AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

		if (appCompatActivity == null) {
			return;
		}

		if (appCompatActivity.getSupportActionBar() != null) {
			appCompatActivity.getSupportActionBar().setIcon(R.drawable.ic_logo);
			appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			appCompatActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
		}

	}

	private void updateActionButtons() {

		// The edit bar with the delete button is shown only in editing mode.
		binding.editLayout.setVisibility(viewModel.isEditing() ? View.VISIBLE : View.GONE);

		if (!viewModel.isEditing()) {
			binding.deleteButton.setEnabled(false);
		} else {
			// Example: editing with two folders selected enables delete; editing with none
			// selected disables it.
			boolean enableButton = viewModel.getSelectedItems().size() > 0;
			binding.deleteButton.setEnabled(enableButton);
		}
	}
	// endregion

	private void deleteSelectedFolders() {

		List<FolderListItem> selectedItems = viewModel.getSelectedItems();

		// With no selection, a snackbar explains why nothing happened, and editing mode stays on.
		if (selectedItems.isEmpty()) {
			presentEmptySelectionSnackbar();
			return;
		}

		for (FolderListItem selectedItem : selectedItems) {
			// A separate payload is built for each folder, so every removal is tracked on its own.
			TrackingPayloadBuilder payload = trackingManager.createPayloadBuilder(this.getElementPath(), TrackingPayloadBuilder.Category.BUTTON, TrackingPayloadBuilder.Action.CLICK);
			viewModel.removeBookmarkGroupWithIdentifier(selectedItem.getFolderId(), payload);
		}

		setEditing(false);
		// The menu is rebuilt because the edit item's visibility depends on whether any folders
		// are left.
		callback.setNeedsOptionsMenuInvalidated();
	}

	private void presentEmptySelectionSnackbar() {
		Snackbar snackbar = Snackbar.make(binding.getRoot(), R.string.action_called_without_selected_items, Snackbar.LENGTH_SHORT);

		//Max 4 lines for the snackbarText
		int maxLines = 4;
		View snackbarLayout = snackbar.getView();
		// If the lookup returns null or a non-TextView, the instanceof check is false and the line
		// limit is skipped.
		View textView = snackbarLayout.findViewById(R.id.snackbar_text);
		if (textView instanceof TextView) {
			((TextView) textView).setMaxLines(maxLines);
		}
		snackbar.show();
	}

	// region FoldersFragmentCallback

	public interface FoldersFragmentCallback {
		void folderSelected(String folderId, String folderTitle);

		void setNeedsOptionsMenuInvalidated();
	}

	@Override
	public void onAttach(Context context) {

		super.onAttach(context);
		try {
			// A host that does not implement the interface fails here, with a message that names
			// the context.
			callback = (FoldersFragmentCallback) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement FoldersFragmentCallback");
		}
	}
	// endregion

	// region MenuItem

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		inflater.inflate(R.menu.menu_folders, menu);
		// The add action shows its word beside its icon; a tap on it acts as the menu item.
		final MenuItem addItem = menu.findItem(R.id.folders_add);
		addItem.getActionView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOptionsItemSelected(addItem);
			}
		});
		// Edit is offered only when at least one folder exists. This is why adding and deleting
		// folders request a menu rebuild.
		menu.findItem(R.id.edit).setVisible(viewModel.getItems().size() > 0);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.folders_add:
				presentNewFolderDialog();
				return true;
			case R.id.edit:
				setEditing(true);
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void signalUpdate() {

		updateUserInterface();
	}

	@Override
	public void deleteButtonClicked() {

		// Called by the view model. The confirmation dialog itself only calls
		// viewModel.onDeleteButtonClicked.
		deleteSelectedFolders();
	}

	@Override
	public void signalPresentFolder(String folderId, String folderTitle) {

		callback.folderSelected(folderId, folderTitle);

		// Navigation is tracked after the host has been told to open the folder.
		trackingManager.trackNavigation(
				getElementPath(),
				TrackingConstants.favorites(folderId, "title", "desc"),
				TrackingPayloadBuilder.Category.LIST_ITEM,
				TrackingPayloadBuilder.Action.CLICK);
	}
	// endregion

	private void setEditing(boolean editing) {

		AppCompatActivity activity = (AppCompatActivity) getActivity();

		// Skipping the update while detached or without an activity leaves the view model's
		// editing flag unchanged.
		if (isDetached() || activity == null) {
			return;
		}

		viewModel.setEditing(editing);

		if (editing) {
			if (folderActionMode == null) {
				// A new action mode is started only if none is showing, so repeated edit taps do
				// not stack action modes.
				folderActionMode = activity.startSupportActionMode(new ActionMode.Callback() {
					@Override
					public boolean onCreateActionMode(ActionMode mode, Menu menu) {
						getActivity().getMenuInflater().inflate(R.menu.menu_folders_action_mode, menu);

						return true;
					}

					@Override
					public boolean onPrepareActionMode(final ActionMode actionMode, Menu menu) {
						MenuItem menuItem = menu.findItem(R.id.select_all);
						if (menuItem != null) {
							// The select-all entry is a check box action view. Its tap is handled
							// by the listener below, not by onActionItemClicked.
							final CheckBox checkBox = (CheckBox) menuItem.getActionView();
							checkBox.setPadding(0, 0, (int) getResources().getDimension(R.dimen.text_padding_right_half), 0);
							checkBox.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Selects or deselects every folder in the view model to match
									// the box's new checked state.
									viewModel.setFolderListItemsChecked(checkBox.isChecked());
								}
							});
							return true;
						}
						return false;
					}

					@Override
					public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

						// Returning false means no menu item is handled here.
						return false;
					}

					@Override
					public void onDestroyActionMode(ActionMode mode) {

						// Closing the action mode by any route, including the back button, also
						// turns editing off in the view model.
						viewModel.setEditing(false);
						folderActionMode = null;
					}
				});
			}
		} else {
			if (folderActionMode != null) {
				folderActionMode.finish();
			}
		}

		// Redraws the edit bar, delete button and list after the editing flag has changed.
		updateUserInterface();
	}

	private void presentNewFolderDialog() {

		if (isDetached() || getActivity() == null) {
			return;
		}

		final EditText titleText = new EditText(getActivity());
		titleText.setHint(getString(R.string.LIVE_SUPPORT_SUPPORT_CASE_TITLE_PLACEHOLDER));
		titleText.setInputType(InputType.TYPE_CLASS_TEXT);
		titleText.setMaxLines(1);

		final AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.NEW_FOLDER))
				.setMessage(getString(R.string.NEW_FOLDER_MESSAGE))
				.setView(titleText)
				.setPositiveButton(getString(R.string.ADD), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The title is trimmed, so surrounding spaces are never stored. The text
						// watcher below already blocks titles that are all spaces.
						String title = titleText.getText().toString().trim();
						FoldersFragment.this.viewModel.createFolderWithTitle(
								title,
								trackingManager.createPayloadBuilder(
										getElementPath(),
										TrackingPayloadBuilder.Category.BUTTON,
										TrackingPayloadBuilder.Action.CLICK));

						FoldersFragment.this.callback.setNeedsOptionsMenuInvalidated();

					}
				})
				.setNegativeButton(R.string.cancel, null)
				.create();

		// Asks for the soft keyboard to open together with the dialog, so the user can type right
		// away.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.show();

		// The button is looked up only after show(), because AlertDialog creates its buttons when
		// the dialog is shown.
		titleText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Example: "  " is not empty, but it trims to length 0, so Add stays disabled.
				boolean isEnabled = !TextUtils.isEmpty(s) && s.toString().trim().length() > 0;
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(isEnabled);
			}
		});

		// Add starts disabled because the field starts empty, and the watcher only fires on later
		// edits.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
	}

	private AlertDialog createDeleteSelectedFolderDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder
				.setMessage(R.string.delete_selected_folders_message)
				.setPositiveButton(R.string.delete_product_button_delete, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						FoldersFragment.this.viewModel.onDeleteButtonClicked();
						// Leaving editing finishes the action mode and redraws after the view
						// model has handled the deletion.
						FoldersFragment.this.setEditing(false);
					}
				})
				.setNegativeButton(R.string.delete_product_button_cancel, null)
				.setCancelable(false);
		return builder.create();
	}

	@Override
	public String getElementPath() {
		// This fixed path is the element path for every tracking payload and navigation event sent
		// from this screen.
		return "/favorites";
	}

	@Override
	public void signalShowNetworkErrorMessage() {
		// do nothing
	}

}
