/*
 * Keeps the app's local Realm database of media, their originals, products, categories, countries
 * and languages, and runs document downloads for those media. storeMedias merges a remote media
 * list: it creates or updates each linked record, then deletes stored media the list no longer
 * holds, along with products, categories and originals that nothing uses any more. Downloads go
 * through the injected Downloader. Its callbacks write the local file attributes back to Realm,
 * feed the DownloadAllManager while a download-all run exists, and report each step as a local
 * broadcast built from the public keys. The constructor has to run first, because it sets the
 * default Realm configuration that every query relies on.
 */
package com.lorlerix.easyassembly.persistence;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.model.Category;
import com.lorlerix.easyassembly.model.Country;
import com.lorlerix.easyassembly.model.FileStatus;
import com.lorlerix.easyassembly.model.Language;
import com.lorlerix.easyassembly.model.Languages;
import com.lorlerix.easyassembly.model.Media;
import com.lorlerix.easyassembly.model.Original;
import com.lorlerix.easyassembly.model.Product;
import com.lorlerix.easyassembly.network.api.Downloader;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.ui.helper.FileManager;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmMigrationNeededException;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.net.ssl.SSLException;

import timber.log.Timber;

public class Storage
{
    /**
     * Broadcast actions and extra keys. sendLocalBroadcast puts the media id, progress, location
     * and exception extras on every intent. It adds the should-open extra only to the success
     * broadcast of the pending media id.
     */
    public static final String DocumentDownloadStartedBroadcast = "DocumentDownloadStartedBroadcast";
    public static final String DocumentDownloadMediaIdKey = "DocumentDownloadMediaIdKey";
    public static final String DocumentDownloadProgressKey = "DocumentDownloadProgressKey";
    public static final String DocumentDownloadProgressedBroadcast = "DocumentDownloadProgressedBroadcast";
    public static final String DocumentDownloadLocationKey = "DocumentDownloadLocationKey";
    public static final String DocumentDownloadSucceededBroadcast = "DocumentDownloadSucceededBroadcast";
    public static final String DocumentDownloadFailedBroadcast = "DocumentDownloadFailedBroadcast";
    public static final String DocumentDownloadExceptionKey = "DocumentDownloadExceptionKey";
    public static final String DocumentDownloadShouldOpenKey = "DocumentDownloadShouldOpenKey";

    /**
     * Schema version written into the Realm configuration. When it is higher than the version
     * stored in the file, Realm runs BlumRealmMigration on open.
     */
    private static final int REALM_SCHEMA_CURRENT_VERSION = 3;

    private Context context;
    /**
     * The one instance opened in the constructor. All queries and transactions here use it, except
     * clearRealmMediaData, which opens its own default instance.
     */
    private Realm realm;
    @Inject
    Downloader downloader;
    @Inject
    BookmarkManager bookmarkManager;
    @Inject
    FileManager fileManager;
    @Inject
    TrackingManager trackingManager;
    /**
     * Notified on every change to mediaItems. Because this is a set, adding the same listener
     * twice still gives one call per change.
     */
    private Set<MediaChangeListener> mediaChangeListeners = new HashSet<>();
    /**
     * Live results of all media, created on the first listener registration. It is kept in a field
     * so that the change listener attached to it stays registered.
     */
    private RealmResults<Media> mediaItems;
    /**
     * Media id whose success broadcast should carry the open flag, or null. updateShouldOpen sets
     * it; the success broadcast, a stop, a downgrade and cancelOpenAfterDownload clear it.
     */
    private String mediaIdToOpen;
    /**
     * Progress of the latest downloadAllMedias run. It is null until the first run, and each run
     * replaces it. Download callbacks report results only while it is non-null.
     */
    private DownloadAllManager downloadAllManager;
    private DownloadAllManager.DownloadAllProgressListener downloadAllProgressListener;

    public Storage(Context context)
    {
        BlumApplication.getInstance().getComponents().inject(this);
        this.context = context;
        // Realm must be initialised with a context before a configuration can be built or an
        // instance opened.
        Realm.init(context);
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name("blum_easyassembly.realm")
                .schemaVersion(REALM_SCHEMA_CURRENT_VERSION)
                .migration(new BlumRealmMigration(context))
                .build();
        Realm.setDefaultConfiguration(configuration);
        try
        {
            realm = Realm.getDefaultInstance();
        }
        catch (RealmMigrationNeededException | IllegalArgumentException e)
        {
            // Unusable database: start over with an empty one
            Timber.e(e.getLocalizedMessage());
            // Deleting the file drops every stored record, including the local file attributes of
            // originals. The second open then creates an empty database at the current schema
            // version.
            Realm.deleteRealm(configuration);
            realm = Realm.getDefaultInstance();
        }
    }

    /**
     * Runs two transactions. The first upserts every remote media together with its original,
     * product and category. The second prunes stored media that are missing from the list. A
     * failure inside either transaction cancels only that transaction's writes.
     */
    public void storeMedias(final List<Media> remoteMedias)
    {
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                for (Media media : remoteMedias)
                {
                    String mediaId = media.getId();
                    // A media can belong to several products, so the key combines both ids
                    String primaryKey = mediaId + "-" + media.getProduct().getId();
                    // The remote object also gets the key, so the pruning pass can compare stored
                    // rows against it.
                    media.setPrimaryKey(primaryKey);
                    Media existingMedia = realm.where(Media.class).equalTo("primaryKey", primaryKey).findFirst();
                    if (existingMedia == null)
                    {
                        existingMedia = realm.createObject(Media.class, primaryKey);
                        existingMedia.setId(mediaId);
                        realm.copyToRealm(existingMedia);
                    }
                    // Copies the remote fields onto the stored row, whether the row is new or
                    // already existed.
                    existingMedia.updateRemoteProperties(media);

                    // Originals are keyed by media id alone. All rows of one media across products
                    // therefore share one Original, and with it one downloaded file and status.
                    Original original = realm.where(Original.class).equalTo("mediaId", mediaId).findFirst();
                    if (original == null)
                    {
                        original = realm.createObject(Original.class, mediaId);
                        realm.copyToRealm(original);
                    }
                    original.updateRemoteProperties(media.getOriginal());
                    existingMedia.setOriginal(original);

                    Product product = realm.where(Product.class).equalTo("id", media.getProduct().getId()).findFirst();
                    if (product == null)
                    {
                        product = realm.createObject(Product.class, media.getProduct().getId());
                        realm.copyToRealm(product);
                    }
                    product.updateRemoteProperties(media.getProduct());
                    existingMedia.setProduct(product);

                    Category category = realm.where(Category.class).equalTo("id", media.getProduct().getCategory().getId()).findFirst();
                    if (category == null)
                    {
                        category = realm.createObject(Category.class, media.getProduct().getCategory().getId());
                        realm.copyToRealm(category);
                    }
                    category.updateRemoteProperties(media.getProduct().getCategory());
                    // existingMedia's product is the product just set above, so this links the
                    // stored category to it.
                    existingMedia.getProduct().setCategory(category);
                }
            }
        });

        // Remove stored medias that are no longer part of the remote list
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                RealmResults<Media> existingMedias = realm.where(Media.class).findAll();
                List<String> uriStringsToRemove = new ArrayList<>();
                for (Media existingMedia : existingMedias)
                {
                    // Membership is decided by Media.equals against the remote objects, which
                    // received their primaryKey in the first pass.
                    if (!remoteMedias.contains(existingMedia))
                    {
                        // The media being removed is still counted, so "<= 1" means it is the
                        // product's last media. Example: a product with media A and B keeps
                        // existing when A is removed, because the count is 2. The category check
                        // works the same way and runs before the product is deleted.
                        if (retrieveMediasForProductId(existingMedia.getProduct().getId()).size() <= 1)
                        {
                            if (retrieveProductsForCategoryId(existingMedia.getProduct().getCategory().getId()).size() <= 1)
                            {
                                existingMedia.getProduct().getCategory().deleteFromRealm();
                            }
                            existingMedia.getProduct().deleteFromRealm();
                        }
                        // Bookmarks are removed by plain media id. This also drops them for rows
                        // of the same media under other products.
                        bookmarkManager.removeAllBookmarksForMediaId(existingMedia.getId());
                        // Read before deleteFromRealm, because a deleted Realm object can no
                        // longer be accessed.
                        Original existingOriginalToRemove = existingMedia.getOriginal();
                        existingMedia.deleteFromRealm();
                        // The original and its file are removed only when no remaining media
                        // points to it. This keeps a file that is shared with a row under another
                        // product.
                        if (existingOriginalToRemove != null && !existingOriginalToRemove.isReferencedByMedia())
                        {
                            uriStringsToRemove.add(existingOriginalToRemove.getLocalFileUriString());
                            existingOriginalToRemove.deleteFromRealm();
                        }
                    }
                }
                // File deletion is queued once, after the loop, for every original dropped in this
                // pass.
                removeFilesOfUris(uriStringsToRemove);
            }
        });
    }

    /**
     * Live results sorted by "order". storeMedias uses the size of these results to decide whether
     * a product is orphaned.
     */
    public RealmResults<Media> retrieveMediasForProductId(String productId)
    {
        return realm.where(Media.class).equalTo("product.id", productId).sort("order").findAll();
    }

    public RealmResults<Media> retrieveMediasForMediaIds(List<String> ids)
    {
        String[] idsArray = ids.toArray(new String[]{});

        // distinct("id") keeps one row per media id, collapsing the copies of a media that belongs
        // to several products.
        return realm.where(Media.class).distinct("id").in("id", idsArray).sort("order").findAll();
    }

    public List<Product> retrieveProductsForCategoryId(String categoryId)
    {
        RealmResults<Product> products = realm.where(Product.class).equalTo("category.id", categoryId).findAll();
        products = products.sort("order");
        return products;
    }

    public List<Product> retrieveProducts()
    {
        RealmResults<Product> products = realm.where(Product.class).findAll();
        products = products.sort("order");
        return products;
    }

    public List<Media> retrieveAllMedias()
    {
        // Returns one row per media-product pair, so a media id can appear more than once.
        return realm.where(Media.class).sort("product.order", Sort.ASCENDING).findAll();
    }

    public List<Original> retrieveAllOriginals()
    {
        return realm.where(Original.class).findAll();
    }

    /**
     * Media whose ids repeat are enqueued only once, because startDocumentDownloadWithMedia
     * returns early for an id the downloader already holds.
     */
    public void downloadAllMedias()
    {
        List<Media> allMedias = retrieveAllMedias();

        // The manager is built from originals rather than media rows, so it tracks each stored
        // file once.
        downloadAllManager = new DownloadAllManager(retrieveAllOriginals());
        if (downloadAllProgressListener != null)
        {
            // A listener that is already registered receives the starting state before any
            // download reports.
            downloadAllProgressListener.onDownloadAllProgressChanged(downloadAllManager.getDownloadAllProgress());
        }

        trackingManager.trackEvent("download_trigger",
                trackingManager.createPayloadBuilder("/", TrackingPayloadBuilder.Category.SYSTEM, TrackingPayloadBuilder.Action.TRIGGER)
                        .downloadTrigger(TrackingPayloadBuilder.DownloadTrigger.ALL)
                        .toBundle());

        for (Media media : allMedias)
        {
            // Only missing files and outdated files are fetched. A file that is up to date, and
            // any other status, is skipped.
            if (media.getOriginal().getFileStatus() != FileStatus.NOT_DOWNLOADED && media.getOriginal().getFileStatus() != FileStatus.UPDATE_AVAILABLE)
            {
                continue;
            }
            // A fresh builder per media, because startDocumentDownloadWithMedia writes
            // file-specific fields into the builder it receives.
            TrackingPayloadBuilder payloadBuilder = trackingManager.createPayloadBuilder("/")
                    .downloadTrigger(TrackingPayloadBuilder.DownloadTrigger.ALL);
            // shouldOpen is false, so these downloads send no started broadcast and never become
            // the open target.
            startDocumentDownloadWithMedia(media, false, payloadBuilder);
        }
    }

    public void cancelAllDownloads()
    {
        // Ids are taken first, so each cancelled running download gets a failed broadcast with
        // progress 0; queued ones are dropped without one.
        List<String> mediaIds = downloader.getRunningDownloads();
        downloader.cancelAllDownloads();
        for (String mediaId : mediaIds)
        {
            sendLocalBroadcast(DocumentDownloadFailedBroadcast, mediaId, null, 0);
        }
    }

    /**
     * Sums the remote size of every original, whether or not its file has been downloaded.
     */
    public long getTotalOriginalFileSize()
    {
        long size = 0L;
        Iterator<Original> iterator = realm.where(Original.class).findAll().iterator();
        while (iterator.hasNext())
        {
            Original original = iterator.next();
            size += original.getSize();
        }
        return size;
    }

    public long getDownloadedOriginalsFileSize()
    {
        long size = 0L;
        // An original counts as downloaded when both a local URI and a local md5 are stored. The
        // sum uses the remote size, not the local one.
        Iterator<Original> iterator = realm.where(Original.class).isNotNull("localFileUriString").isNotNull("localMd5").findAll().iterator();
        while (iterator.hasNext())
        {
            Original original = iterator.next();
            size += original.getSize();
        }
        return size;
    }

    public Media retrieveMediaWithId(String mediaId)
    {
        // Several rows can share this id under different products, and any one of them may be
        // returned. They all share the same Original.
        return realm.where(Media.class).equalTo("id", mediaId).findFirst();
    }

    public void setLocalFileAttributesFor(final Media media, final String localFileUriString)
    {
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                Original original = media.getOriginal();
                // Copying the remote md5 and size into the local fields records that the stored
                // file matches the version that was just downloaded.
                original.setLocalMd5(original.getMd5());
                original.setLocalSize(original.getSize());
                original.setLocalFileUriString(localFileUriString);
            }
        });
    }

    /**
     * Counts originals, not media, so a file shared by several product rows counts once. A file
     * counts when it is up to date or has an update available.
     */
    public int retrieveNumberDownloadedFiles()
    {
        int numberWithDownloadedFile = 0;
        Iterator<Original> iterator = realm.where(Original.class).findAll().iterator();
        while (iterator.hasNext())
        {
            Original original = iterator.next();
            if (original.getFileStatus() == FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE || original.getFileStatus() == FileStatus.UPDATE_AVAILABLE)
            {
                numberWithDownloadedFile++;
            }
        }
        return numberWithDownloadedFile;
    }

    public List<Category> retrieveCategories()
    {
        RealmResults<Category> categories = realm.where(Category.class).findAll();
        categories = categories.sort("order");
        return categories;
    }

    public RealmResults<Media> retrieveMediasWithDownloadedFiles()
    {
        // Uses the same non-null pair as getDownloadedOriginalsFileSize. distinct("id") lists each
        // downloaded media once.
        RealmResults<Media> mediasWithDownloads = realm.where(Media.class).isNotNull("original.localFileUriString").isNotNull("original.localMd5").distinct("id").findAll();
        mediasWithDownloads = mediasWithDownloads.sort("order");
        return mediasWithDownloads;
    }

    public Product retrieveProductWithId(String productId)
    {
        return realm.where(Product.class).equalTo("id", productId).findFirst();
    }

    public void removeFilesOfMedia(final Media mediaToRemove, final TrackingPayloadBuilder payloadBuilder)
    {
        // The single media is wrapped in a list so that the shared helper runs inside one
        // transaction.
        final List<Media> mediasToRemove = new ArrayList<>();
        mediasToRemove.add(mediaToRemove);
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                removeAllFilesOfMediasWithoutTransaction(mediasToRemove, payloadBuilder);
            }
        });
    }

    public void removeAllDownloadedFiles(final TrackingPayloadBuilder payloadBuilder)
    {
        // The list is queried before the transaction that clears the local attributes it filters
        // on.
        final List<Media> mediasToRemove = retrieveMediasWithDownloadedFiles();
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                removeAllFilesOfMediasWithoutTransaction(mediasToRemove, payloadBuilder);
            }
        });
    }

    /**
     * Writes to Realm objects, so the caller must already be inside a write transaction. For each
     * media it clears the local attributes, logs one erase_file event, and finally queues all
     * collected URIs for deletion.
     */
    private void removeAllFilesOfMediasWithoutTransaction(List<Media> mediasToRemove, TrackingPayloadBuilder payloadBuilder)
    {
        List<String> uriStringsToRemove = new ArrayList<>(mediasToRemove.size());

        for (Media media : mediasToRemove)
        {
            // The URI and the status are read before removeFileOfMediaWithoutTransaction clears
            // them.
            uriStringsToRemove.add(media.getOriginal().getLocalFileUriString());
            boolean updatable = media.getOriginal().getFileStatus() == FileStatus.UPDATE_AVAILABLE;
            removeFileOfMediaWithoutTransaction(media);

            // Each event gets a clone, so fields set for one media don't carry over to the next.
            // offlineStatus is always true, describing the media as it was before erasure.
            TrackingPayloadBuilder specificPayloadBuilder = payloadBuilder.clone()
                    .fileVersion(media.getOriginal().getFileName())
                    .fileFormat(media.getFiletype())
                    .mediaTypeFromMedia(media.getType())
                    .offlineStatus(true)
                    .updatableStatus(updatable)
                    .favorStatus(bookmarkManager.isBookmarked(media.getId()))
                    .productFamily(media.getProduct().getCategory().getId())
                    .programLine(media.getProduct().getId());
            trackingManager.trackEvent("erase_file", specificPayloadBuilder.toBundle());
        }
        removeFilesOfUris(uriStringsToRemove);
    }

    private void removeFilesOfUris(List<String> uriStringsToRemove)
    {
        // Files are deleted by an AsyncTask, so the database is cleared first and the files
        // disappear later, off the calling thread.
        new RemoveDownloadsAsyncTask(context, uriStringsToRemove).execute();
    }

    private void removeFileOfMediaWithoutTransaction(Media mediaToRemove)
    {
        // A media without a downloaded file is left untouched.
        if (!hasDownloadedFile(mediaToRemove))
        {
            return;
        }
        mediaToRemove.getOriginal().setLocalMd5(null);
        // The local size is reset to 0, and the URI and md5 to null. This is the same state that
        // the download-size and downloaded-media queries treat as not downloaded.
        mediaToRemove.getOriginal().setLocalSize(0);
        mediaToRemove.getOriginal().setLocalFileUriString(null);
    }

    public boolean hasDownloadedFile(Media media)
    {
        FileStatus status = media.getOriginal().getFileStatus();
        // Both statuses mean a local copy exists, whether or not a newer remote version is
        // available.
        return status == FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE || status == FileStatus.UPDATE_AVAILABLE;
    }

    public void storeCountries(final List<Country> countries)
    {
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                // Replaces the whole table. An empty list leaves no countries stored.
                realm.where(Country.class).findAll().deleteAllFromRealm();
                for (Country country : countries)
                {
                    realm.copyToRealm(country);
                }
            }
        });
    }

    public List<Country> retrieveCountries()
    {
        RealmResults<Country> countries = realm.where(Country.class).findAll();
        countries = countries.sort("name");
        return countries;
    }

    public void storeLanguages(Languages languages)
    {
        final List<Language> languagesList = new ArrayList<>();
        // Preferred languages are flagged before storing. Other languages keep whatever flag they
        // arrived with.
        for (Language preferredLanguage : languages.getPreferredLanguages())
        {
            preferredLanguage.setPreferred(true);
            languagesList.add(preferredLanguage);
        }
        for (Language otherLanguage : languages.getOtherLanguages())
        {
            languagesList.add(otherLanguage);
        }
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                // Replaces the whole table, as storeCountries does.
                realm.where(Language.class).findAll().deleteAllFromRealm();
                for (Language language : languagesList)
                {
                    realm.copyToRealm(language);
                }
            }
        });
    }

    public List<Language> retrieveLanguages()
    {
        RealmResults<Language> languages = realm.where(Language.class).findAll();
        // Preferred languages come first, then each group is sorted by name ascending.
        languages = languages.sort("isPreferred", Sort.DESCENDING, "name", Sort.ASCENDING);
        return languages;
    }

    public void addMediaChangeListener(MediaChangeListener mediaChangeListener)
    {
        // The live query and its Realm listener are set up once, on the first registration.
        if (mediaItems == null)
        {
            setupMediaItemsAndChangeListener();
        }
        mediaChangeListeners.add(mediaChangeListener);
    }

    private void setupMediaItemsAndChangeListener()
    {
        mediaItems = realm.where(Media.class).findAll();
        mediaItems.addChangeListener(new RealmChangeListener<RealmResults<Media>>()
        {
            @Override
            public void onChange(RealmResults<Media> element)
            {
                // Any change to any stored media notifies every registered listener, with no
                // detail about what changed.
                for (MediaChangeListener listener : mediaChangeListeners)
                {
                    listener.mediaItemsDidChange();
                }
            }
        });
    }

    public void clearRealmMediaData()
    {
        // Opens the default instance, the same file as the field realm, and closes it when done.
        Realm realm = Realm.getDefaultInstance();
        final List<Media> mediasToRemove = realm.where(Media.class).findAll();
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                // Clears local file attributes and queues file deletion before the rows go away,
                // with one erase_file event per media under a system trigger payload.
                removeAllFilesOfMediasWithoutTransaction(mediasToRemove, trackingManager.createPayloadBuilder("/")
                        .category(TrackingPayloadBuilder.Category.SYSTEM)
                        .action(TrackingPayloadBuilder.Action.TRIGGER));

                // Only the media-related tables are emptied. Countries and languages stay.
                realm.delete(Original.class);
                realm.delete(Media.class);
                realm.delete(Product.class);
                realm.delete(Category.class);
            }
        });
        realm.close();
    }

    public void startDocumentDownloadWithMedia(final Media media, boolean shouldOpen, TrackingPayloadBuilder payloadBuilder)
    {
        // Deduplicates by media id. A second request for the same media, even from another product
        // row, does nothing while the first is queued or running.
        if (downloader.contains(media.getId())) return;

        Uri sourceUri = Uri.parse(media.getOriginal().getFile());
        Uri folderUri = fileManager.getDownloadsTargetFolder(context);
        // A tree URI, such as a folder picked by the user, needs fromTreeUri; any other URI is
        // wrapped as a single document.
        DocumentFile targetFolderDocumentFile = FileManager.isTreeUri(folderUri) ?
                DocumentFile.fromTreeUri(context, folderUri) :
                DocumentFile.fromSingleUri(context, folderUri);
        // Example: md5 "abc" and file URL ending in "manual.pdf" give "abc_manual.pdf". A new
        // version has a new md5 and so a new file name.
        String filename = fileNameForMedia(media);
        String md5 = media.getOriginal().getMd5();

        // Fills the caller's builder in place, describing the file state before this download.
        payloadBuilder.fileVersion(media.getOriginal().getFileName())
                .fileFormat(media.getFiletype())
                .mediaTypeFromMedia(media.getType())
                .offlineStatus(media.getOriginal().getFileStatus() == FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE || media.getOriginal().getFileStatus() == FileStatus.UPDATE_AVAILABLE)
                .updatableStatus(media.getOriginal().getFileStatus() == FileStatus.UPDATE_AVAILABLE)
                .favorStatus(bookmarkManager.isBookmarked(media.getId()))
                .productFamily(media.getProduct().getCategory().getId())
                .programLine(media.getProduct().getId());

        Downloader.DownloadMeta downloadMeta = new Downloader.DownloadMeta(context,
                sourceUri,
                targetFolderDocumentFile,
                filename,
                md5,
                shouldOpen,
                payloadBuilder,
                media.getOriginal().getFileStatus() == FileStatus.UPDATE_AVAILABLE);
        downloader.enqueue(media.getId(), downloadMeta, new Downloader.DocumentDownloadCallback()
        {
            @Override
            public void onSuccess(DocumentFile targetDocumentFile)
            {
                String localFileUriString = targetDocumentFile.getUri().toString();
                // An update is a file of another name; the file of the older version is removed.
                String replacedFileUriString = media.getOriginal().getLocalFileUriString();
                setLocalFileAttributesFor(media, localFileUriString);
                if (replacedFileUriString != null && !replacedFileUriString.equals(localFileUriString))
                {
                    removeFilesOfUris(Collections.singletonList(replacedFileUriString));
                }
                if (downloadAllManager != null)
                {
                    addDownloadAllResultAndNotify(media, DownloadAllManager.DownloadResult.SUCCEEDED);
                }
                sendLocalBroadcast(DocumentDownloadSucceededBroadcast, media.getId(), localFileUriString, 0);
            }

            @Override
            public void onProgress(DocumentFile targetDocumentFile, int progress, boolean fromUserAction)
            {
                String localFileUriString = targetDocumentFile.getUri().toString();
                // Progress is broadcast only for downloads the user started. Background downloads
                // from a download-all run stay silent until they succeed or fail.
                if (fromUserAction)
                    sendLocalBroadcast(DocumentDownloadProgressedBroadcast, media.getId(), localFileUriString, progress);
            }

            @Override
            public void onError(Exception exception)
            {
                DownloadAllManager.FailCause failCause = null;
                // Running out of storage, or a network failure (unknown host or SSL), stops every
                // running download, and each of them gets a failed broadcast from
                // cancelAllDownloads. Any other error leaves failCause null and affects only this
                // download.
                if (ExceptionHelper.isNoSpaceLeftError(exception))
                {
                    failCause = DownloadAllManager.FailCause.STORAGE;
                    cancelAllDownloads();
                }
                else if (exception instanceof UnknownHostException || exception instanceof SSLException)
                {
                    failCause = DownloadAllManager.FailCause.OFFLINE;
                    cancelAllDownloads();
                }
                if (downloadAllManager != null)
                {
                    addDownloadAllResultAndNotify(media, DownloadAllManager.DownloadResult.FAILED, failCause);
                }
                sendLocalBroadcast(DocumentDownloadFailedBroadcast, media.getId(), null, 0, exception);
                Timber.e(exception.getLocalizedMessage());
            }
        });

        // Only downloads the user started can become the open target and send a started broadcast.
        if (shouldOpen)
        {
            updateShouldOpen(media.getId());
            sendLocalBroadcast(DocumentDownloadStartedBroadcast, media.getId(), null, 0);
        }
    }

    /**
     * Records one finished download in the active run and pushes the updated progress to the
     * listener, if there is one.
     */
    private void addDownloadAllResultAndNotify(Media media, DownloadAllManager.DownloadResult result, DownloadAllManager.FailCause failCause)
    {
        downloadAllManager.addResultToProgress(media, result, failCause);
        if (downloadAllProgressListener != null)
        {
            downloadAllProgressListener.onDownloadAllProgressChanged(downloadAllManager.getDownloadAllProgress());
        }
    }

    private void addDownloadAllResultAndNotify(Media media, DownloadAllManager.DownloadResult result)
    {
        addDownloadAllResultAndNotify(media, result, null);
    }

    // Only open automatically when exactly one user-initiated download is running
    private void updateShouldOpen(String mediaId)
    {
        // Example: with two user downloads counted, the target becomes null, so neither opens on
        // success.
        if (downloader.getUserInitiatedCount() == 1)
        {
            mediaIdToOpen = mediaId;
        }
        else
        {
            mediaIdToOpen = null;
        }
    }

    public void stopDocumentDownloadWithMedia(final Media media)
    {
        if (downloader.contains(media.getId()))
        {
            downloader.cancelDownload(media.getId());
            // The open target is cleared even if it belongs to another media.
            mediaIdToOpen = null;
            sendLocalBroadcast(DocumentDownloadFailedBroadcast, media.getId(), null, 0);
        }
    }

    private void sendLocalBroadcast(String action, String mediaId, String localFileUri, int progress)
    {
        sendLocalBroadcast(action, mediaId, localFileUri, progress, null);
    }

    /**
     * Every broadcast carries all four extras, with null or 0 where they don't apply.
     */
    private void sendLocalBroadcast(String action, String mediaId, String localFileUri, int progress, Exception error)
    {
        Intent intent = new Intent(action);
        intent.putExtra(DocumentDownloadMediaIdKey, mediaId);
        intent.putExtra(DocumentDownloadProgressKey, progress);
        intent.putExtra(DocumentDownloadLocationKey, localFileUri);
        intent.putExtra(DocumentDownloadExceptionKey, error);
        // The open flag is added only to the success broadcast of the pending id, and the id is
        // then cleared, so a file opens at most once. mediaId must be non-null here.
        if (DocumentDownloadSucceededBroadcast.equals(action) && mediaId.equals(mediaIdToOpen))
        {
            intent.putExtra(DocumentDownloadShouldOpenKey, true);
            mediaIdToOpen = null;
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private String fileNameForMedia(Media media)
    {
        Original original = media.getOriginal();
        String md5 = original.getMd5();
        String url = original.getFile();
        // The last path segment of the remote file URL, without any query string.
        String path = Uri.parse(url).getLastPathSegment();

        return md5 + "_" + path;
    }

    /**
     * Clears the open target and sends the same failed broadcast that a cancel sends.
     */
    public void downgradeDownload(String mediaId)
    {
        mediaIdToOpen = null;
        downloader.downgradeDownload(mediaId);
        sendLocalBroadcast(DocumentDownloadFailedBroadcast, mediaId, null, 0);
    }

    public void upgradeDownload(String mediaId)
    {
        downloader.upgradeDownload(mediaId);
        // Recomputes the open target exactly as a newly started user download would.
        updateShouldOpen(mediaId);
        sendLocalBroadcast(DocumentDownloadStartedBroadcast, mediaId, null, 0);
    }

    public void cancelOpenAfterDownload()
    {
        mediaIdToOpen = null;
    }

    public boolean isDownloading()
    {
        return downloader.isDownloading();
    }

    public boolean isDownloadQueuedOrRunning(String mediaId)
    {
        return downloader.contains(mediaId);
    }

    public boolean isUserInitiated(String mediaId)
    {
        return downloader.isUserInitiated(mediaId);
    }

    public void setDownloadAllProgressListener(DownloadAllManager.DownloadAllProgressListener listener)
    {
        // Passing null unregisters. A new listener receives the current progress immediately if a
        // run exists.
        downloadAllProgressListener = listener;
        if (downloadAllManager != null && listener != null)
        {
            listener.onDownloadAllProgressChanged(downloadAllManager.getDownloadAllProgress());
        }
    }
}
