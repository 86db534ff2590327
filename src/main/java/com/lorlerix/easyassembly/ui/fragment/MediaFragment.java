/*
 * An abstract base for screens that show a two-column grid of cards from a MediaViewModel, with
 * pull-to-refresh, an empty view with a reload button, and snackbar messages. Subclasses supply
 * the view model, the action bar setup and the action for a card tap. onCreateView registers the
 * fragment as the view model's update and message callbacks. onResume redraws, sets up the action
 * bar and calls reloadIfNeeded, and later view model signals redraw the grid. While the view model
 * reports that it is loading, the refresh spinner shows and the whole window ignores touches.
 */
package com.lorlerix.easyassembly.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.databinding.FragmentCardsBinding;
import com.lorlerix.easyassembly.model.SimpleCardItem;
import com.lorlerix.easyassembly.ui.adapter.SimpleCardItemAdapter;
import com.lorlerix.easyassembly.ui.helper.ItemClickSupport;
import com.lorlerix.easyassembly.viewmodel.MediaViewModel;
import com.lorlerix.easyassembly.viewmodel.ShowMessageCallback;
import com.lorlerix.easyassembly.viewmodel.ViewModelCallback;
import com.google.android.material.snackbar.Snackbar;

public abstract class MediaFragment<E extends SimpleCardItem> extends Fragment implements ViewModelCallback, ShowMessageCallback {

	/**
	 * Set in onCreateView from the subclass's getViewModel, so it is null before the view exists.
	 */
	protected MediaViewModel<E> viewModel;

	protected SimpleCardItemAdapter<E> adapter;

	FragmentCardsBinding binding;

	// region Lifecycle

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cards, container, false);

		// getViewModel runs on each view creation, so a subclass can return a shared instance or a
		// new one.
		viewModel = getViewModel();
		viewModel.setViewModelCallback(this);
		viewModel.setShowMessageCallback(this);

		setupRecyclerView();
		setupPullToRefresh();

		return binding.getRoot();
	}

	@Override
	public void onResume() {

		super.onResume();

		updateUserInterface();
		updateActionBarInternal();
		viewModel.reloadIfNeeded();
	}

	// endregion

	// region Recycler View

	protected void setupRecyclerView() {

		final RecyclerView recyclerView = binding.blumSystemsRecyclerView;
		// A grid with two columns per row.
		RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new SimpleCardItemAdapter<>();

		recyclerView.addItemDecoration(new SimpleCardItemAdapter.SpacesItemDecoration(5));

		recyclerView.setAdapter(adapter);
		ItemClickSupport.addTo(recyclerView).setOnItemClickListener(
				new ItemClickSupport.OnItemClickListener() {
					@Override
					public void onItemClicked(RecyclerView parent, int position, View v) {
						// Looks the item up by position in the adapter and passes both the item
						// and the position to the subclass.
						onCardSelected(adapter.getItem(position), position);
					}
				}
		);
	}

	// endregion

	// region Pull-To-Refresh

	protected void setupPullToRefresh() {

		binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull gesture during a load does not start a second reload.
				if (!viewModel.isLoading()) {
					viewModel.reload(false);
				}
			}
		});

		binding.swipeContainer.setColorSchemeResources(R.color.colorBlum);
	}

	protected void setRefreshing(boolean refreshing) {

		if (refreshing) {
			showRefreshIndicator();
		} else {
			hideRefreshIndicator();
		}
	}

	private void showRefreshIndicator() {

		// Posting runs the change on the view's message queue after the current pass. Spinner and
		// touch blocking change together in the same runnable.
		binding.swipeContainer.post(new Runnable() {
			@Override
			public void run() {
				binding.swipeContainer.setRefreshing(true);

				setUserInteractionEnabled(false);
			}
		});
	}

	private void hideRefreshIndicator() {

		binding.swipeContainer.post(new Runnable() {
			@Override
			public void run() {
				binding.swipeContainer.setRefreshing(false);

				setUserInteractionEnabled(true);
			}
		});
	}

	// endregion

	// region Update UI

	private void updateUserInterface() {

		if (isDetached() || getActivity() == null) {
			return;
		}

		adapter.replaceAll(viewModel.getItems());

		// The spinner mirrors the view model's loading flag on every redraw.
		setRefreshing(viewModel.isLoading());

		handleScreenVisibilities();
	}

	protected abstract void updateActionBar(AppCompatActivity appCompatActivity);

	private void updateActionBarInternal() {

		AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

		if (appCompatActivity == null || appCompatActivity.getSupportActionBar() == null) {
			return;
		}

		// The title is shown before the subclass adjusts the bar, so a subclass can still hide it
		// again.
		appCompatActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);

		updateActionBar(appCompatActivity);
	}

	private void handleScreenVisibilities() {

		// Example: if loading with no items, the text and reload button hide while the empty
		// container keeps its state. If loading with items, the whole empty view hides. If idle
		// with no items, the empty view shows its text and reload button. If idle with items, the
		// empty view hides.
		if (viewModel.isLoading()) {
			if (viewModel.getItems().isEmpty()) {
				binding.emptyView.textView.setVisibility(View.GONE);
				binding.emptyView.reloadButton.setVisibility(View.GONE);
			} else {
				binding.emptyView.view.setVisibility(View.GONE);
			}
		} else {
			binding.emptyView.textView.setVisibility(View.VISIBLE);
			binding.emptyView.reloadButton.setVisibility(View.VISIBLE);

			if (viewModel.getItems().isEmpty()) {
				binding.emptyView.textView.setText(R.string.recycle_view_empty);
				binding.emptyView.view.setVisibility(View.VISIBLE);

				// The listener is set again on each idle redraw with an empty list, replacing the
				// previous one.
				binding.emptyView.reloadButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						viewModel.reload(false);
					}
				});
			} else {
				binding.emptyView.view.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void signalUpdate() {

		updateUserInterface();
	}

	@Override
	public void signalShowNetworkErrorMessage() {

		View rootView = getView();

		// Messages that arrive after the view is gone are dropped rather than shown.
		if (isDetached() || rootView == null) {
			return;
		}

		Snackbar snackbar = Snackbar.make(rootView, R.string.recycle_view_error, Snackbar.LENGTH_LONG);
		// The snackbar's action retries the load after a network error.
		snackbar.setAction(R.string.snackbar_reload, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewModel.reload(false);
			}
		});

		//Max 4 lines for the snackbarText
		int maxLines = 4;
		View snackbarLayout = snackbar.getView();
		View textView = snackbarLayout.findViewById(R.id.snackbar_text);
		if (textView instanceof TextView) {
			((TextView) textView).setMaxLines(maxLines);
		}
		snackbar.show();
	}

	@Override
	public void signalShowMessage(int resId) {

		View rootView = getView();

		// Same guard as above: no snackbar without a view.
		if (isDetached() || rootView == null) {
			return;
		}

		Snackbar snackbar = Snackbar.make(rootView, resId, Snackbar.LENGTH_SHORT);

		//Max 4 lines for the snackbarText
		int maxLines = 4;
		View snackbarLayout = snackbar.getView();
		View textView = snackbarLayout.findViewById(R.id.snackbar_text);
		if (textView instanceof TextView) {
			((TextView) textView).setMaxLines(maxLines);
		}
		snackbar.show();
	}

	private void setUserInteractionEnabled(boolean enabled) {

		// Does nothing without an activity, so a spinner runnable that fires after detach cannot
		// touch a window.
		if (getActivity() == null || isDetached()) {
			return;
		}

		if (enabled) {
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		} else {
			// Passing the flag as both value and mask sets only that bit. Every touch on the
			// window is ignored until clearFlags runs from hideRefreshIndicator.
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		}
	}
	// endregion

	protected abstract MediaViewModel<E> getViewModel();

	/**
	 * Called with the tapped adapter item and its grid position.
	 */
	protected abstract void onCardSelected(E simpleCardItem, int position);

}
