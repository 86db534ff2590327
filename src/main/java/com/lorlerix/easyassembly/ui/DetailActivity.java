/*
 * Shows the detail screen for one product. It reads a product id from the launching intent, gets
 * that product's DetailViewModel from the application state, and registers itself as the model's
 * two callbacks. List taps and menu actions are forwarded to the view model, which calls back
 * through the signal methods to refresh the screen, open files, pictures or AR content, ask about
 * deletion, track screens or show messages. updateUserInterface rebuilds the list, status text,
 * live support section, edit bar and sliding panel from the model's state on each call. In
 * selection mode, chosen media items become bookmarks in an existing or new folder through
 * BookmarkManager.
 */
package com.lorlerix.easyassembly.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.databinding.ActivityDetailBinding;
import com.lorlerix.easyassembly.model.Bookmark;
import com.lorlerix.easyassembly.model.BookmarkGroup;
import com.lorlerix.easyassembly.model.LiveSupportInfo;
import com.lorlerix.easyassembly.persistence.BookmarkManager;
import com.lorlerix.easyassembly.ui.adapter.DetailListItemAdapter;
import com.lorlerix.easyassembly.ui.helper.DetailListItem;
import com.lorlerix.easyassembly.ui.helper.ItemClickSupport;
import com.lorlerix.easyassembly.ui.options.OptionsActivity;
import com.lorlerix.easyassembly.util.ContentUriProvider;
import com.lorlerix.easyassembly.viewmodel.DetailViewModel;
import com.lorlerix.easyassembly.viewmodel.DetailViewModelCallback;
import com.lorlerix.easyassembly.viewmodel.ShowMessageCallback;
import com.lorlerix.library.imageviewer.ImageViewerFullscreenActivity;
import com.lorlerix.unity.UnityPlayerNativeActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as both view-model callbacks, so the view model holds a reference to this activity from
 * onCreate until onDestroy clears it.
 */
public class DetailActivity extends BlumActivity implements
        DetailViewModelCallback, ShowMessageCallback {

    /**
     * Intent extra key for the product id; when it is absent, onCreate finishes the activity
     * instead of building the screen.
     */
    public static final String EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID";

    /**
     * Created once in setupUserInterface and refilled by every updateUserInterface call.
     */
    private DetailListItemAdapter adapter;
    private DetailViewModel viewModel;
    private ActivityDetailBinding binding;
    /**
     * Null until onCreateOptionsMenu runs; updateMenuItems does nothing while it is null.
     */
    private Menu menu;
    /**
     * Set when selection mode starts; finished again in onResume or after items are added to a
     * folder.
     */
    private ActionMode mActionMode;
    private SlidingUpPanelLayout slidingPanelLayout;
    /**
     * onCreate sets this true just before adding the panel listener, so the first panel state
     * change after creation is swallowed; every later change to COLLAPSED or EXPANDED is tracked.
     */
    private Boolean disableGAForOneTime = false; // to disable first GA event on open screen

    /**
     * Filled by the inject call in onCreate, which must run before any folder button handler reads
     * it.
     */
    @Inject
    BookmarkManager bookmarkManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection comes first so bookmarkManager is set before setupUserInterface wires the
        // handlers that use it.
        BlumApplication.getInstance().getComponents().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail);
        setSupportActionBar(binding.mainToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The toolbar title stays empty; updateUserInterface writes the product name into
            // binding.title instead.
            actionBar.setTitle("");
        }

        String productId = getIntent().getStringExtra(EXTRA_PRODUCT_ID);
        // Without a product id the activity finishes, viewModel stays null and setupUserInterface
        // is skipped.
        if (productId == null) {
            finish();
        } else {
            // The model comes from application state, keyed by product id, so it is not created by
            // this activity.
            viewModel = BlumApplication.getInstance().getState().detailViewModelForProductId(productId);
            viewModel.setDetailViewModelCallback(this);
            viewModel.setShowMessageCallback(this);
            setupUserInterface();
        }

        // savedInstanceState is null only on first creation, so recreating the activity, for
        // example after rotation, does not track the screen view again; a product "42" is tracked
        // as the start screen name followed by "/42".
        if (savedInstanceState == null) {
            BlumApplication application = (BlumApplication) getApplication();
            application.trackGAScreenViewAndFIREvent(getString(R.string.ga_start_screen_tracking_name) + "/" + productId, getString(R.string.FIRScreenViewProduct));
        }

        slidingPanelLayout = binding.slidingLayout;

        disableGAForOneTime = true;
        // Only the final panel state is used; slide offsets are ignored.
        slidingPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {}

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // The first call after onCreate only clears the flag. Later, moving to COLLAPSED
                // sends the close action and moving to EXPANDED sends the open action; other
                // states send nothing.
                if(disableGAForOneTime){
                    disableGAForOneTime = false;
                } else {
                    if(newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        BlumApplication application = BlumApplication.getInstance();
                        application.trackEvent(getString(R.string.ga_cart_tracking_category), getString(R.string.ga_cart_close_action), null);
                    } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        BlumApplication application = BlumApplication.getInstance();
                        application.trackEvent(getString(R.string.ga_cart_tracking_category), getString(R.string.ga_cart_open_action), null);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume refreshes items and live support info from the model and leaves selection
        // mode, so the screen comes back out of editing.
        viewModel.updateDetailListItems();
        viewModel.updateLiveSupportInfo();
        viewModel.setEditing(false);

        if (mActionMode != null) {
            // Finishing the action mode runs its onDestroyActionMode, which sets editing false as
            // well.
            mActionMode.finish();
        }
        updateUserInterface();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view model outlives this activity, so its callbacks let go of it.
        if (viewModel != null) {
            viewModel.setDetailViewModelCallback(null);
            viewModel.setShowMessageCallback(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The shared main_activity menu is used, so items unused on this screen are hidden or
        // updated here.
        menuInflater.inflate(R.menu.main_activity, menu);
        this.menu = menu;

        // Hide sync button on the detail screen
        MenuItem itemSync = this.menu.findItem(R.id.action_sync);
        if (itemSync != null) {
            itemSync.setVisible(false);
        }
        // Needs this.menu set just above; before that, updateMenuItems has nothing to change.
        updateMenuItems();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                // Up arrow navigates to the parent activity within the same task.
                NavUtils.navigateUpFromSameTask(this);
                break;
            case R.id.action_download:
                // Download, sync and delete are handed to the view model, which decides what
                // follows and reports back through the signal callbacks.
                viewModel.onActionBarIconClicked();
                break;
            case R.id.action_settings: {
                Intent intentOptions = new Intent(this, OptionsActivity.class);
                startActivity(intentOptions);
            }
            break;
            case R.id.action_sync:
                viewModel.pressedSync();
                break;
            case R.id.action_delete:
                viewModel.onDeleteClicked();
                break;
            case R.id.select_media:
                // Enters selection mode for choosing media items.
                selectedMediaMenuItemSelected();
                break;
            default:
                // Unknown items fall back to the superclass, whose return value is passed on.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Runs once from onCreate, and only when a product id exists.
     */
    private void setupUserInterface() {
        RecyclerView recyclerView = binding.detailRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new DetailListItemAdapter(this);
        recyclerView.setAdapter(adapter);
        // Only the adapter position reaches the view model; it decides what the tap means and
        // calls back, for example through signalPresentUri or signalPresentPicture.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                (parent, position, v) -> viewModel.onDetailListItemClicked(position));

        binding.addToFolderButton.setOnClickListener((v) -> {
            // With no folders yet, the new-folder dialog opens directly; otherwise a bottom sheet
            // lets the user choose between an existing and a new folder.
            ArrayList<BookmarkGroup> bookmarkGroups = bookmarkManager.getBookmarkGroups();
            if (bookmarkGroups.isEmpty()) {
                presentNewFolderCreation();
            } else {
                presentFolderActionSelection();
            }
        });

        binding.liveSupportButton.setOnClickListener((v) -> liveSupportButtonClicked());

    }

    private void selectedMediaMenuItemSelected() {
        // Editing is set before the action mode starts so the updateUserInterface call below shows
        // the edit layout and hides the sliding panel.
        viewModel.setEditing(true);
        mActionMode = startSupportActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // The action mode has no menu items of its own; returning true lets it start.
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Closing the action mode, by its close button or back, leaves editing mode in the
                // model.
                viewModel.setEditing(false);
            }
        });
        updateUserInterface();
    }

    private void addSelectedItemsToExistingFolder() {
        // An empty selection shows a snackbar instead of the folder picker.
        List<DetailListItem> items = viewModel.getSelectedItems();
        if (items.size() == 0) {
            presentEmptySelectionSnackbar();
        } else {
            presentFolderSelection();
        }
    }

    private void addSelectedItemsToNewFolder() {
        // An empty selection shows a snackbar instead of the new-folder dialog.
        List<DetailListItem> items = viewModel.getSelectedItems();
        if (items.size() == 0) {
            presentEmptySelectionSnackbar();
        } else {
            presentNewFolderCreation();
        }
    }

    /**
     * Each sheet button dismisses the sheet before opening the next dialog, so only one dialog is
     * visible at a time.
     */
    private void presentFolderActionSelection() {
        final Dialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.folder_bottom_sheet, null);
        Button existingFolderButton = (Button) view.findViewById(R.id.existing_folder_button);
        existingFolderButton.setOnClickListener((v) -> {
            dialog.dismiss();
            presentFolderSelection();
        });
        Button newFolderButton = (Button) view.findViewById(R.id.new_folder_button);
        newFolderButton.setOnClickListener((v) -> {
            dialog.dismiss();
            presentNewFolderCreation();
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void presentFolderSelection() {
        ArrayList<BookmarkGroup> bookmarkGroups = bookmarkManager.getBookmarkGroups();
        // Returns quietly if there are no folders to choose from.
        if (bookmarkGroups == null || bookmarkGroups.isEmpty()) return;
        // folders is filled in the same order as bookmarkGroups, so a checked row position indexes
        // straight back into that list.
        String[] folders = new String[bookmarkGroups.size()];
        for (int i = 0; i < bookmarkGroups.size(); i++) {
            String title = bookmarkGroups.get(i).getTitle();
            // A null title is shown as an empty row.
            if (title == null || title.isEmpty()) {
                title = "";
            }
            folders[i] = title;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ADD_TO_FOLDER);
        // -1 starts with no row checked; picking a row enables the add button, which is disabled
        // after the dialog is shown.
        builder.setSingleChoiceItems(folders, -1, (dialog, which) -> {
            AlertDialog alert = (AlertDialog) dialog;
            Button addButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            addButton.setEnabled(which >= 0);
        });
        builder.setNegativeButton(R.string.CANCEL, (dialog, which) -> {
        });
        builder.setPositiveButton(R.string.ADD_TO_FOLDER, (dialog, which) -> {
            AlertDialog alert = (AlertDialog) dialog;
            ListView listView = alert.getListView();
            List<DetailListItem> items = viewModel.getSelectedItems();
            String productId = viewModel.getProductId();
            // The checked row picks the folder from the bookmarkGroups list captured when the
            // dialog was built.
            BookmarkGroup bookmarkGroup = bookmarkGroups.get(listView.getCheckedItemPosition());
            // One Bookmark per selected item, with this product id and that item's media id; three
            // selected items make three addBookmarkToBookmarkGroup calls into the same folder.
            for (DetailListItem item : items) {
                Bookmark bookmark = new Bookmark();
                bookmark.setProductId(productId);
                bookmark.setMediaId(item.getMediaId());
                bookmarkManager.addBookmarkToBookmarkGroup(bookmark, bookmarkGroup);
            }
            // After adding, selection mode ends both in the action bar and in the model.
            if (mActionMode != null) {
                mActionMode.finish();
            }
            viewModel.setEditing(false);
        });
        AlertDialog dialog = builder.show();
        // getButton is called only after show, because the dialog's buttons do not exist before
        // then; the button starts disabled.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setEnabled(false);
    }

    private void presentNewFolderCreation() {
        final EditText titleText = new EditText(this);
        titleText.setHint(getString(R.string.LIVE_SUPPORT_SUPPORT_CASE_TITLE_PLACEHOLDER));
        titleText.setMaxLines(1);
        titleText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Asks for a folder title, creates the folder, then adds every selected item to it.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.NEW_FOLDER))
                .setMessage(getString(R.string.NEW_FOLDER_MESSAGE))
                .setView(titleText)
                .setPositiveButton(getString(R.string.ADD), (d, whichButton) -> {
                    List<DetailListItem> items = viewModel.getSelectedItems();
                    String productId = viewModel.getProductId();
                    String title = titleText.getText().toString().trim();
                    BookmarkGroup bookmarkGroup = new BookmarkGroup();
                    bookmarkGroup.setTitle(title);
                    // When addBookmarkGroup returns false, a toast names the rejected title, no
                    // bookmarks are added and selection mode stays active.
                    boolean success = bookmarkManager.addBookmarkGroup(bookmarkGroup);
                    if (!success) {
                        String text = getResources().getString(R.string.DUPLICATE_FOLDER_MESSAGE_FORMAT, title);
                        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
                        toast.show();
                    } else {
                        for (DetailListItem item : items) {
                            Bookmark bookmark = new Bookmark();
                            bookmark.setProductId(productId);
                            bookmark.setMediaId(item.getMediaId());
                            bookmarkManager.addBookmarkToBookmarkGroup(bookmark, bookmarkGroup);
                        }
                        if (mActionMode != null) {
                            mActionMode.finish();
                        }
                        viewModel.setEditing(false);
                    }
                })
                .setNegativeButton(R.string.CANCEL, (d, whichButton) -> {
                })
                .create();
        // Opens the soft keyboard together with the dialog so the title can be typed right away.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
        // The watcher is added after show so dialog.getButton returns the real button.
        titleText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The add button is enabled only for text that is non-empty after trimming; "  "
                // keeps it disabled.
                boolean enabled = !(TextUtils.isEmpty(s) || s.toString().trim().length() == 0);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enabled);
            }
        });
        // The field starts empty, so the add button starts disabled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }

    private void presentEmptySelectionSnackbar() {
        // Short snackbar on the root view, with the text allowed up to four lines.
        Snackbar snackbar = Snackbar.make(binding.getRoot(), R.string.action_called_without_selected_items, Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        View snackbarTextView = snackbarView.findViewById(android.support.design.R.id.snackbar_text);
        if (snackbarTextView instanceof TextView) {
            ((TextView) snackbarTextView).setMaxLines(4);
        }
        snackbar.show();
    }

    /**
     * Rebuilds the whole screen from the view model; called from onResume, when selection mode
     * starts, and from signalUpdate.
     */
    private void updateUserInterface() {
        // The adapter's contents are replaced before notifyDataSetChanged below redraws the list.
        adapter.replaceAll(viewModel.getItems());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            binding.title.setText(viewModel.getProductName());
        }

        adapter.notifyDataSetChanged();
        updateMenuItems();

        if (viewModel.isDownloadStatusVisible()) {
            binding.downloadStatusTextView.setVisibility(View.VISIBLE);
            binding.downloadStatusTextView.setText(viewModel.getDownloadStatusText());
        } else {
            binding.downloadStatusTextView.setVisibility(View.GONE);
        }

        // Live support is shown only if no download status is shown, the model has live support
        // info, that info reports available, and editing is off; otherwise the section is hidden.
        if (!viewModel.isDownloadStatusVisible() &&
                viewModel.getLiveSupportInfo() != null &&
                viewModel.getLiveSupportInfo().getAvailable() &&
                !viewModel.getEditing()) {
            binding.liveSupportTextView.setText(getString(R.string.LIVE_SUPPORT_MESSAGE));
            binding.liveSupportLayout.setVisibility(View.VISIBLE);
            // The button reads open when the live support app is installed and download when it is
            // not.
            if (LiveSupportInfo.isLiveSupportInstalled(getApplicationContext())) {
                binding.liveSupportButton.setText(getString(R.string.LIVE_SUPPORT_OPEN));
            } else {
                binding.liveSupportButton.setText(getString(R.string.LIVE_SUPPORT_DOWNLOAD));
            }
        } else {
            binding.liveSupportLayout.setVisibility(View.GONE);
        }

        binding.editLayout.setVisibility((viewModel.getEditing()) ? View.VISIBLE : View.GONE);
        // Adding to a folder needs at least one selected item.
        binding.addToFolderButton.setEnabled(!viewModel.getSelectedItems().isEmpty());

        // Editing always hides the panel; otherwise a visible basket collapses it and no basket
        // hides it.
        if(viewModel.getEditing()) {
            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else if(viewModel.isDownloadBasketVisible()){
            // A panel the user has already expanded stays expanded across refreshes.
            if (binding.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                // collapse only while the panel is still hidden
                binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }

        } else {
            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }

    }

    private void updateMenuItems() {
        // Does nothing before the menu has been created and filled.
        if (menu != null && menu.size() > 0) {

            // Update download button
            MenuItem itemDownload = menu.findItem(R.id.action_download);
            if (itemDownload != null) {
                // The model's drawable decides both visibility and icon; a null drawable hides the
                // download item.
                Drawable iconDrawable = viewModel.downloadStatusDrawable();
                if (iconDrawable != null) {
                    itemDownload.setVisible(true);
                    itemDownload.setIcon(iconDrawable);
                } else {
                    itemDownload.setVisible(false);
                }
            }

            MenuItem itemDelete = menu.findItem(R.id.action_delete);
            // Delete is shown only when the model allows it.
            if (itemDelete != null && viewModel.isDeleteMenuItemVisible()) {
                itemDelete.setVisible(true);
            } else {
                itemDelete.setVisible(false);
            }

            MenuItem itemSelectMedia = menu.findItem(R.id.select_media);
            // Media selection is hidden while a download status is shown.
            itemSelectMedia.setVisible(!viewModel.isDownloadStatusVisible());

        }
    }

    private void presentPicture(Uri itemUri) {
        // A null uri shows an error instead of opening the viewer.
        if (itemUri == null) {
            handleFileOpenError(R.string.error_no_file_found, "presentPicture()");
        } else {
            Intent showFullscreenImageIntent = new Intent(this, ImageViewerFullscreenActivity.class);
            // The image viewer receives the uri under the URI_EXTRA key.
            showFullscreenImageIntent.putExtra("URI_EXTRA", itemUri);
            startActivity(showFullscreenImageIntent);
        }
    }

    /**
     * Shows an indefinite snackbar of up to four lines and records an error event whose label
     * names the method that failed.
     */
    private void handleFileOpenError(int messageResId, String label) {
        Snackbar snackbar = Snackbar.make(binding.mainLayout, messageResId, Snackbar.LENGTH_INDEFINITE);
        View snackbarView = snackbar.getView();

        // set maxlines to error snackbar
        View snackbarTextView = snackbarView.findViewById(android.support.design.R.id.snackbar_text);
        if (snackbarTextView instanceof TextView) {
            ((TextView) snackbarTextView).setMaxLines(4);
        }
        snackbar.show();
        BlumApplication application = BlumApplication.getInstance();
        application.trackEvent(getString(R.string.ga_error_tracking_category), getString(R.string.ga_file_operation_action), label);
    }

    private void presentAr(String jsonfile) {
        AssetManager assetManager = getAssets();
        // Assets are looked up under json/, so a jsonfile of "x.json" becomes "json/x.json".
        String jsonfilePath = "json/" + jsonfile;
        try {
            // Opened and closed only to check that the asset exists. An IOException shows the
            // missing-AR-file error instead of starting Unity.
            assetManager.open(jsonfilePath).close();

            // The Unity activity gets the same asset path under FILE_TO_LOAD_EXTRA.
            Intent intent = new Intent(this, UnityPlayerNativeActivity.class);
            intent.putExtra("FILE_TO_LOAD_EXTRA", jsonfilePath);
            startActivity(intent);
        } catch (IOException e) {
            handleFileOpenError(R.string.error_no_ar_file_found, "presentAr()");
        }
    }

    private void presentFileExternally(Uri itemUri) {
        if (itemUri == null) {
            handleFileOpenError(R.string.error_no_file_found, "presentFileExternally()");
        } else {
            // Asks another app to view the file, using the MIME type that ContentUriProvider
            // derives from the uri.
            Intent openFileInExternalApp = new Intent(Intent.ACTION_VIEW);
            openFileInExternalApp.setDataAndType(itemUri, ContentUriProvider.extractMimeTypeFromUri(itemUri, this));
            openFileInExternalApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Grants the receiving app read access to the uri it is given.
            openFileInExternalApp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(openFileInExternalApp);
            } catch (ActivityNotFoundException exception) {
                handleFileOpenError(R.string.error_no_external_app_for_file, "presentFileExternally()");
            }
        }
    }

    private void showDeleteAlert() {
        AlertDialog alert = createDeleteProductDialog();
        alert.show();
    }

    private AlertDialog createDeleteProductDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The confirmation message is formatted with the current product name.
        String message = getString(R.string.delete_product_message, viewModel.getProductName());
        builder.setMessage(message)
                .setPositiveButton(R.string.delete_product_button_delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Confirming goes to the same view model method as the delete menu item.
                        viewModel.onDeleteClicked();
                    }
                })
                .setNegativeButton(R.string.delete_product_button_cancel, null)
                .setCancelable(false);
        return builder.create();
    }

    private void liveSupportButtonClicked() {
        // When the app is installed and info exists, the choice sheet opens; otherwise the live
        // support app id is passed to presentGooglePlayStore.
        if (LiveSupportInfo.isLiveSupportInstalled(getApplicationContext()) && viewModel.getLiveSupportInfo() != null) {
            presentLiveSupportSelection();
        } else {
            presentGooglePlayStore(viewModel.getLiveSupportInfo().getAppId());
        }
    }

    private void presentLiveSupportSelection() {
        final Dialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.live_support_bottom_sheet, null);
        Button openButton = (Button) view.findViewById(R.id.live_support_open_button);
        openButton.setOnClickListener((v) -> {
            dialog.dismiss();
            // A null title means open live support without creating a support case.
            openLiveSupport(null);
        });
        Button makeSupportCaseButton = (Button) view.findViewById(R.id.live_support_make_support_case_button);
        makeSupportCaseButton.setOnClickListener((v) -> {
            dialog.dismiss();
            presentSupportCaseTitleInput();
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void presentSupportCaseTitleInput() {
        final EditText titleText = new EditText(this);
        titleText.setHint(getString(R.string.LIVE_SUPPORT_SUPPORT_CASE_TITLE_PLACEHOLDER));
        titleText.setMaxLines(1);
        // The title is prefilled with the product name, so the make button starts enabled; the
        // watcher below disables it when the trimmed text is empty.
        titleText.setText(viewModel.getProductName());
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.LIVE_SUPPORT_MAKE_SUPPORT_CASE))
                .setMessage(getString(R.string.LIVE_SUPPORT_MAKE_SUPPORT_CASE_MESSAGE))
                .setView(titleText)
                .setPositiveButton(getString(R.string.LIVE_SUPPORT_MAKE_SUPPORT_CASE_MAKE), (d, whichButton) -> {
                    String title = titleText.getText().toString().trim();
                    // The trimmed title is passed on, so openLiveSupport takes the support case
                    // branch.
                    openLiveSupport(title);
                })
                .setNegativeButton(R.string.CANCEL, (d, whichButton) -> {
                })
                .create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
        titleText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean enabled = !(TextUtils.isEmpty(s) || s.toString().trim().length() == 0);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enabled);
            }
        });
    }

    private void openLiveSupport(String supportCaseTitle) {
        // Launch intent for the package named by the live support app id in the model.
        Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(viewModel.getLiveSupportInfo().getAppId());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        String category = getString(R.string.ga_live_support_tracking_category);
        String action;
        // Only the support case path adds the supportCaseTitle extra; the tracked action differs
        // for each path.
        if (supportCaseTitle != null) {
            intent.putExtra("supportCaseTitle", supportCaseTitle);
            action = getString(R.string.ga_live_support_make_supportcase_action);
        } else {
            action = getString(R.string.ga_live_support_open_action);
        }

        // The event is tracked before the other app is started.
        BlumApplication.getInstance().trackEvent(category, action, null);
        startActivity(intent);
    }

    /**
     * The view model asks for a refresh through this; a null product name is treated as a deleted
     * product.
     */
    @Override
    public void signalUpdate() {
        // If the product was deleted then finish the view
        if(viewModel.getProductName() == null){
            finish();
        }
        updateUserInterface();
    }

    @Override
    public void signalPresentUri(Uri uri) {
        presentFileExternally(uri);
    }

    @Override
    public void signalPresentPicture(Uri uri) {
        presentPicture(uri);
    }

    @Override
    public void signalDeleteProductAlert() {
        showDeleteAlert();
    }

    @Override
    public void signalPresentAr(String jsonfile) {
        presentAr(jsonfile);
    }

    @Override
    public void signalTrackScreen(String mediaId, String type) {
        BlumApplication application = (BlumApplication) getApplication();
        // The product id is read again from the launching intent rather than from the view model.
        String productId = getIntent().getStringExtra(EXTRA_PRODUCT_ID);

        // Types matching MEDIA_AR, ignoring case, use the AR event name, all others the media one;
        // both build the screen name the same way, so product "42", media "7" and type "pdf" give
        // the start screen name followed by "/42/7.pdf".
        if (type != null && type.equalsIgnoreCase(DetailListItem.DetailListItemType.MEDIA_AR.toString())) {
            application.trackGAScreenViewAndFIREvent(getString(R.string.ga_start_screen_tracking_name) + "/" + productId + "/" + mediaId + "." + type, getString(R.string.FIRScreenViewAR));
        } else {
            application.trackGAScreenViewAndFIREvent(getString(R.string.ga_start_screen_tracking_name) + "/" + productId + "/" + mediaId + "." + type, getString(R.string.FIRScreenViewMedia));
        }

    }

    @Override
    public void signalShowMessage(@StringRes int resId) {
        // Short snackbar on the main layout with up to four text lines, matching the error
        // snackbar but not indefinite.
        Snackbar snackbar = Snackbar.make(binding.mainLayout, resId, Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();

        // set maxlines on snackbar
        View snackbarTextView = snackbarView.findViewById(android.support.design.R.id.snackbar_text);
        if (snackbarTextView instanceof TextView) {
            ((TextView) snackbarTextView).setMaxLines(4);
        }
        snackbar.show();
    }

}
