/*
 * Deletes a list of stored URI strings off the main thread: doInBackground walks the list and
 * hands each entry to removeFromDisk. Document-provider URIs are deleted through DocumentFile and
 * all others through the ContentResolver. A failed deletion is only logged, so the remaining
 * entries are still processed.
 */
package com.lorlerix.easyassembly.persistence;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.util.List;

import timber.log.Timber;

public class RemoveDownloadsAsyncTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    List<String> uris;

    public RemoveDownloadsAsyncTask(Context aContext, List<String> aUris) {
        // Keeping the application context rather than the caller's avoids tying a short-lived
        // context to the background work.
        context = aContext.getApplicationContext();
        uris = aUris;
    }

    @Override
    protected Void doInBackground(Void...nothing) {

        for (String uri : uris)
            removeFromDisk(uri);

        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        // Dropped after normal completion so the finished task no longer holds the context.
        context = null;
    }

    private void removeFromDisk(String aUri) {

        if (aUri == null)
            return;

        Uri uri = Uri.parse(aUri);
        DocumentFile doc = DocumentFile.fromSingleUri(context, uri);

        // For a document URI, success is reported as a boolean. For other URIs, it is reported as
        // a deleted-row count, where 0 counts as failure.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            boolean deleted = doc.delete();
            if (!deleted)
                Timber.e("Could not delete file %s", doc.getName());
        } else {
            int numRows = context.getContentResolver().delete(uri, null, null);
            if (numRows <= 0)
                Timber.e("Could not delete file %s", uri.toString());
        }
    }

}
