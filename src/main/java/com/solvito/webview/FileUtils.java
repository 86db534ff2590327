/*
 * Reads all the data behind a content Uri into memory and decodes it as UTF-8 text.
 */
package com.solvito.webview;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * The whole content as UTF-8 text, line breaks kept. Returns "" when the content cannot be
     * read.
     */
    public static String getFileContentsFromContentUri(Context context, Uri uri) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream contents = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int read; (read = inputStream.read(buffer)) != -1; ) {
                contents.write(buffer, 0, read);
            }
            // Decodes only after every byte has been read, so a multibyte character split across
            // two chunks stays intact.
            return contents.toString("UTF-8");
        } catch (IOException exception) {
            return "";
        }
    }
}
