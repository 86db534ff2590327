/*
 * Fragment that lists basket items and works in one of two modes fixed by its creation argument:
 * downloading the basket or managing stored products. onCreateView picks the matching shared view
 * model from application state, registers itself for both item and list signals, fetches items,
 * then builds the list and fills the bottom bar. The download button launches DownloadActivity for
 * a result, which onActivityResult turns into an error snackbar. In storage mode an options menu
 * offers delete behind a confirmation dialog, and later view model signals refresh the bar and the
 * adapter.
 */
package com.lorlerix.easyassembly.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.databinding.FragmentDownloadBasketBinding;
import com.lorlerix.easyassembly.ui.adapter.DownloadBasketItemViewHolder;
import com.lorlerix.easyassembly.ui.fragment.ProductsFragment;
import com.lorlerix.easyassembly.viewmodel.BasketViewModel;
import com.lorlerix.easyassembly.viewmodel.ListViewModelCallback;
import com.lorlerix.easyassembly.viewmodel.ViewModelCallback;

public class BasketFragment extends Fragment implements ViewModelCallback, ListViewModelCallback {
    /**
     * Pass this to newInstance to open the storage management mode; false opens the download mode.
     */
    public static final boolean START_AS_STORAGE_MANAGER = true;

    public static final String VIEW_MODEL_TYPE = "VIEW_MODEL_TYPE";

    /**
     * Request code matched in onActivityResult so that only the DownloadActivity result is read.
     */
    private static final int DOWNLOAD_RESULT_REQUEST_CODE = 42;
    protected FragmentDownloadBasketBinding binding;
    protected BasketViewModel viewModel;
    protected DownloadBasketItemViewHolder adapter;
    private boolean isStorageManagement;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @param isStorageManagement indicates whether the basket is started in download mode (false) or storage management (true)
     * @return A new instance of fragment BasketFragment.
     */
    public static BasketFragment newInstance(boolean isStorageManagement) {
        Bundle args = new Bundle();
        BasketFragment result = new BasketFragment();
        args.putBoolean(BasketFragment.VIEW_MODEL_TYPE, isStorageManagement);
        result.setArguments(args);

        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments the flag stays false, so the fragment falls back to download mode.
            this.isStorageManagement = args.getBoolean(VIEW_MODEL_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only storage mode contributes a menu; onCreateOptionsMenu checks the same flag before
        // inflating.
        setHasOptionsMenu(isStorageManagement);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_download_basket, container, false);

        if (this.isStorageManagement) {
            viewModel = BlumApplication.getInstance().getState().getStorageManagementBasketViewModel();
        } else {
            viewModel = BlumApplication.getInstance().getState().getDownloadBasketViewModel();
        }
        // Callbacks are set before fetchItems so that any signal the fetch sends already reaches
        // this fragment.
        viewModel.setViewModelCallback(this);
        viewModel.setListViewModelCallback(this);
        viewModel.fetchItems();

        // Setup must come first because updateUserInterface fills the adapter that
        // setupUserInterface creates.
        setupUserInterface();
        updateUserInterface();

		binding.downloadBasket.downloadButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The view model hears about the button in both modes, but only download mode also
                // opens the download screen.
                BasketFragment.this.viewModel.onMenuActionTriggered();
                if (!isStorageManagement) {
                    final Intent downloadIntent = new Intent(BasketFragment.this.getActivity(), DownloadActivity.class);
                    startActivityForResult(downloadIntent, DOWNLOAD_RESULT_REQUEST_CODE);
                }
            }
		});
		binding.downloadBasket.downloadNumberText.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // When space is short, the count text shows the not-enough-storage indicator
                // instead of a number, and tapping it explains how much free space is left; with
                // enough space a tap does nothing.
                if (!BasketFragment.this.viewModel.hasEnoughFreeSpace()) {
                    final Snackbar snackbar = Snackbar.make(binding.getRoot(), getStorageHintText(), Snackbar.LENGTH_LONG);
                    View view = snackbar.getView().findViewById(R.id.snackbar_text);
                    if (view instanceof TextView) {
                        final TextView textView = (TextView) view;
                        // Four lines let the longer hint wrap instead of being cut at the
                        // snackbar's default line limit.
                        textView.setMaxLines(4);
                    }

                    snackbar.show();

                }
            }
		});

		return binding.getRoot();
	}

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent resultIntent) {
        // An activity that finishes without setResult reports RESULT_CANCELED with no data, so a
        // successful or user-cancelled download lands here too; only the error extra set by
        // DownloadActivity marks a failure and brings up the snackbar.
        if (requestCode == DOWNLOAD_RESULT_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            final boolean isDownloadError;
            if (resultIntent != null && resultIntent.getBooleanExtra(DownloadActivity.IS_DOWNLOAD_ERROR_EXTRA, false)) {
                isDownloadError = true;
            } else {
                isDownloadError = false;
            }
            if (isDownloadError) {
                showDownloadErrorSnackbar();
            }
        }
    }

    private void showDownloadErrorSnackbar() {
        // An indefinite snackbar stays until the OK action dismisses it, so the error is not
        // missed.
        final Snackbar snackbar = Snackbar.make(binding.getRoot(), R.string.download_error_message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.BUTTON_OK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        final View view = snackbar.getView().findViewById(R.id.snackbar_text);
        if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            textView.setMaxLines(4);
        }

        snackbar.show();
    }

    @Override
    public void onStart() {
        super.onStart();

        // When nested in ProductsFragment, the list is handed to the parent's sliding pane layout
        // as its scrollable view.
        if (getParentFragment() instanceof ProductsFragment) {
            ((ProductsFragment) getParentFragment()).getSlidingPaneLayout()
                    .setScrollableView(binding.downloadBasket.downloadsRecyclerView);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (isStorageManagement) {
            inflater.inflate(R.menu.menu_storage_management, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean result;

        switch (item.getItemId()) {
            case R.id.action_delete:
                // With nothing checked, a short hint replaces the confirmation dialog; either way
                // the delete item counts as handled.
                if (viewModel.getCheckedItemsCount() == 0) {
                    Snackbar snackbar = Snackbar.make(binding.getRoot(), R.string.action_called_without_selected_items, Snackbar.LENGTH_SHORT);
                    View view = snackbar.getView().findViewById(R.id.snackbar_text);
                    if (view instanceof TextView) {
                        final TextView textView = (TextView) view;
                        textView.setMaxLines(4);
                    }
                    snackbar.show();
                } else {
                    createDeleteProductDialog().show();
                }

                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Does basic setup even where there is no content to show.
     */
    private void setupUserInterface() {
        RecyclerView recyclerView = binding.downloadBasket.downloadsRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new DownloadBasketItemViewHolder(viewModel);
        recyclerView.setAdapter(adapter);
    }

    private void updateUserInterface() {
        // Each update replaces the whole adapter content with the view model's current items.
        adapter.replaceAll(viewModel.getItems());

        // A downloadable basket shows the count, total size and download button; otherwise the
        // download bar is hidden and the memory bar shows the stored size instead.
        if (viewModel.isDownloadable()) {
            boolean hasEnoughFreeStorage = viewModel.hasEnoughFreeSpace();
			// For example, three items with enough space show 3 and an enabled button; without
			// enough space the indicator text shows and the button is disabled.
			binding.downloadBasket.downloadNumberText.setText(
                    hasEnoughFreeStorage ? String.valueOf(viewModel.getItemCount()) : getResources()
                            .getString(R.string.download_not_enough_storage_indicator));
            binding.downloadBasket.downloadButton.setEnabled(hasEnoughFreeStorage);
            binding.downloadBasket.downloadTotalSize.setText(viewModel.humanReadableTotalFileSizes());
        } else {
            binding.downloadBasket.downloadBar.setVisibility(View.GONE);
            binding.downloadBasket.memoryInfoBar.setVisibility(View.VISIBLE);
            binding.downloadBasket.memoryTotalSize.setText(viewModel.humanReadableTotalFileSizes());
        }
    }

    /**
     * Callback for updates we are interested in.
     */
    @Override
    public void signalUpdate() {
        // The view model is held by application state and can signal after this fragment has left
        // its activity, when the binding and resources may not be usable.
        if (!this.isAdded() || this.getActivity() == null) {

            // do not use binding or getContext() here
            // if we are not attached.

            return;
        }

        updateUserInterface();
    }

    @Override
    public void signalShowNetworkErrorMessage() {
    }

    @Override
    public void signalItemRangeRemoved(int positionStart, int itemCount) {
        // Observers are notified only when the adapter actually removed the range, so a failed
        // remove leaves the list display unchanged.
        if (adapter.remove(positionStart, itemCount)) {
            adapter.notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    @Override
    public void signalItemRangeChanged(int positionStart, int itemCount) {
        adapter.notifyItemRangeChanged(positionStart, itemCount);
    }

	private String getStorageHintText() {
		// The format string receives the view model's readable free-space figure.
		return getResources().getString(R.string.download_not_enough_storage, viewModel.humanReadableFreeSpace());
	}

    private AlertDialog createDeleteProductDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String message = getString(R.string.delete_selected_products_message);

        // Deleting calls onMenuActionTriggered and then finishes the host activity; cancel only
        // closes the dialog, and setCancelable(false) means a back press or outside tap cannot
        // dismiss it.
        builder.setMessage(message)
                .setPositiveButton(R.string.delete_product_button_delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        BasketFragment.this.viewModel.onMenuActionTriggered();
                        BasketFragment.this.getActivity().finish();
                    }
                })
                .setNegativeButton(R.string.delete_product_button_cancel, null)
                .setCancelable(false);

        return builder.create();
    }
}
