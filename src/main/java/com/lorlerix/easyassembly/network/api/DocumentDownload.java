/*
 * Downloads one file over HTTP into a Storage Access Framework folder on a background thread, and
 * reports progress, success or failure to a callback on the UI thread. doInBackground first looks
 * for a file with the target name. If that file passes the hash check, the download is skipped and
 * the file is the result. Otherwise the response is streamed into a newly created or addressed
 * document, whole-percent progress is published, and the hash is checked again at the end. The
 * result travels as a returned Exception: null means success and anything else goes to onError; a
 * cancelled task ends in onCancelled instead.
 */
package com.lorlerix.easyassembly.network.api;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import androidx.documentfile.provider.DocumentFile;

import com.lorlerix.easyassembly.model.helper.FileUtils;
import com.lorlerix.easyassembly.ui.helper.FileManager;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CancellationException;

import timber.log.Timber;

class DocumentDownload extends AsyncTask<Void, Integer, Exception> {
    /**
     * Held weakly so a running task does not keep the caller's Context alive; doInBackground fails
     * with an error once it has been collected.
     */
    private WeakReference<Context> mWeakContext;
    private Uri mSourceUri;
    private DocumentFile mTargetFolder;
    private String mTargetFileName;
    private String mExpectedFileHash;
    private DocumentDownloadCallback mCallback;
    /**
     * Set by doInBackground to either the existing valid file or the document being written; it is
     * passed to every progress and success callback.
     */
    private DocumentFile mTargetFile;
    /**
     * Read on each progress update, so a change made through setUserInitiated while the task runs
     * shows up in later onProgress calls.
     */
    private boolean userInitiated;

    /**
     * Unpacks a Downloader.DownloadMeta into a new task; the caller still has to execute it.
     */
    public static DocumentDownload create(
            Downloader.DownloadMeta downloadMeta,
            DocumentDownloadCallback documentDownloadCallback) {
        return new DocumentDownload(
                downloadMeta.getContext(),
                downloadMeta.getSourceUri(),
                downloadMeta.getTargetFolder(),
                downloadMeta.getTargetFileName(),
                downloadMeta.getExpectedFileHash(),
                downloadMeta.isUserInitiated(),
                documentDownloadCallback
        );
    }

    private DocumentDownload(
            Context context,
            Uri sourceUri,
            DocumentFile targetFolder,
            String targetFileName,
            String expectedFileHash,
            boolean userInitiated,
            DocumentDownloadCallback callback) {
        mWeakContext = new WeakReference<>(context);
        mSourceUri = sourceUri;
        mTargetFolder = targetFolder;
        mTargetFileName = targetFileName;
        mExpectedFileHash = expectedFileHash;
        mCallback = callback;
        this.userInitiated = userInitiated;
    }

    @Override
    protected Exception doInBackground(Void... voids) {
        Context context = mWeakContext.get();
        if (context == null) {
            return new DocumentDownloadException("Context is no longer valid.");
        }

        // Check if file already exists
        if (fileExists(context, mTargetFolder, mTargetFileName)) {
            // Tree folders look the file up by name with findFile; single URIs get the child URI
            // built directly.
            DocumentFile targetFile = getFileOrNull(context, mTargetFolder, mTargetFileName);

            // Check if local file has valid hash
            if (isValidFileHashForFile(context, targetFile)) {
                mTargetFile = targetFile;

                return null;
            } else { // Local file has invalid or no hash
                // Reached only with a non-null file, because isValidFileHashForFile treats a null
                // file as valid.
                targetFile.delete();
            }
        }

        // Otherwise download the file
        URL url;
        HttpURLConnection connection;

        // Failures from parsing the URL, connecting or reading the status code are all IOException
        // subclasses (including MalformedURLException); they are returned and end in onError.
        try {
            url = new URL(mSourceUri.toString());
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // Check if we get an OK response
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200, including other 2xx codes, counts as a failure.
                return new DocumentDownloadException("The request had the wrong response code.");
            }

            // Open streams
            BufferedInputStream inputStream = new BufferedInputStream(
                    connection.getInputStream(), 8192);
            OutputStream outputStream = null;

            try {
                // Check if this is a tree URI and if so create the file in the directory
                if (FileManager.isTreeUri(mTargetFolder.getUri())) {
                    // createFile adds a new document with this display name inside the tree and
                    // returns null on failure, which is handled below.
                    mTargetFile = mTargetFolder.createFile(
                            "application/*",
                            mTargetFileName
                    );
                } else {
                    // For a non-tree folder the target is addressed as the folder URI plus the
                    // file name as an extra path segment; nothing is created at this point.
                    mTargetFile = DocumentFile.fromSingleUri(
                            context,
                            mTargetFolder.getUri().buildUpon().appendPath(mTargetFileName).build()
                    );
                }

                if (mTargetFile == null) {
                    return new DocumentDownloadException("Could not create target file.");
                }

                // openOutputStream can throw FileNotFoundException, an IOException, which the
                // catch below returns as the result.
                outputStream = context
                        .getContentResolver()
                        .openOutputStream(mTargetFile.getUri());
                byte[] buffer = new byte[1024];

                int bytesRead;
                long total = 0;
                int lastProgress = -1;
                // getContentLength returns -1 when the server sends no length, so the guard in the
                // loop must check fileLen before publishing.
                int fileLen = connection.getContentLength();

                // Read bytes and update progress
                while ((bytesRead = inputStream.read(buffer)) != -1 && !isCancelled()) {
                    total += bytesRead;

                    outputStream.write(buffer, 0, bytesRead);
                    // The float division avoids integer truncation before scaling. For example,
                    // 512000 of 1024000 bytes gives 0.5 * 100 = 50.
                    int progress = (int) ((float) total / fileLen * 100.0);

                    // Publishes only when the whole percent changes, not once per 1024-byte chunk,
                    // and not at all when the server announced no length (-1) or zero.
                    if (fileLen > 0 && lastProgress != progress) {
                        lastProgress = progress;
                        publishProgress(progress);
                    }
                }

                // Flushed before the cancel and hash checks so the hash is computed over every
                // written byte.
                outputStream.flush();

                // Remove file if canceled
                if (isCancelled()) {
                    // Returning null here never reaches onSuccess, because a cancelled AsyncTask
                    // calls onCancelled instead of onPostExecute.
                    mTargetFile.delete();

                    return null;
                }

                // Check if the downloaded file has the correct hash
                if (!isValidFileHashForFile(context, mTargetFile)) {
                    // A file with the wrong hash is removed so a retry starts from scratch instead
                    // of accepting it as existing.
                    mTargetFile.delete();

                    return new DocumentDownloadException("Downloaded file does not have expected hash.");
                }

            } catch (IOException exception) {
                return exception;
            } finally {
                // Both streams are closed on every exit path, including the early returns inside
                // this try.
                closeQuietly(inputStream);
                closeQuietly(outputStream);
            }

        } catch (IOException exception) {
            return exception;
        }

        return null;
    }

    public void setUserInitiated(boolean userInitiated) {
        this.userInitiated = userInitiated;
    }

    public boolean isUserInitiated() {
        return this.userInitiated;
    }

    /**
     * Swallows close failures so they cannot replace the result doInBackground has already chosen.
     */
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException exception) {
            // Nothing to handle at this point
        }
    }

    /**
     * Runs on the UI thread for each publishProgress call; values[0] is the percent, normally 0 to
     * 100.
     */
    @Override
    protected void onProgressUpdate(Integer[] values) {
        super.onProgressUpdate(values);

        mCallback.onProgress(mTargetFile, values[0], userInitiated);
    }

    /**
     * Runs on the UI thread only for tasks that were not cancelled; a null result means the
     * existing or downloaded file passed the hash check.
     */
    @Override
    protected void onPostExecute(Exception exception) {
        super.onPostExecute(exception);

        if (exception != null) {
            Timber.e("An error occurred: %s", exception.getLocalizedMessage());
            mCallback.onError(exception);
        } else {
            mCallback.onSuccess(mTargetFile);
        }
    }

    /**
     * Called after cancel() in place of onPostExecute; the CancellationException it reports is
     * ignored by Downloader's callback.
     */
    @Override
    protected void onCancelled(Exception exception) {
        super.onCancelled(exception);
        mCallback.onError(new CancellationException());
    }

    public interface DocumentDownloadCallback {
        void onProgress(DocumentFile outputFile, int progress, boolean userInitiated);

        void onError(Exception exception);

        void onSuccess(DocumentFile outputFile);
    }

    private class DocumentDownloadException extends Exception {
        DocumentDownloadException(String message) {
            super(message);
        }
    }

    /**
     * A file counts as valid when no hash is expected or the file is null; otherwise
     * FileUtils.downloadValid decides.
     */
    private boolean isValidFileHashForFile(Context context, DocumentFile file) {
        return mExpectedFileHash == null
                || file == null
                || FileUtils.downloadValid(
                context,
                file,
                mExpectedFileHash
        );
    }

    private DocumentFile getFileOrNull(Context context, DocumentFile targetFolder, String fileName) {
        return FileManager.isTreeUri(targetFolder.getUri())
                ? targetFolder.findFile(fileName)
                : DocumentFile.fromSingleUri(
                context,
                Uri.withAppendedPath(
                        targetFolder.getUri(),
                        fileName
                )
        );
    }

    /**
     * Tree folders check that the found document exists; single URIs are tested by trying to open
     * the file for reading.
     */
    private boolean fileExists(Context context, DocumentFile targetFolder, String fileName) {
        DocumentFile targetFile = getFileOrNull(context, targetFolder, fileName);

        return FileManager.isTreeUri(targetFolder.getUri())
                ? targetFile != null && targetFile.exists()
                : (getFileDescriptorOrNull(context, targetFile) != null);
    }

    // Single URIs are checked by trying to open the file for reading. Only whether it opens
    // counts, so the descriptor is closed before it is returned.
    @SuppressWarnings("ConstantConditions")
    private ParcelFileDescriptor getFileDescriptorOrNull(Context context, DocumentFile targetFile) {
        // A FileNotFoundException from openFileDescriptor, meaning the file is missing or
        // unreadable, maps to null.
        try {
            ParcelFileDescriptor descriptor = context
                    .getContentResolver()
                    .openFileDescriptor(
                            targetFile.getUri(),
                            "r"
                    );
            closeQuietly(descriptor);
            return descriptor;
        } catch (FileNotFoundException exception) {
            return null;
        }
    }
}
