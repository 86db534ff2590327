package com.lorlerix.easyassembly.tracking;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lorlerix.easyassembly.model.Media;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import timber.log.Timber;

/**
 * Wrapper class for tracking via the Tencent MTA {@link StatService}.
 *
 * <p>In order to allow data collection the {@link TrackingManager#setDataCollectionEnabled(boolean)} method
 * must be called with the argument "true".
 */
public class TrackingManager {

    private static final String MTA_APPKEY = "MTA_APP_KEY_PLACEHOLDER";
    /**
     * Kept for the lifetime of this manager and passed to StatService when collection starts.
     */
    private final Context context;
    private static final String TAG = "TrackingManager";

    public TrackingManager(Context context, TOMAPIStorage tomapiStorage) {
        this.context = context;
    }

    /**
     * Provides a {@link TrackingPayloadBuilder} with the element path prefilled.
     * <p>Category and action are not applied.
     *
     * @param elementPath Current element path
     * @param category    Element category
     * @param action      Element action
     * @return Pre-filled payload builder.
     * @see TrackingManager#createPayloadBuilder(String)
     * @see TrackingManager#createPayloadBuilderFromMedia(String, Media, boolean)
     */
    public TrackingPayloadBuilder createPayloadBuilder(@NonNull String elementPath, @NonNull TrackingPayloadBuilder.Category category, @NonNull TrackingPayloadBuilder.Action action) {
        // The caller has to set category and action on the returned builder itself.
        return createPayloadBuilder(elementPath);
    }

    /**
     * Provides a {@link TrackingPayloadBuilder} with current element path prefilled.
     *
     * @param elementPath Current element path
     * @return Pre-filled payload builder.
     * @see TrackingManager#createPayloadBuilder(String, TrackingPayloadBuilder.Category, TrackingPayloadBuilder.Action)
     * @see TrackingManager#createPayloadBuilderFromMedia(String, Media, boolean)
     */
    public TrackingPayloadBuilder createPayloadBuilder(@NonNull String elementPath) {
        return new TrackingPayloadBuilder(elementPath);
    }

    /**
     * Provides a {@link TrackingPayloadBuilder} with current element path prefilled.
     * <p>The media and bookmark flag are not applied.
     *
     * @param elementPath Current element path
     * @param media       Media of the event
     * @param isBookmarked Whether or not the media is bookmarked
     * @return Pre-filled payload builder.
     * @see TrackingManager#createPayloadBuilder(String)
     * @see TrackingManager#createPayloadBuilder(String, TrackingPayloadBuilder.Category, TrackingPayloadBuilder.Action)
     */
    public TrackingPayloadBuilder createPayloadBuilderFromMedia(@NonNull String elementPath, @NonNull Media media, boolean isBookmarked) {
        // Use mediaTypeFromMedia and the other setters on the result to record details of the
        // media and its bookmark.
        return createPayloadBuilder(elementPath);
    }

    /**
     * Starts the statistics service with debug mode off, or stops the current session.
     * @param isEnabled Whether data collection should be allowed
     */
    public void setDataCollectionEnabled(boolean isEnabled) {
        // A failure while starting is only logged and never rethrown. Stopping is not wrapped, so
        // an exception from stopSession reaches the caller.
        if (isEnabled) {
            try {
                StatConfig.setDebugEnable(false);
                StatService.startStatService(context, MTA_APPKEY, "3.7.3");
            } catch (Exception e) {
                Timber.e(e, TAG);
            }
        } else {
            StatService.stopSession();
        }
    }


    /**
     * Navigational event from one path to another. Currently not sent anywhere.
     *
     * @param from     The from path
     * @param to       The to path
     * @param category The category of the element that triggered the navigation
     * @param action   The action performed for triggering the navigation
     */
    public void trackNavigation(@NonNull String from, @NonNull String to, @NonNull TrackingPayloadBuilder.Category category, @NonNull TrackingPayloadBuilder.Action action) {
    }

    /**
     * Page view event. Currently not sent anywhere.
     *
     * @param elementPath The path of the viewed page
     */
    public void trackPageView(@NonNull String elementPath) {
    }

    /**
     * Generic event. Currently not sent anywhere.
     *
     * @param event  The name of the event
     * @param params The parameters and the corresponding values of the event
     */
    public void trackEvent(@NonNull String event, @NonNull Bundle params) {

    }
}
