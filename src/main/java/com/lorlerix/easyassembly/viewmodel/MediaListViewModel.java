/*
 * Turns a Realm query of Media, chosen by a subclass in loadDataInternal, into LiveData list items
 * for the view. loadData attaches a change listener that rebuilds mediaListItems, and a
 * MediatorLiveData re-sorts that list whenever it or the sort order changes. The view observes the
 * sorted copy. Download broadcasts arrive through DocumentDownloadObserver as list positions.
 * update copies the affected item, merges the transient download state into it and records that
 * state per media id in transientState, so a later rebuild from Realm keeps the progress. Clicks
 * decide between changing a running download, presenting a file, confirming an update or starting
 * a download. onCleared undoes the receiver registration and the Realm listener.
 */
package com.lorlerix.easyassembly.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.lorlerix.easyassembly.model.FileStatus;
import com.lorlerix.easyassembly.model.Media;
import com.lorlerix.easyassembly.model.MediaListItem;
import com.lorlerix.easyassembly.network.api.DocumentDownloadObserver;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.ui.SingleLiveEvent;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MediaListViewModel extends AndroidViewModel implements
        DocumentDownloadObserver.DocumentDownloadObserverCallback {

    private Storage storage;
    private TrackingManager trackingManager;
    private AppPreferences appPreferences;

    private DocumentDownloadObserver documentDownloadObserver;

    /**
     * Download state that the stored Media does not carry. It is attached to a list item by id and
     * merged into it field by field in mergeStates.
     */
    public class TransientMediaListItemState {

        public boolean isDownloading;
        public int progress;
        public boolean isDownloadFailed;
        public FileStatus fileStatus;

        public TransientMediaListItemState(boolean isDownloading, int progress, boolean isDownloadFailed, FileStatus fileStatus) {

            this.isDownloading = isDownloading;
            this.progress = progress;
            this.isDownloadFailed = isDownloadFailed;
            this.fileStatus = fileStatus;
        }
    }

    /**
     * Keyed by media id, not by position, so the state still applies after the list is rebuilt or
     * reordered. Entries are added in update and removed only on a successful download.
     */
    private Map<String, TransientMediaListItemState> transientState = new HashMap<>();

    /**
     * Starts as an empty list rather than null, so callForMediaListItems and sort have a value
     * before loadData runs.
     */
    private MutableLiveData<List<MediaListItem>> mediaListItems = new MutableLiveData<>(new ArrayList<MediaListItem>());

    private class ComparatorAndOrder {

        public Comparator<MediaListItem> comparator;
        public boolean isDesc;

        public ComparatorAndOrder(Comparator<MediaListItem> comparator, boolean isDesc) {

            this.comparator = comparator;
            this.isDesc = isDesc;
        }
    }

    private MutableLiveData<ComparatorAndOrder> sortOrder = new MutableLiveData<>();
    private MediatorLiveData<List<MediaListItem>> sortedMediaListItems = new MediatorLiveData<>();

    private SingleLiveEvent<Media> confirmUpdate = new SingleLiveEvent<>();
    private SingleLiveEvent<Media> presentMedia = new SingleLiveEvent<>();
    private SingleLiveEvent<String> showError = new SingleLiveEvent<>();
    private SingleLiveEvent<String> shareUrl = new SingleLiveEvent<>();

    /*
     * Variables for handling realm data changes of the media from Storage.
     */
    private RealmResults<Media> mediaRealmResults;
    private RealmChangeListener<RealmResults<Media>> mediaChangeListener;

    public MediaListViewModel(Application application, Storage storage, TrackingManager trackingManager, AppPreferences appPreferences) {

        super(application);

        this.storage = storage;
        this.trackingManager = trackingManager;
        this.appPreferences = appPreferences;

        documentDownloadObserver = new DocumentDownloadObserver(this);
        documentDownloadObserver.register(application);

        // Each source's handler reads the other source's current value, so a change to either the
        // order or the data republishes a freshly sorted list.
        sortedMediaListItems.addSource(sortOrder, comparatorAndOrder -> sort(comparatorAndOrder, mediaListItems.getValue()));
        sortedMediaListItems.addSource(mediaListItems, mediaListItems -> sort(sortOrder.getValue(), mediaListItems));

        // The default order is set last, after both sources are attached; ascending by file type,
        // then title.
        sortOrder.setValue(new ComparatorAndOrder(getDefaultComparator(), false));
    }

    private void sort(ComparatorAndOrder comparatorAndOrder, List<MediaListItem> unsortedMediaListItems) {

        // Before both sources have a value there is nothing to sort, and the sorted list keeps its
        // previous value.
        if (comparatorAndOrder == null || unsortedMediaListItems == null) {

            return;
        }

        // Sorts a copy so the unsorted list, whose positions the download broadcasts use, keeps
        // its order.
        ArrayList<MediaListItem> mediaListItems = new ArrayList<>(unsortedMediaListItems);

        Collections.sort(mediaListItems, comparatorAndOrder.comparator);

        if (comparatorAndOrder.isDesc) {

            // Descending order is an ascending sort reversed. For an ascending result A, B, C with
            // isDesc true, the published list is C, B, A, and items that compare equal also end up
            // in reverse order.
            Collections.reverse(mediaListItems);
        }

        sortedMediaListItems.setValue(mediaListItems);
    }

    private Comparator<MediaListItem> getDefaultComparator() {

        return MediaListItem.COMPARE_BY_FILE_TYPE_THEN_TITLE;
    }

    void setComparator(Comparator<MediaListItem> comparator, boolean isDesc) {

        // Publishing a new order triggers the mediator, which re-sorts the current items.
        sortOrder.setValue(new ComparatorAndOrder(comparator, isDesc));
    }

    /**
     * If a download of the media is queued or running, a click only changes that download and
     * returns. Otherwise an existing local file is presented, or confirmed first when an update is
     * available; without a file, a single download starts.
     */
    public void onMediaListItemClicked(String mediaId, String screenName) {

        Media media = storage.retrieveMediaWithId(mediaId);

        // A row whose media left storage before the list was rebuilt does nothing.
        if (media == null) {
            return;
        }

        /*
         * Scenario: Download all, and user pressed on an item.
         */
        if (appPreferences.isDownloadAll()) {

            // In download-all mode a click never stops a queued or running download. It only
            // switches that download through storage: user-initiated ones are downgraded, all
            // others upgraded.
            if (storage.isDownloadQueuedOrRunning(media.getId())) {

                if (storage.isUserInitiated(media.getId())) {

                    storage.downgradeDownload(media.getId());

                } else {

                    storage.upgradeDownload(media.getId());
                }

                return;
            }
        } else {

            /*
             * Scenario: Not download all, and user pressed on an item.
             *           This could be an existing or an new download.
             */
            if (storage.isDownloadQueuedOrRunning(media.getId())) {

                // Without download-all, clicking an item whose download is queued or running stops
                // it.
                storage.stopDocumentDownloadWithMedia(media);
                return;
            }
        }

        // Check if a document exists in localFileUriString
        if (media != null && media.getOriginal().getLocalFileUriString() != null) {

            // A local file with an update available asks for confirmation instead of opening the
            // outdated file.
            if (media.getOriginal().getFileStatus() == FileStatus.UPDATE_AVAILABLE) {

                confirmUpdate.setValue(media);

            } else {

                presentMedia.setValue(media);
            }

        } else {

            // The click is tracked with a list-item payload. A separate payload builder with the
            // same SINGLE trigger goes with the download itself.
            trackingManager.trackEvent("download_trigger", trackingManager.createPayloadBuilder(screenName, TrackingPayloadBuilder.Category.LIST_ITEM, TrackingPayloadBuilder.Action.CLICK).downloadTrigger(TrackingPayloadBuilder.DownloadTrigger.SINGLE).toBundle());

            startDocumentDownloadWithMedia(media, trackingManager.createPayloadBuilder(screenName).downloadTrigger(TrackingPayloadBuilder.DownloadTrigger.SINGLE));
        }
    }

    private void startDocumentDownloadWithMedia(Media media, TrackingPayloadBuilder trackingPayloadBuilder) {

        // Start downloading document
        storage.startDocumentDownloadWithMedia(media, true, trackingPayloadBuilder);
    }

    /**
     * Subclasses choose which media to list. loadData adds a change listener to the result, so it
     * must be a RealmResults that supports change listeners.
     */
    protected abstract RealmResults<Media> loadDataInternal(Storage storage);

    //region - Getters
    public LiveData<List<MediaListItem>> getMediaListItems() {
        // Exposes the sorted list; positions in it can differ from the positions used by update.
        return sortedMediaListItems;
    }

    public LiveData<Media> getConfirmUpdate() {
        return confirmUpdate;
    }

    public LiveData<Media> getPresentMedia() {
        return presentMedia;
    }

    public LiveData<String> getShowError() {
        return showError;
    }

    public SingleLiveEvent<String> getShareUrl() {
        return shareUrl;
    }

    //endregion

    /**
     * Loads the media from storage and keeps the list items updated on changes.
     */
    public void loadData() {

        mediaChangeListener = new RealmChangeListener<RealmResults<Media>>() {

            @Override
            public void onChange(RealmResults<Media> results) {
                // Rebuilds the whole item list from the results on every change, reapplying any
                // transient state by id.
                mediaListItems.setValue(toMediaListItems(mediaRealmResults));
            }
        };

        mediaRealmResults = loadDataInternal(storage);

        mediaRealmResults.addChangeListener(mediaChangeListener);

        // Publishes the current contents at once instead of waiting for the first change
        // notification.
        mediaChangeListener.onChange(mediaRealmResults);
    }

    private List<MediaListItem> toMediaListItems(List<Media> medias) {

        List<MediaListItem> mediaListItems = new ArrayList<>();

        for (Media media : medias) {

            // transientState.get returns null for media with no recorded download state.
            MediaListItem mediaListItem = MediaListItem.fromMedia(media, transientState.get(media.getId()));
            mediaListItems.add(mediaListItem);
        }

        return mediaListItems;
    }

    @Override
    public List<MediaListItem> callForMediaListItems() {

        // Hands the observer the unsorted list, which is also the list that update indexes by
        // position.
        return mediaListItems.getValue();
    }

    /*
     * DocumentDownloadObserverCallback
     */

    @Override
    public void receivedDownloadStartedBroadcast(int mediaListPosition) {

        // A started download shows progress 0. The file status is null until progress reaches 100.
        TransientMediaListItemState state = new TransientMediaListItemState(true, 0, false, null);
        update(mediaListPosition, state);
    }

    @Override
    public void receivedDownloadProgressedBroadcast(int mediaListPosition, int progress) {

        // Only exactly 100 counts as done. With 42 the item stays downloading with a null status;
        // with 100 it stops downloading and is marked DOWNLOADED_NO_UPDATE_AVAILABLE.
        boolean isDone = progress == 100;

        TransientMediaListItemState state = new TransientMediaListItemState(!isDone, progress, false, isDone ? FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE : null);
        update(mediaListPosition, state);
    }

    @Override
    public void receivedDownloadSucceededBroadcast(int mediaListPosition, Media media, MediaListItem mediaListItem, boolean presentWhenFinished) {

        if (presentWhenFinished) {

            // presentWhenFinished comes from the broadcast; when set, the finished media is
            // opened.
            presentMedia.setValue(media);
        }

        // Only the recorded state is dropped. The item on screen keeps its merged values until the
        // next rebuild from Realm takes the status from storage.
        transientState.remove(media.getId());
    }

    @Override
    public void receivedGlobalDownloadSucceededBroadcast(Media media) {
    }

    @Override
    public void receivedDownloadFailedBroadcast(int mediaListPosition, Exception exception) {

        // A failure without an exception resets the item to not downloaded without setting the
        // failed flag or showing a message.
        TransientMediaListItemState state = new TransientMediaListItemState(false, 0, exception != null, FileStatus.NOT_DOWNLOADED);
        state.isDownloading = false;
        state.isDownloadFailed = exception != null;
        update(mediaListPosition, state);

        if (exception != null) {

            // Shows the exception's localized message through the one-shot showError event.
            showError.setValue(exception.getLocalizedMessage());
        }
    }

    public void update(int position, TransientMediaListItemState state) {

        // position must be a valid index into the current unsorted list, or get throws
        // IndexOutOfBoundsException. The item is copied so the list value already published is not
        // changed in place.
        MediaListItem mediaListItem = mediaListItems.getValue().get(position).copy();

        /*
         * Replace the item in a copy of the current list, so that a new list value is published.
         */
        ArrayList<MediaListItem> sourceSnapshot = new ArrayList<>(mediaListItems.getValue());
        sourceSnapshot.set(position, mediaListItem);

        // Recording the state by id lets toMediaListItems reapply it when Realm data changes.
        transientState.put(mediaListItem.getMediaId(), state);

        // All four fields are overwritten, including a null file status from a started or
        // in-progress state.
        mergeStates(mediaListItem, state);

        // Setting the new list also makes the mediator publish a re-sorted copy.
        mediaListItems.setValue(sourceSnapshot);
    }

    public void requestShareUrl(String mediaId) {

        Media media = storage.retrieveMediaWithId(mediaId);

        String shareUrl = media.getOriginal().getShareUrl();

        // A media without a share URL publishes nothing.
        if (shareUrl != null) {

            this.shareUrl.setValue(shareUrl);
        }
    }

    public void cancelOpenAfterDownload() {

        storage.cancelOpenAfterDownload();
    }

    public boolean isDownloadAll() {

        return appPreferences.isDownloadAll();
    }

    private void mergeStates(MediaListItem mediaListItem, TransientMediaListItemState state) {

        mediaListItem.setDownloading(state.isDownloading);
        mediaListItem.setDownloadFailed(state.isDownloadFailed);
        mediaListItem.setProgress(state.progress);
        mediaListItem.setFileStatus(state.fileStatus);
    }

    /**
     * Reloads the data from storage.
     */
    public void invalidateData() {

        loadData();
    }

    @Override
    protected void onCleared() {

        super.onCleared();

        // The receiver registered in the constructor is unregistered here. The Realm listener
        // exists only if loadData ran.
        documentDownloadObserver.unregister(getApplication());
        if (mediaRealmResults != null) {
            mediaRealmResults.removeChangeListener(mediaChangeListener);
        }
    }
}
