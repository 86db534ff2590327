/*
 * Shows a selectable list backed by a NetworkViewModel that a subclass must assign before the view
 * is created. The view sets up a RecyclerView with click handling and pull-to-refresh, and every
 * resume asks the view model to reload. The view model reports back through signalUpdate and
 * signalShowNetworkErrorMessage, which refresh the items, spinner, preselection and empty state.
 * Picking a row, by tap or by preselection, marks it in the adapter, stores it in the view model
 * and notifies the host activity, which must implement the interaction listener.
 */
package com.lorlerix.easyassembly.ui.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.databinding.FragmentSettingsSelectionBinding;
import com.lorlerix.easyassembly.ui.adapter.SimpleListItemAdapter;
import com.lorlerix.easyassembly.ui.helper.ItemClickSupport;
import com.lorlerix.easyassembly.viewmodel.NetworkViewModel;
import com.lorlerix.easyassembly.viewmodel.ViewModelCallback;
import com.google.android.material.snackbar.Snackbar;

public abstract class SimpleListFragment extends Fragment implements ViewModelCallback {
    /**
     * Set in onAttach and cleared in onDetach, so selections made while detached notify nobody.
     */
    private OnSimpleListFragmentInteractionListener listener;
    protected NetworkViewModel viewModel;
    protected SimpleListItemAdapter adapter;
    protected FragmentSettingsSelectionBinding binding;

    public interface OnSimpleListFragmentInteractionListener {
        void onListItemSelected();
    }

    protected void setupPullToRefresh() {
        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads with false, while onResume passes true.
                viewModel.reload(false);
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
        // Posted to the view's message queue, so the change runs after pending layout work rather
        // than immediately.
        binding.swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                binding.swipeContainer.setRefreshing(true);
            }
        });
    }

    private void hideRefreshIndicator() {
        binding.swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                binding.swipeContainer.setRefreshing(false);
            }
        });
    }

    /**
     * Null-checked because the pager can call this before the view, and so the adapter, exists.
     */
    public void resetSelection() {
        if (adapter != null) {
            adapter.resetSelection();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings_selection, container, false);
        // The view model must already be set, since setupRecyclerView reads its items and
        // preselection.
        setupRecyclerView();
        setupPullToRefresh();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.reload(true);
    }

    protected void setupRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SimpleListItemAdapter();
        // Starts with whatever items the view model already holds, then reapplies any stored
        // selection, which also notifies the host.
        adapter.replaceAll(viewModel.getItems());
        recyclerView.setAdapter(adapter);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                selectItemAtPosition(position);
            }
        });
        selectPreselectedItem();
    }


    @Override
    public void signalUpdate() {
        // Signals arriving after the fragment has left its activity are ignored, so no view or
        // context is touched.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        if (viewModel != null) {
            setRefreshing(viewModel.isLoading());
            adapter.replaceAll(viewModel.getItems());
            selectPreselectedItem();
        } else {
            return;
        }

        handleEmptyScreen();
    }

    public void triggerRefresh(){
        // The list stays hidden until handleEmptyScreen sees loaded, non-empty items and shows it
        // again.
        binding.recyclerView.setVisibility(View.GONE);
        viewModel.reload(false);
    }

    @Override
    public void signalShowNetworkErrorMessage() {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        Snackbar snackbar = Snackbar.make(binding.getRoot(), R.string.recycle_view_error,
                Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.snackbar_reload, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.reload(false);
            }
        });

        // lets give a bit more room for the error message
        View snackbarView = snackbar.getView()
                .findViewById(R.id.snackbar_text);
        // The text view is found by id inside the snackbar; if it is not a TextView, the default
        // line limit stays.
        if (snackbarView instanceof TextView) {
            ((TextView) snackbarView).setMaxLines(4);
        }
        snackbar.show();
    }

    public void selectPreselectedItem() {
        // check if the viewModel has preselected item. if so select it
        int preselectedItemPosition = viewModel.getSelectedItemPosition();
        if(preselectedItemPosition>=0) {
            selectItemAtPosition(preselectedItemPosition);
        }
    }

    private void handleEmptyScreen() {
        // While loading, visibility is left alone, so a reload does not flash the empty view.
        if (viewModel.isLoading()) {
            return;
        } else if (viewModel.getItems()
                .isEmpty()) {
            // An empty result hides the swipe container and shows the empty view, whose button
            // asks the view model to reload.
            binding.swipeContainer.setVisibility(View.GONE);
            binding.emptyView.textView.setText(R.string.recycle_view_empty);
            binding.emptyView.view.setVisibility(View.VISIBLE);
            binding.emptyView.reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.reload(false);
                }
            });
        } else {
            binding.swipeContainer.setVisibility(View.VISIBLE);
            // Set explicitly because triggerRefresh may have hidden the list.
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyView.view.setVisibility(View.GONE);
        }
    }

    private void selectItemAtPosition(int selectedItemPosition) {
        // The adapter highlights the row, the view model stores the item at that index, then the
        // host is told; the position must be valid for the adapter's current items.
        adapter.setSelectionForPosition(selectedItemPosition);
        viewModel.setSelectedItem(adapter.getItem(selectedItemPosition));
        if (listener != null) {
            listener.onListItemSelected();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host does not implement the listener, naming the context in
        // the message.
        try {
            listener = (OnSimpleListFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnSimpleListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
