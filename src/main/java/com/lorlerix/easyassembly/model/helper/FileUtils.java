package com.lorlerix.easyassembly.model.helper;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

    /**
     * True when the md5 of the file's content, read through the ContentResolver, equals the given
     * hex string (case ignored). A file that cannot be read is not valid.
     */
    public static boolean downloadValid(Context context, DocumentFile file, String md5) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(file.getUri())) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int read; (read = inputStream.read(buffer)) != -1; ) {
                digest.update(buffer, 0, read);
            }
            return String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(md5);
        } catch (IOException | NoSuchAlgorithmException exception) {
            return false;
        }
    }
}
