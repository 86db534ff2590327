/*
 * Shows the entries of one folder as a sortable list and lets the user delete entries through a
 * contextual action bar. The folder id arrives as an intent extra, and FolderViewModel, built from
 * it, holds the items, the sort field and direction, and the editing flag. Every screen refresh
 * goes through updateUserInterface, which reads that state. The view model asks for refreshes
 * through signalUpdate and hands files back through signalPresentUri and signalPresentPicture; row
 * clicks are forwarded to it by position. The view model must exist before setupUserInterface
 * runs, because the listeners and the title read it.
 */
package com.lorlerix.easyassembly.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.databinding.ActivityFolderBinding;
import com.lorlerix.easyassembly.ui.adapter.FolderListItemAdapter;
import com.lorlerix.easyassembly.ui.helper.DetailListItem;
import com.lorlerix.easyassembly.ui.helper.ItemClickSupport;
import com.lorlerix.easyassembly.util.ContentUriProvider;
import com.lorlerix.easyassembly.viewmodel.FolderViewModel;
import com.lorlerix.easyassembly.viewmodel.ViewModelCallback;
import com.lorlerix.library.imageviewer.ImageViewerFullscreenActivity;

import java.util.List;

public class FolderActivity extends BlumActivity implements ViewModelCallback, FolderViewModel.FolderViewModelCallback {

    private ActivityFolderBinding binding;
    private FolderViewModel viewModel;

    private FolderListItemAdapter adapter;

    public static final String EXTRA_FOLDER_ID = "EXTRA_FOLDER_ID";
    /**
     * Set when editing starts. onResume finishes it, and finishing runs onDestroyActionMode, which
     * clears the view model's editing flag.
     */
    private ActionMode mActionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_folder);

        String folderId = getIntent().getStringExtra(EXTRA_FOLDER_ID);

        // Without a folder id there is nothing to load, so the activity closes and viewModel and
        // adapter stay null.
        if (folderId == null)
            finish();
        else {
            // The activity implements both callback interfaces, so it is handed to the view model
            // in the constructor and again through setViewModelCallback.
            viewModel = new FolderViewModel(folderId, this);
            viewModel.setViewModelCallback(this);

            setupUserInterface();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An edit session still open when the screen returns to the front is closed before the
        // refresh.
        if (mActionMode != null){
            mActionMode.finish();
        }

        // Rebuilds the list from the view model each time the activity comes to the front.
        updateUserInterface();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_folder, menu);
        MenuItem editMenuItem = menu.findItem(R.id.folder_edit);
        // The edit action only appears when the folder has at least one item. updateUserInterface
        // calls invalidateOptionsMenu, so this check runs again after each refresh.
        editMenuItem.setVisible(viewModel.getItems().size() > 0);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                returnValue = true;
                break;
            case R.id.folder_edit:
                startEditing();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }

    private void setupUserInterface() {

        RecyclerView recyclerView = this.binding.folderRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new FolderListItemAdapter(this);
        recyclerView.setAdapter(this.adapter);

        // Row taps pass only the adapter position to the view model; the adapter is filled from
        // viewModel.getItems in updateUserInterface.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                viewModel.onDetailListItemClicked(position);
            }
        });

        this.binding.titleSortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the active sort field flips its direction, while tapping another field
                // switches to it and keeps the current direction. Example: with title ascending, a
                // tap on title gives title descending, then a tap on date gives date descending.
                if (viewModel.getSortField() == DetailListItem.SORT_FIELD_TITLE) {
                    viewModel.setSortDescending(!viewModel.getSortDescending());
                }

                viewModel.setSortField(DetailListItem.SORT_FIELD_TITLE);
            }
        });

        this.binding.dateSortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel.getSortField() == DetailListItem.SORT_FIELD_DATE) {
                    viewModel.setSortDescending(!viewModel.getSortDescending());
                }

                viewModel.setSortField(DetailListItem.SORT_FIELD_DATE);
            }
        });

        this.binding.fileTypeSortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel.getSortField() == DetailListItem.SORT_FIELD_FILE_TYPE) {
                    viewModel.setSortDescending(!viewModel.getSortDescending());
                }

                viewModel.setSortField(DetailListItem.SORT_FIELD_FILE_TYPE);
            }
        });

        // A null title leaves the activity's default title in place.
        String title = this.viewModel.getFolderTitle();

        if (title != null) {
            this.setTitle(title);
        }
    }

    /**
     * Only the button for the active field is marked selected, but all three receive the same
     * descending flag.
     */
    private void updateSortButtons() {
        this.binding.dateSortButton.setSelected(viewModel.getSortField() == DetailListItem.SORT_FIELD_DATE);
        this.binding.dateSortButton.setDescending(viewModel.getSortDescending());

        this.binding.titleSortButton.setSelected(viewModel.getSortField() == DetailListItem.SORT_FIELD_TITLE);
        this.binding.titleSortButton.setDescending(viewModel.getSortDescending());

        this.binding.fileTypeSortButton.setSelected(viewModel.getSortField() == DetailListItem.SORT_FIELD_FILE_TYPE);
        this.binding.fileTypeSortButton.setDescending(viewModel.getSortDescending());
    }

    private void updateUserInterface() {

        this.adapter.replaceAll(viewModel.getItems());
        this.adapter.notifyDataSetChanged();

        // An empty folder hides the list and shows the view model's empty-state text instead.
        if (this.adapter.getItemCount() == 0) {
            this.binding.folderRecyclerView.setVisibility(View.GONE);
            this.binding.emptyFolderMessageTextView.setVisibility(View.VISIBLE);
            this.binding.emptyFolderMessageTextView.setText(this.viewModel.getEmptyStateText());
        }
        else {
            this.binding.folderRecyclerView.setVisibility(View.VISIBLE);
            this.binding.emptyFolderMessageTextView.setVisibility(View.GONE);
        }

        // The sort bar is hidden while editing and when there is nothing to sort. For example,
        // three items in edit mode still hide it.
        if (this.viewModel.getEditing() || this.adapter.getItemCount() == 0) {
            this.binding.sortLayout.setVisibility(View.GONE);
        }
        else {
            this.binding.sortLayout.setVisibility(View.VISIBLE);
        }

        this.updateSortButtons();

        // Forces onCreateOptionsMenu to run again so the edit action follows the item count.
        this.invalidateOptionsMenu();
    }

    /**
     * Opens a file in another app that handles its MIME type. It shows an error snackbar when the
     * uri is null or no app can take it.
     */
    private void presentFileExternally(Uri uri) {

        if (uri == null)
            handleFileOpenError(R.string.error_no_file_found, "presentFileExternally()");
        else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The MIME type is read from the uri, so only apps registered for that type are
            // matched.
            intent.setDataAndType(uri, ContentUriProvider.extractMimeTypeFromUri(uri, this));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the receiving app read the content uri without holding its own storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                handleFileOpenError(R.string.error_no_external_app_for_file, "presentFileExternally()");
            }
        }
    }

    /**
     * Shows a picture in the library's fullscreen viewer, passing the uri under the URI_EXTRA key.
     * A null uri gets the same error snackbar as external files.
     */
    private void presentPicture(Uri uri) {

        if (uri == null)
            handleFileOpenError(R.string.error_no_file_found, "presentPicture()");
        else {

            Intent intent = new Intent(this, ImageViewerFullscreenActivity.class);
            intent.putExtra("URI_EXTRA", uri);
            startActivity(intent);
        }
    }

    /**
     * Shows an indefinite snackbar with the given message, allowing up to four lines so longer
     * error texts are not cut off. It also logs an error event whose label names the calling
     * method.
     */
    private void handleFileOpenError(int stringId, String googleAnalyticsLabel) {

        Snackbar snackbar;

        snackbar = Snackbar.make(binding.mainLayout, stringId, Snackbar.LENGTH_INDEFINITE);

        View snackbarView = snackbar.getView();
        View tv = snackbarView.findViewById(R.id.snackbar_text);

        // The instanceof check skips the line limit if the snackbar's text view is not found.
        if (tv instanceof TextView) {
            ((TextView) tv).setMaxLines(4);
        }

        snackbar.show();

        BlumApplication application = BlumApplication.getInstance();
        application.trackEvent(getString(R.string.ga_error_tracking_category), getString(R.string.ga_file_operation_action), googleAnalyticsLabel);
    }

    private void startEditing() {
        // The editing flag is set before the refresh at the end, so updateUserInterface hides the
        // sort bar.
        this.viewModel.setEditing(true);

        mActionMode = startSupportActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                getMenuInflater().inflate(R.menu.folder_activity_context_menu, menu);
                return true;
            }

            // Called each time the action mode is shown. Always called after onCreateActionMode, but
            // may be called multiple times if the mode is invalidated.
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false; // Return false if nothing is done
            }

            // Called when the user selects a contextual menu item
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                boolean returnValue = false;

                // Only the delete action is handled; any other item returns false.
                switch (item.getItemId()) {
                    case R.id.action_delete:
                        removeSelectedMedia(mode);
                        returnValue = true;
                        break;
                }
                return returnValue;
            }

            // Called when the user exits the action mode
            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Runs on every exit from the action mode, whether through the delete path, the
                // back key or onResume.
                viewModel.setEditing(false);
            }
        });

        this.updateUserInterface();
    }

    /**
     * Deletes the bookmark of each selected entry, refreshes, then closes the action mode. With
     * nothing selected it only shows a hint and leaves editing open. Example: two selected entries
     * lead to two removeBookmarkForMediaId calls and one refresh.
     */
    private void removeSelectedMedia(ActionMode mode) {
        List<DetailListItem> itemsToDelete = this.viewModel.getSelectedItems();

        if (itemsToDelete.size() == 0) {
            presentEmptySelectionSnackbar();
        } else {
            for (DetailListItem item : itemsToDelete) {
                this.viewModel.removeBookmarkForMediaId(item.getMediaId());
            }

            this.updateUserInterface();

            // Action picked, so close the CAB
            mode.finish();
        }
    }

    /**
     * Shows a short snackbar on the binding's root view when delete is tapped with no selection,
     * using the same four-line text limit as error messages.
     */
    private void presentEmptySelectionSnackbar() {

        Snackbar snackbar;

        snackbar = Snackbar.make(binding.getRoot(), R.string.action_called_without_selected_items, Snackbar.LENGTH_SHORT);

        View snackbarView = snackbar.getView();
        View tv = snackbarView.findViewById(R.id.snackbar_text);

        if (tv instanceof TextView) {
            ((TextView) tv).setMaxLines(4);
        }

        snackbar.show();
    }

    @Override
    public void signalUpdate() {
        // Each update signal rebuilds the whole screen: list, sort bar and menu.
        this.updateUserInterface();
    }

    @Override
    public void signalShowNetworkErrorMessage() {
    }

    @Override
    public void signalPresentUri(Uri uri) {
        presentFileExternally(uri);
    }

    @Override
    public void signalPresentPicture(Uri uri) {
        presentPicture(uri);
    }
}
