package com.lorlerix.easyassembly.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

public class ContentUriProvider {

    /**
     * Extracts a (API version dependent) URI for the given file:
     *
     * The content URI is of the format content://...
     * Below API 24 a file URI is used if no content URI can be created.
     *
     */
    public static Uri extractUriFromFile(@NonNull Context context, @NonNull String authority, @NonNull File file) {
        Uri uri;
        try {
            // Try to create a content URI via the FileProvider
            uri = FileProvider.getUriForFile(context, authority, file);
        } catch (IllegalArgumentException e) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                throw e;
            } else {
                // Below API 24 a plain file URI still works, e.g. for a file outside the
                // FileProvider's configured paths.
                uri = Uri.fromFile(file);
            }
        }

        return uri;
    }

    /**
     * Extracts a mime type for the file referred to by the given file URI.
     *
     */
    public static String extractMimeTypeFromUri(Uri fileUri, Context context) {
        String mimeType;
        // Content URIs take their type from the resolver. Other URIs are mapped by file extension,
        // so a name with no known extension yields null.
        if (fileUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            mimeType = context.getContentResolver().getType(fileUri);
        } else {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileUri.toString()));
        }

        return mimeType;
    }

}
