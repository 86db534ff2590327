/*
 * Backs a list of media items that have downloaded files, which the user can order by title, file
 * type or file size. Loading and ordering come from MediaListViewModel, and this class only picks
 * the storage query and sets up the sort options. A SortHandler owns the sort state, and the view
 * reads the button list, the current field and the current order through the getters here.
 * Download, remove-download and add-favorite actions from the action buttons are forwarded
 * unchanged to the injected handler objects.
 */
package com.lorlerix.easyassembly.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.BookmarkGroup;
import com.lorlerix.easyassembly.model.Media;
import com.lorlerix.easyassembly.model.MediaListItem;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.AddFavoriteActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.DownloadActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.RemoveDownloadActionButtonHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.AddFavoriteHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.DownloadHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.RemoveDownloadHandler;

import io.realm.RealmResults;

import java.util.Arrays;
import java.util.List;

public class BasketViewModel extends MediaListViewModel implements
        DownloadActionButtonHandler.HandlesDownload,
        RemoveDownloadActionButtonHandler.HandlesRemoveDownload,
        AddFavoriteActionButtonHandler.HandlesAddFavorite {

    /**
     * Owns the active sort field and its order; this view model keeps no sort state of its own.
     */
    private final SortHandler sortHandler;
    private final DownloadHandler downloadHandler;
    private final AddFavoriteHandler addFavoriteHandler;
    private final RemoveDownloadHandler removeDownloadHandler;

    public BasketViewModel(Application application,
                           Storage storage,
                           TrackingManager trackingManager,
                           AppPreferences appPreferences,
                           DownloadHandler downloadHandler,
                           AddFavoriteHandler addFavoriteHandler,
                           RemoveDownloadHandler removeDownloadHandler)
    {
        super(application, storage, trackingManager, appPreferences);
        this.downloadHandler = downloadHandler;
        this.addFavoriteHandler = addFavoriteHandler;
        this.removeDownloadHandler = removeDownloadHandler;
        // Three buttons, in display order: title, file type, file size. Each one pairs a label
        // resource, a sort field constant, a string key and a comparator, and only the title entry
        // passes the extra true flag. The setComparator method reference handed in here is the
        // only link from SortHandler back into this view model's ordering.
        this.sortHandler = new SortHandler(Arrays.asList(
                new SortHandler.SortButtonInfo(R.string.FILTER_TITLE, MediaListItem.SORT_FIELD_TITLE, "title", true, MediaListItem.COMPARE_BY_TITLE),
                new SortHandler.SortButtonInfo(R.string.FILTER_FILE_TYPE, MediaListItem.SORT_FIELD_FILE_TYPE, "type", MediaListItem.COMPARE_BY_FILE_TYPE),
                new SortHandler.SortButtonInfo(R.string.FILTER_FILE_SIZE, MediaListItem.SORT_FIELD_FILE_SIZE, "size", MediaListItem.COMPARE_BY_FILE_SIZE)
        ), this::setComparator);

    }

    public LiveData<List<SortHandler.SortButtonInfo>> getSortButtonInfos() {
        return sortHandler.getSortButtonInfos();
    }

    @Override
    protected RealmResults<Media> loadDataInternal(Storage storage) {
        // Only media with downloaded files are listed. This query is what sets this list apart
        // from the folder list (media ids) and the product detail list (product id).
        return storage.retrieveMediasWithDownloadedFiles();
    }

    @Override
    public void handleDownload(TrackingPayloadBuilder tracking, List<String> idList) {
        // Each action method passes the tracking payload and the selected media ids straight
        // through, and nothing here filters them or refreshes the list afterwards.
        downloadHandler.handleDownload(tracking, idList);
    }

    @Override
    public void handleRemoveDownload(TrackingPayloadBuilder tracking, List<String> idList)  {
        removeDownloadHandler.handleRemoveDownload(tracking, idList);
    }

    @Override
    public void handleAddFavorites(TrackingPayloadBuilder tracking, BookmarkGroup bookmarkGroup, List<String> idList) {
        addFavoriteHandler.handleAddFavorites(tracking, bookmarkGroup, idList);
    }

    /**
     * The sort field is one of the values given to the sort buttons above and is handed to
     * SortHandler unchecked.
     */
    public void onSortButtonClicked(int sortField) {
        sortHandler.onSortFieldSelected(sortField);
    }

    public String getCurrentSortField() {
        return sortHandler.getCurrentSortField();
    }

    public String getCurrentSortOrder() {
        return sortHandler.getCurrentSortOrder();
    }

}
