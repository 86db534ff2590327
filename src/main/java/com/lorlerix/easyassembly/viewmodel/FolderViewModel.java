/*
 * Shows the media saved in one bookmark folder, named by bookmarkId, with title and file-type
 * sorting. loadDataInternal resolves the folder through BookmarkManager, collects the media id of
 * each bookmark and asks storage for those media. The list therefore follows the folder's
 * bookmarks as they stand at each load. Download and remove-download actions are forwarded to
 * shared handlers. Removing favorites is forwarded too and then invalidates the data. Sort state
 * lives in a SortHandler whose choices reach the list through setComparator.
 */
package com.lorlerix.easyassembly.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.Bookmark;
import com.lorlerix.easyassembly.model.BookmarkGroup;
import com.lorlerix.easyassembly.model.Media;
import com.lorlerix.easyassembly.model.MediaListItem;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.BookmarkManager;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.DownloadActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.RemoveDownloadActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.RemoveFavoriteActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.DownloadActionButtonHandler.HandlesDownload;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.RemoveDownloadActionButtonHandler.HandlesRemoveDownload;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.RemoveFavoriteActionButtonHandler.HandlesRemoveFavorite;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.DownloadHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.RemoveDownloadHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.RemoveFavoriteHandler;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FolderViewModel extends MediaListViewModel implements
        RemoveFavoriteActionButtonHandler.HandlesRemoveFavorite,
        RemoveDownloadActionButtonHandler.HandlesRemoveDownload,
        DownloadActionButtonHandler.HandlesDownload
{
    private final BookmarkManager bookmarkManager;
    /**
     * Identifier of the folder shown. It is fixed at construction, and the folder is looked up
     * again on every load.
     */
    private final String bookmarkId;
    /**
     * The handlers are held as the action interfaces rather than the concrete handler classes the
     * constructor receives; the assignments compile because those classes implement the
     * interfaces.
     */
    private final HandlesDownload downloadHandler;
    private final HandlesRemoveDownload removeDownloadHandler;
    private final HandlesRemoveFavorite removeFavoriteHandler;
    private final SortHandler sortHandler;

    public FolderViewModel(Application application,
                           Storage storage,
                           TrackingManager trackingManager,
                           AppPreferences appPreferences,
                           DownloadHandler downloadHandler,
                           RemoveDownloadHandler removeDownloadHandler,
                           RemoveFavoriteHandler removeFavoriteHandler,
                           BookmarkManager bookmarkManager,
                           String bookmarkId
    ) {
        super(application, storage, trackingManager, appPreferences);
        this.downloadHandler = downloadHandler;
        this.removeDownloadHandler = removeDownloadHandler;
        this.removeFavoriteHandler = removeFavoriteHandler;
        this.bookmarkManager = bookmarkManager;
        this.bookmarkId = bookmarkId;
        // Two buttons, title then file type; unlike the basket there is no file-size option. The
        // title entry carries the extra true flag.
        this.sortHandler = new SortHandler(Arrays.asList(
                new SortHandler.SortButtonInfo(R.string.FILTER_TITLE, MediaListItem.SORT_FIELD_TITLE, "title", true, MediaListItem.COMPARE_BY_TITLE),
                new SortHandler.SortButtonInfo(R.string.FILTER_FILE_TYPE, MediaListItem.SORT_FIELD_FILE_TYPE, "type", MediaListItem.COMPARE_BY_FILE_TYPE)
        ), this::setComparator);
    }

    public LiveData<List<SortHandler.SortButtonInfo>> getSortButtonInfos() {
        return sortHandler.getSortButtonInfos();
    }

    public void onSortButtonClicked(int sortField) {
        sortHandler.onSortFieldSelected(sortField);
    }

    public String getCurrentSortField() {
        return sortHandler.getCurrentSortField();
    }

    public String getCurrentSortOrder() {
        return sortHandler.getCurrentSortOrder();
    }

    @Override
    public void handleDownload(TrackingPayloadBuilder tracking, List<String> idList) {
        downloadHandler.handleDownload(tracking, idList);
    }

    @Override
    public void handleRemoveDownload(TrackingPayloadBuilder tracking, List<String> idList)  {
        removeDownloadHandler.handleRemoveDownload(tracking, idList);
    }

    @Override
    public void handleRemoveFavorites(TrackingPayloadBuilder tracking, String bookmarkGroupId, List<String> idList) {
        removeFavoriteHandler.handleRemoveFavorites(tracking, bookmarkGroupId, idList);
        // Invalidation comes after the removal, so whatever invalidateData refreshes sees the
        // folder without the removed bookmarks.
        invalidateData();
    }

    @Override
    protected RealmResults<Media> loadDataInternal(Storage storage) {
        BookmarkGroup group = bookmarkManager.getBookmarkGroupWithIdentifier(bookmarkId);
        // Ids are collected in bookmark order: with bookmarks for media m1 and m2 the query
        // receives [m1, m2]. An empty folder gives an empty id list.
        List<String> bookmarkIds = new ArrayList<>();
        for (Bookmark bookmark: group.getBookmarks()) {
            bookmarkIds.add(bookmark.getMediaId());
        }
        return storage.retrieveMediasForMediaIds(bookmarkIds);
    }
}
