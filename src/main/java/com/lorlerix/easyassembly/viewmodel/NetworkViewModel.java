package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.network.api.BlumApiClient;

import java.util.List;

import javax.inject.Inject;

/**
 * Base for view models that load over the network. It reports progress through loading and an
 * optional viewModelCallback.
 */
public abstract class NetworkViewModel<E> {

    @Inject
    BlumApiClient apiClient;

    public ViewModelCallback viewModelCallback;

    /**
     * Subclasses set this true before a request and false in both the success and error paths.
     */
    protected boolean loading = false;

    public boolean isLoading() {
        return loading;
    }

    /**
     * Both helpers do nothing while no callback is set.
     */
    protected void callShowNetworkErrorMessage() {
        if (viewModelCallback != null) {
            viewModelCallback.signalShowNetworkErrorMessage();
        }
    }

    protected void callSignalUpdate() {
        if (viewModelCallback != null) {
            viewModelCallback.signalUpdate();
        }
    }

    //region - Public methods
    public abstract void setSelectedItem(E item);

    public abstract int getSelectedItemPosition();

    /**
     * Reloads the data.
     *
     * Progress is reported through isLoading and the provided callback.
     * @param isSilent Indicates that no network error message should be shown on failure.
     */
    public abstract void reload(boolean isSilent);

    public abstract List<E> getItems();
    //endregion

    // region - Setters
    public void setViewModelCallback(ViewModelCallback viewModelCallback) {
        this.viewModelCallback = viewModelCallback;
    }
}
