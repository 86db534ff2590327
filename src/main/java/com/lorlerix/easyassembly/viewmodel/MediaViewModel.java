/*
 * Base for card lists backed by the media catalogue. reloadIfNeeded decides whether a fetch is
 * due, and reload requests all media. Storage is replaced only when no categories are stored yet
 * or the server revision differs from the last synced one. If download-all is enabled, every media
 * download is started after either outcome of the request. Subclasses supply getItems from
 * Storage. Selection is not tracked here: the selected position is always -1.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.Media;
import com.lorlerix.easyassembly.model.SimpleCardItem;
import com.lorlerix.easyassembly.network.api.ApiCallback;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;
import com.torr.tomapikit.TOMApiResponse;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class MediaViewModel<E extends SimpleCardItem> extends NetworkViewModel<E> {

    private static final long ONE_DAY_IN_MILLISECONDS = TimeUnit.DAYS.toMillis(1);

    @Inject
    AppPreferences appPreferences;

    @Inject
    Storage storage;

    private ShowMessageCallback showMessageCallback;
    
    public void setShowMessageCallback(ShowMessageCallback showMessageCallback) {
        this.showMessageCallback = showMessageCallback;
    }

    /**
     * The first call in a runtime always reloads silently. Later calls reload only when the last
     * check is more than a day old: 25 hours triggers a reload, 23 hours does not, and no stored
     * date means no reload.
     */
    public void reloadIfNeeded() {

        if (!appPreferences.isReloadedOnceDuringRuntime()) {

            appPreferences.setReloadedOnceDuringRuntime(true);

            reload(true);

        } else {

            Date lastMediaCheckDate = appPreferences.getLastMediaCheckDate();
            Date date = new Date(System.currentTimeMillis());

            if (lastMediaCheckDate != null && date.getTime() - lastMediaCheckDate.getTime() > ONE_DAY_IN_MILLISECONDS) {

                reload(true);
            }
        }
    }

    @Override
    public void reload(final boolean doSilentReload) {

        final Date date = new Date(System.currentTimeMillis());
        // The check date is stored before the request, so a failed request also counts as a check
        // for reloadIfNeeded.
        appPreferences.setLastMediaCheckDate(date);
        loading = true;
        callSignalUpdate();

        apiClient.media(new ApiCallback<TOMApiResponse<List<Media>>>() {

            @Override
            public void success(TOMApiResponse<List<Media>> response) {

                String lastSyncedMediaRevision = appPreferences.getLastSyncedMediaRevision();

                // An empty category store forces storing even when the revision matches, so the
                // first sync always fills storage.
                if (storage.retrieveCategories().isEmpty() || !lastSyncedMediaRevision.equals(response.getRevision())) {

                    appPreferences.setLastSyncedMediaRevision(response.getRevision());
                    storage.storeMedias(response.getData());

                } else {

                    // Used without a null check, so setShowMessageCallback must be called before a
                    // reload can reach this branch.
                    showMessageCallback.signalShowMessage(R.string.message_no_updates_available);
                }

                if (appPreferences.isDownloadAll()) {

                    storage.downloadAllMedias();
                }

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
                Timber.e(error, MediaViewModel.class.getSimpleName());

                // Start autodownloading all if required:
                if (appPreferences.isDownloadAll()) {

                    // Download-all also runs after a failed request, using whatever media storage
                    // already holds.
                    storage.downloadAllMedias();
                }
            }
        });
    }

    @Override
    public int getSelectedItemPosition() {

        return -1;
    }

    @Override
    public void setSelectedItem(E item) {
    }
}
