/*
 * Lets the user pick a country from a list that is refreshed from the network and kept in local
 * storage. reload marks loading, fetches the countries, stores them and signals the view. getItems
 * always reads back from storage, so the list shown is whatever was last stored. The selection is
 * kept by id in TOMAPIStorage, and getSelectedItemPosition maps it back to a list index.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.model.Country;
import com.lorlerix.easyassembly.model.SimpleListItem;
import com.lorlerix.easyassembly.network.api.ApiCallback;
import com.lorlerix.easyassembly.persistence.Storage;
import com.torr.tomapikit.TOMApiResponse;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CountryViewModel extends NetworkViewModel<SimpleListItem> {

    @Inject
    TOMAPIStorage tomapiStorage;

    @Inject
    Storage storage;

    public CountryViewModel() {
        BlumApplication.getInstance().getComponents().inject(this);
    }

    public CountryViewModel(ViewModelCallback viewModelCallback) {
        // this() runs first, so injection has filled the fields before the callback is set.
        this();
        this.viewModelCallback = viewModelCallback;
    }

    @Override
    public void reload(boolean doSilentReload) {
        loading = true;
        callSignalUpdate();
        apiClient.countries(new ApiCallback<TOMApiResponse<List<Country>>>() {
            @Override
            public void success(TOMApiResponse<List<Country>> response) {
                // The countries are stored before loading is cleared, so the view, once signalled,
                // reads the new list through getItems.
                storage.storeCountries(response.getData());
                loading = false;
                callSignalUpdate();
            }

            @Override
            public void error(Throwable throwable) {
                loading = false;
                // A silent reload shows no error message on failure, but it still clears loading
                // and signals the view.
                if (!doSilentReload) {
                    callShowNetworkErrorMessage();
                }
                callSignalUpdate();
                Timber.e(throwable, "CountryViewModel");
            }
        });
    }

    @Override
    public void setSelectedItem(SimpleListItem selectedItem) {
        tomapiStorage.setCountry(selectedItem.getId());
    }

    @Override
    public int getSelectedItemPosition() {
        String selectedCountryId = tomapiStorage.getCountry();
        List<SimpleListItem> countries = getItems();
        // A linear search by id: with item ids a, b, c and stored id b the result is 1. A stored
        // id that matches no item gives -1.
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getId().equals(selectedCountryId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public List<SimpleListItem> getItems() {
        // The cast through List<?> changes only the static type; the elements are neither copied
        // nor checked.
        return (List<SimpleListItem>)(List<?>) storage.retrieveCountries();
    }
}
