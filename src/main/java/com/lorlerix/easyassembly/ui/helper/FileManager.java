/*
 * Decides where downloads are stored and inspects files and storage for them. The target folder
 * comes from the stored preference when one is set. Otherwise it is a Media folder on primary
 * external storage, or internal storage as a fallback, exposed as a FileProvider content URI.
 * Static helpers guess MIME types, recognize document-tree URIs and measure free space, with -1
 * standing for an unknown amount.
 */
package com.lorlerix.easyassembly.ui.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.system.Os;
import android.system.StructStatVfs;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.persistence.AppPreferences;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class FileManager {

    public static final String FILE_PROVIDER_AUTHORITY = "com.lorlerix.pai037";
    private static final String MEDIA_DIRECTORY = "Media";

    @Inject
    AppPreferences appPreferences;

    /**
     * The application's component fills appPreferences during construction, so instance methods
     * can use it immediately.
     */
    public FileManager() {
        BlumApplication.getInstance().getComponents().inject(this);
    }

    public Uri getDownloadsTargetFolder(Context context) {
        String downloadsTargetFolder = appPreferences.getDownloadsTargetFolder();
        if (downloadsTargetFolder != null) {
            return Uri.parse(downloadsTargetFolder);
        }
        else {
            // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the
            // provider's configured paths, so the default folder must be covered by that
            // configuration.
            return contentUriFromFile(context, getOrCreateDefaultMediaFolder(context));
        }
    }

    private static File getOrCreateDefaultMediaFolder(Context context) {
        File filesDir = getFilesDir(context);

        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }

        return filesDir;
    }

    public static File getFilesDir(Context context) {
        // Entry 0 is the primary external volume; an entry can be null when its volume is
        // unavailable, which is why the checks below exist.
        File[] filesDirs = ContextCompat.getExternalFilesDirs(context, MEDIA_DIRECTORY);

        if (isPrimaryExternalWritable(filesDirs)) {
            return filesDirs[0];
        }
        else {
            return context.getFilesDir();
        }
    }

    private static boolean isPrimaryExternalWritable(File[] filesDirs) {
        if (filesDirs.length > 0 && filesDirs[0] != null) {
            return Environment.getExternalStorageState(filesDirs[0]).equals(Environment.MEDIA_MOUNTED);
        }
        else {
            return false;
        }
    }

    private Uri contentUriFromFile(Context context, File file) {
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
    }

    public static String extractMimeTypeFromUri(Uri uri, Context context) {
        String mimeType;
        // Either lookup can return null, for example for an unknown extension, and the caller
        // receives that null as is.
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        }
        return mimeType;
    }

    private static final String PATH_TREE = "tree";

    public static boolean isTreeUri(Uri uri) {
        final List<String> paths = uri.getPathSegments();
        return (paths.size() >= 2 && PATH_TREE.equals(paths.get(0)));
    }

    public static long getAvailableBytes(Context context, Uri downloadsTargetFolderUri) {
        long availableBytes;
        try {
            Uri directoryUri = downloadsTargetFolderUri;
            if (FileManager.isTreeUri(downloadsTargetFolderUri)) {
                // A tree URI names a granted subtree rather than a document; fromTreeUri yields
                // the URI of the subtree's root document, and that URI is what gets opened.
                directoryUri = DocumentFile.fromTreeUri(context, downloadsTargetFolderUri).getUri();
            }

            try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(directoryUri, "r")) {
                StructStatVfs stats = Os.fstatvfs(descriptor.getFileDescriptor());
                // Free blocks available to the app times the block size; for example, 1000 blocks
                // of 4096 bytes give 4,096,000. Any exception in this block yields -1 instead.
                availableBytes = stats.f_bavail * stats.f_bsize;
            }
        } catch (Exception e) {
            Timber.e(e, "Cannot determine free space");
            availableBytes = -1L;
        }
        return availableBytes;
    }

    public static boolean availableBytesResolvable(Context context, Uri downloadsTargetFolderUri) {
        return FileManager.getAvailableBytes(context, downloadsTargetFolderUri) >= 0L;
    }
}
