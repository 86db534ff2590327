package com.lorlerix.easyassembly.tracking;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lorlerix.easyassembly.model.Media;

import java.util.Locale;

/**
 * Mutable builder for one tracking payload. Setters change this instance and return it, so a
 * builder shared between events carries every field already set. Use clone() to branch off a copy.
 */
public class TrackingPayloadBuilder {
    /**
     * These names become the keys written by toBundle(). Renaming one changes the key under which
     * that parameter is reported.
     */
    private static final String PARAMETER_ELEMENT_PATH = "element_path";
    private static final String PARAMETER_CATEGORY = "category";
    private static final String PARAMETER_ACTION = "action";
    private static final String PARAMETER_LABEL = "label";
    private static final String PARAMETER_FILE_VERSION = "file_version";
    private static final String PARAMETER_MEDIA_TYPE = "media_type";
    private static final String PARAMETER_FILE_FORMAT = "file_format";
    private static final String PARAMETER_UPDATABLE_STATUS = "updatable_status";
    private static final String PARAMETER_OFFLINE_STATUS = "offline_status";
    private static final String PARAMETER_FAVOR_STATUS = "favor_status";
    private static final String PARAMETER_PRODUCT_FAMILY = "product_family";
    private static final String PARAMETER_PROGRAM_LINE = "program_line";
    private static final String PARAMETER_DOWNLOAD_TRIGGER = "download_trigger";
    private static final String PARAMETER_DOWNLOAD_STATUS = "download_status";
    private static final String PARAMETER_FOLDER_ID = "folder_id";
    private static final String PARAMETER_MARKET = "market";
    private static final String PARAMETER_LANGUAGE = "language";

    // Mandatory
    private String elementPath;

    // Optional
    private Category category;
    private Action action;
    private String label;
    private String fileVersion;
    private MediaType mediaType;
    private String fileFormat;
    /**
     * Boxed Booleans, so null means not set and is left out of the bundle, while false is still
     * written.
     */
    private Boolean updatableStatus;
    private Boolean offlineStatus;
    private Boolean favorStatus;
    private String productFamily;
    private String programLine;
    private DownloadStatus downloadStatus;
    private DownloadTrigger downloadTrigger;
    private String folderId;
    private String market;
    private String language;

    /**
     * Class should be instantiated via {@link TrackingManager#createPayloadBuilder(String)}
     */
    TrackingPayloadBuilder(@NonNull String elementPath) {
        // Package-private, so builders come from TrackingManager. The element path is the only
        // value every payload carries.
        this.elementPath = elementPath;
    }

    /**
     * Returns a {@link Bundle} containing the parameters which can be tracked.
     * <p>Includes optional values only if set.
     *
     * @return Bundle for tracking purposes.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The element path is always written, even when null. Every other key appears only when
        // its field is non-null.
        bundle.putString(PARAMETER_ELEMENT_PATH, elementPath);

        if (category != null) {
            // Enum values are written through their toString(), e.g. Category.BACK_BUTTON becomes
            // "back_button".
            bundle.putString(PARAMETER_CATEGORY, category.toString());
        }
        if (action != null) {
            bundle.putString(PARAMETER_ACTION, action.toString());
        }
        if (label != null) {
            bundle.putString(PARAMETER_LABEL, label);
        }
        if (fileVersion != null) {
            bundle.putString(PARAMETER_FILE_VERSION, fileVersion);
        }
        if (mediaType != null) {
            bundle.putString(PARAMETER_MEDIA_TYPE, mediaType.toString());
        }
        if (fileFormat != null) {
            bundle.putString(PARAMETER_FILE_FORMAT, fileFormat);
        }
        if (updatableStatus != null) {
            bundle.putBoolean(PARAMETER_UPDATABLE_STATUS, updatableStatus);
        }
        if (offlineStatus != null) {
            bundle.putBoolean(PARAMETER_OFFLINE_STATUS, offlineStatus);
        }
        if (favorStatus != null) {
            bundle.putBoolean(PARAMETER_FAVOR_STATUS, favorStatus);
        }
        if (productFamily != null) {
            bundle.putString(PARAMETER_PRODUCT_FAMILY, productFamily);
        }
        if (programLine != null) {
            bundle.putString(PARAMETER_PROGRAM_LINE, programLine);
        }
        if (downloadStatus != null) {
            bundle.putString(PARAMETER_DOWNLOAD_STATUS, downloadStatus.toString());
        }
        if (downloadTrigger != null) {
            bundle.putString(PARAMETER_DOWNLOAD_TRIGGER, downloadTrigger.toString());
        }
        if (folderId != null) {
            bundle.putString(PARAMETER_FOLDER_ID, folderId);
        }
        if (market != null) {
            bundle.putString(PARAMETER_MARKET, market);
        }
        if (language != null) {
            bundle.putString(PARAMETER_LANGUAGE, language);
        }

        return bundle;
    }

    /**
     * Sets the element category.
     * <p>Optional
     *
     * @param category Category which to set.
     * @return Instance of {@link TrackingPayloadBuilder}.
     */
    public TrackingPayloadBuilder category(Category category) {
        this.category = category;
        return this;
    }

    /**
     * Sets the element action.
     * <p>Optional
     *
     * @param action Action which to set.
     * @return Instance of {@link TrackingPayloadBuilder}.
     */
    public TrackingPayloadBuilder action(Action action) {
        this.action = action;
        return this;
    }

    /**
     * Sets the element label.
     * <p>Optional
     *
     * @param label Label which to set.
     * @return Instance of {@link TrackingPayloadBuilder}.
     */
    public TrackingPayloadBuilder label(String label) {
        this.label = label;
        return this;
    }

    /**
     * Sets the file version.
     * <p>Optional
     *
     * @param fileVersion File version which to set.
     * @return Instance of {@link TrackingPayloadBuilder}.
     */
    public TrackingPayloadBuilder fileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
        return this;
    }

    /**
     * Sets the media type.
     * <p>Optional
     *
     * @param mediaType Media type which to set.
     * @return Instance of {@link TrackingPayloadBuilder}.
     */
    public TrackingPayloadBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    /**
     * Sets the media type from a {@link Media.Type}.
     * <p>Optional
     *
     * @param type Media type which to derive from.
     * @return Instance of {@link TrackingPayloadBuilder}.
     */
    public TrackingPayloadBuilder mediaTypeFromMedia(@NonNull Media.Type type) {
        // A null type throws NullPointerException at this switch. MEDIA_UNKNOWN is never produced
        // here: any Media.Type without its own case falls back to MEDIA_PDF, the same as DOCUMENT.
        switch (type) {
            case DOCUMENT:
                mediaType = MediaType.MEDIA_PDF;
                break;
            case VIDEO:
                mediaType = MediaType.MEDIA_VIDEO;
                break;
            case PICTURE:
                mediaType = MediaType.MEDIA_PICTURE;
                break;
            case INTERACTIVE:
                mediaType = MediaType.MEDIA_INTERACTIVE;
                break;
            default:
                mediaType = MediaType.MEDIA_PDF;
                break;
        }

        return this;
    }

    /**
     * Sets the updatable status.
     * <p>Optional
     *
     * @param updatableStatus Updatable status which to set.
     * @return Instance of {@link TrackingPayloadBuilder}.
     */
    public TrackingPayloadBuilder updatableStatus(Boolean updatableStatus) {
        this.updatableStatus = updatableStatus;
        return this;
    }

    /**
     * Sets the file format.
     * <p>Optional
     *
     * @param fileFormat File format which to set.
     * @return Instance of {@link TrackingPayloadBuilder}.
     */
    public TrackingPayloadBuilder fileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
        return this;
    }

    /**
     * Sets the offline status.
     * <p>Optional
     *
     * @param offlineStatus Offline status which to set.
     * @return Instance of {@link TrackingPayloadBuilder}.
     */
    public TrackingPayloadBuilder offlineStatus(Boolean offlineStatus) {
        this.offlineStatus = offlineStatus;
        return this;
    }

    /**
     * Sets the favorite status.
     * <p>Optional
     *
     * @param favorStatus Favorite status which to set.
     * @return Instance of {@link TrackingPayloadBuilder}.
     */
    public TrackingPayloadBuilder favorStatus(Boolean favorStatus) {
        this.favorStatus = favorStatus;
        return this;
    }

    /**
     * Sets the product family.
     * <p>Optional
     *
     * @param productFamily Product family which to set.
     * @return Instance of {@link TrackingPayloadBuilder}.
     */
    public TrackingPayloadBuilder productFamily(String productFamily) {
        this.productFamily = productFamily;
        return this;
    }

    /**
     * Sets the program line.
     * <p>Optional
     *
     * @param programLine Program line which to set.
     * @return Instance of {@link TrackingPayloadBuilder}.
     */
    public TrackingPayloadBuilder programLine(String programLine) {
        this.programLine = programLine;
        return this;
    }

    /**
     * Sets the download status.
     * <p>Optional
     *
     * @param downloadStatus Download status which to set.
     * @return Instance of {@link TrackingPayloadBuilder}.
     */
    public TrackingPayloadBuilder downloadStatus(DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
        return this;
    }

    /**
     * Sets the download trigger.
     * <p>Optional
     *
     * @param downloadTrigger Download trigger which to set.
     * @return Instance of {@link TrackingPayloadBuilder}.
     */
    public TrackingPayloadBuilder downloadTrigger(DownloadTrigger downloadTrigger) {
        this.downloadTrigger = downloadTrigger;
        return this;
    }

    /**
     * Sets the folder id.
     * <p>Optional
     *
     * @param folderId Folder id which to set.
     * @return Instance of {@link TrackingPayloadBuilder}.
     */
    public TrackingPayloadBuilder folderId(String folderId) {
        this.folderId = folderId;
        return this;
    }

    /**
     * Sets the market.
     * <p>Optional
     *
     * @param market Market which to set.
     * @return Instance of {@link TrackingPayloadBuilder}.
     */
    public TrackingPayloadBuilder market(String market) {
        // Null clears the market. Any other value is lowercased with Locale.ROOT, as the enums
        // are, so a Turkish device also gives "i". Example: "DE" becomes "de".
        if (market == null) {
            this.market = null;
        } else {
            this.market = market.toLowerCase(Locale.ROOT);
        }
        return this;
    }

    /**
     * Sets the language.
     * <p>Optional
     *
     * @param language Language which to set.
     * @return Instance of {@link TrackingPayloadBuilder}.
     */
    public TrackingPayloadBuilder language(String language) {
        // Same rule as market(): null clears the value, anything else is stored lowercased.
        if (language == null) {
            this.language = null;
        } else {
            this.language = language.toLowerCase(Locale.ROOT);
        }
        return this;
    }

    /**
     * Returns the element path instance.
     *
     * @return The element path
     */
    public String getElementPath() {
        return elementPath;
    }

    /**
     * Enumeration for download triggers.
     */
    public enum DownloadTrigger {
        SINGLE,
        MULTI,
        ALL;

        @NonNull
        @Override
        public String toString() {
            // Locale.ROOT keeps the result independent of the device language, e.g. MULTI always
            // becomes "multi".
            return this.name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Enumeration for download statuses.
     */
    public enum DownloadStatus {
        STARTED,
        SUCCEEDED,
        FAILED,
        ABORTED;

        @NonNull
        @Override
        public String toString() {
            return this.name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Enumeration for media types.
     *
     * <p>derived from {@link com.lorlerix.easyassembly.model.Media.Type}.
     */
    public enum MediaType {
        MEDIA_VIDEO,
        MEDIA_PDF,
        MEDIA_PICTURE,
        MEDIA_INTERACTIVE,
        MEDIA_UNKNOWN;

        @NonNull
        @Override
        public String toString() {
            // The prefix stays, e.g. MEDIA_PDF becomes "media_pdf".
            return this.name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Enumeration for element categories.
     */
    public enum Category {
        SYSTEM,
        PAGE,
        BUTTON,
        NEXT_LINK,
        BACK_LINK,
        BACK_BUTTON,
        TAB,
        LIST_ITEM,
        CONTEXT_MENU_BUTTON;

        @NonNull
        @Override
        public String toString() {
            return this.name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Enumeration for actions.
     */
    public enum Action {
        CLICK,
        TRIGGER,
        VIEW;

        @NonNull
        @Override
        public String toString() {
            return this.name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Copies field by field through the setters instead of Object.clone(). All fields are Strings,
     * Booleans or enums, so the copy shares nothing mutable. Market and language pass through
     * their setters again, lowercasing values that are already lowercase.
     */
    @SuppressLint("MissingSuperCall")
    @NonNull
    @Override
    public TrackingPayloadBuilder clone() {
        return new TrackingPayloadBuilder(elementPath)
                .category(category)
                .action(action)
                .label(label)
                .fileVersion(fileVersion)
                .mediaType(mediaType)
                .fileFormat(fileFormat)
                .updatableStatus(updatableStatus)
                .offlineStatus(offlineStatus)
                .favorStatus(favorStatus)
                .productFamily(productFamily)
                .programLine(programLine)
                .downloadStatus(downloadStatus)
                .downloadTrigger(downloadTrigger)
                .folderId(folderId)
                .market(market)
                .language(language);
    }
}
