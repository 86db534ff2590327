/*
 * Keeps the list of selectable languages. reload fetches the languages through the injected API
 * client and stores them in Storage, and getItems reads them back from Storage, so the list shown
 * is whatever was last stored. The chosen language is kept in TOMAPIStorage as an item id:
 * setSelectedItem writes it and getSelectedItemPosition looks it up among the stored items.
 * Progress goes through the inherited loading flag and callSignalUpdate, and silent reloads skip
 * the network error message.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.model.Languages;
import com.lorlerix.easyassembly.model.SimpleListItem;
import com.lorlerix.easyassembly.network.api.ApiCallback;
import com.lorlerix.easyassembly.persistence.Storage;
import com.torr.tomapikit.TOMApiResponse;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class LanguageViewModel extends NetworkViewModel<SimpleListItem> {

    @Inject
    Storage storage;

    @Inject
    TOMAPIStorage tomapiStorage;

    /**
     * Creates this ViewModel without a {@link ViewModelCallback} and injects its dependencies.
     */
    public LanguageViewModel() {

        BlumApplication.getInstance().getComponents().inject(this);
    }

    /**
     * Creates this ViewModel and uses the given instance as the callback - see
     * {@link #setViewModelCallback(ViewModelCallback)}.
     * @param viewModelCallback The callback to notify about updates and errors
     */
    public LanguageViewModel(ViewModelCallback viewModelCallback) {

        this();
        // this() runs first, so the dependencies are injected before the callback is assigned.
        this.viewModelCallback = viewModelCallback;
    }

    @Override
    public void reload(final boolean doSilentReload) {

        loading = true;
        // Signals while loading is already true, so an observer can show progress before the
        // request returns.
        callSignalUpdate();

        apiClient.languages(new ApiCallback<TOMApiResponse<Languages>>() {

            @Override
            public void success(TOMApiResponse<Languages> response) {

                // Storing happens before loading is cleared, so the update that follows already
                // sees the new list through getItems.
                LanguageViewModel.this.storage.storeLanguages(response.getData());
                loading = false;
                callSignalUpdate();
            }

            @Override
            public void error(Throwable error) {

                loading = false;

                if (!doSilentReload) {

                    callShowNetworkErrorMessage();
                }

                callSignalUpdate();
                Timber.e(error, LanguageViewModel.class.getSimpleName());
            }
        });
    }

    @Override
    public void setSelectedItem(SimpleListItem item) {

        tomapiStorage.setLanguage(item.getId());
    }

    @Override
    public int getSelectedItemPosition() {

        String currentLanguage = tomapiStorage.getLanguage();
        List<SimpleListItem> items = getItems();

        for (int i = 0; i < items.size(); i++) {

            SimpleListItem item = items.get(i);

            // Returns the first matching index. When no language is stored, equals(null) is false
            // for every item and the method falls through to -1.
            if (item.getId().equals(currentLanguage)) {

                return i;
            }
        }

        return -1;
    }

    @Override
    public List<SimpleListItem> getItems() {

        // The double cast through List<?> makes the compiler accept the stored list as
        // List<SimpleListItem>. Generics are erased, so no element is checked here.
        return (List<SimpleListItem>) (List<?>) storage.retrieveLanguages();
    }
}
