/*
 * Listens on the local broadcast manager for four document-download actions (started, progressed,
 * succeeded, failed) and forwards each one to a callback as an event for a row in the callback's
 * media list. onReceive reads the media id and the other extras, loads the Media from the injected
 * Storage, and finds the row whose media id matches. When the media has no row, only a success is
 * forwarded, as a global event; every other action is dropped. register must be paired with
 * unregister on the same Context's broadcast manager.
 */
package com.lorlerix.easyassembly.network.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.model.Media;
import com.lorlerix.easyassembly.model.MediaListItem;
import com.lorlerix.easyassembly.persistence.Storage;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DocumentDownloadObserver extends BroadcastReceiver {

    /**
     * Set inside the constructor, so it is available before register can be called.
     */
    @Inject
    Storage storage;

    private DocumentDownloadObserverCallback callback;

    public DocumentDownloadObserver(DocumentDownloadObserverCallback callback) {
        BlumApplication.getInstance().getComponents().inject(this);
        this.callback = callback;
    }

    public void register(final Context context) {

        final IntentFilter downloadStartedBroadcastFilter =
                new IntentFilter(
                        "DocumentDownloadStartedBroadcast"
                );

        final IntentFilter downloadProgressedBroadcastFilter =
                new IntentFilter(
                        "DocumentDownloadProgressedBroadcast"
                );

        final IntentFilter downloadSucceededBroadcastFilter =
                new IntentFilter(
                        "DocumentDownloadSucceededBroadcast"
                );

        final IntentFilter downloadFailedBroadcastFilter =
                new IntentFilter(
                        "DocumentDownloadFailedBroadcast"
                );

        // The same receiver is registered once per action; unregister removes all four
        // registrations in one call.
        LocalBroadcastManager.getInstance(context).registerReceiver(
                this,
                downloadStartedBroadcastFilter
        );

        LocalBroadcastManager.getInstance(context).registerReceiver(
                this,
                downloadProgressedBroadcastFilter
        );

        LocalBroadcastManager.getInstance(context).registerReceiver(
                this,
                downloadSucceededBroadcastFilter
        );

        LocalBroadcastManager.getInstance(context).registerReceiver(
                this,
                downloadFailedBroadcastFilter
        );
    }

    public void unregister(final Context context) {
        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();

        if (extras == null) {
            return;
        }

        // Check if we have a callback
        if (callback == null) {
            return;
        }

        // Fetched fresh on every broadcast, so positions refer to the list as it is now; a null
        // list is treated as empty below.
        final List<MediaListItem> listItems = callback.callForMediaListItems();

        // Read action, mediaId, documentLocation, error and progress from extras
        String action = intent.getAction();
        final String mediaId = intent
                .getStringExtra("DocumentDownloadMediaIdKey");
        final String documentLocation = intent
                .getStringExtra("DocumentDownloadLocationKey");
        // May be null; it is passed unchanged to receivedDownloadFailedBroadcast.
        final Exception error = (Exception) intent.getExtras()
                .get("DocumentDownloadExceptionKey");

        final boolean shouldOpen = intent.getBooleanExtra(
            "DocumentDownloadShouldOpenKey",
            false
        );

        // Defaults to 0 when the sender put no progress extra.
        int progress = intent.getIntExtra(
                "DocumentDownloadProgressKey",
                0
        );

        // Check if action is existing
        if (action == null) {
            return;
        }

        // Broadcasts for media that storage cannot find are ignored for every action.
        final Media media = storage.retrieveMediaWithId(mediaId);

        if (media == null) {
            return;
        }


        MediaListItem listItem = null;
        int position = 0;

        List<MediaListItem> fixedListItems = listItems != null
                ? listItems
                : new ArrayList<MediaListItem>();

        // Linear search for the first row with a matching media id; position is used only when a
        // row was found.
        for(int i = 0; i < fixedListItems.size(); i++) {
            if (mediaId.equals(fixedListItems.get(i).getMediaId())) {
                listItem = fixedListItems.get(i);
                position = i;

                break;
            }
        }

        if(listItem == null) {
            if (action.equals("DocumentDownloadSucceededBroadcast")) {
                callback.receivedGlobalDownloadSucceededBroadcast(media);
            }

            return;
        }

        // Actions other than the four registered ones fall through without any call.
        switch (action) {
            case "DocumentDownloadStartedBroadcast":
                callback.receivedDownloadStartedBroadcast(position);

                break;
            case "DocumentDownloadProgressedBroadcast":
                callback.receivedDownloadProgressedBroadcast(position, progress);

                break;
            case "DocumentDownloadSucceededBroadcast":
                callback.receivedDownloadSucceededBroadcast(position, media, listItem, shouldOpen);

                break;
            case "DocumentDownloadFailedBroadcast":
                callback.receivedDownloadFailedBroadcast(position, error);

                break;
        }

    }

    /**
     * Positions passed to the received methods are indexes into the list returned by
     * callForMediaListItems during the same onReceive call.
     */
    public interface DocumentDownloadObserverCallback {
        List<MediaListItem> callForMediaListItems();
        void receivedDownloadStartedBroadcast(int position);

        void receivedDownloadProgressedBroadcast(int position, int progress);

        void receivedDownloadSucceededBroadcast(int position, Media media, MediaListItem listItem, boolean shouldOpen);

        void receivedDownloadFailedBroadcast(int position, Exception error);

        void receivedGlobalDownloadSucceededBroadcast(Media media);
    }

}
