/*
 * Drives the Downloader against the local content server on port 8089. The first test fills the
 * queue while the server is held back, waits for all five outcomes, then makes one file fail twice
 * to see the retry. The second test compares the saved file with the served bytes and checks both
 * the reuse of a valid file and the md5 mismatch. Every outcome arrives through the callback built
 * in enqueue, which records it in results; the tests wait on results and on the downloader's
 * queue.
 */
package com.lorlerix.easyassembly.network.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import androidx.documentfile.provider.DocumentFile;

import com.lorlerix.easyassembly.app.AppRun;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.ui.helper.FileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import contentserver.ContentServer;

/**
 * The downloader's queue and the md5 check, with files of the content server stand-in written to
 * the app's Media folder through the FileProvider. Holding the ContentServer class lock holds the
 * server's answers back.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TrackingManager trackingManager = new TrackingManager(context, null);
    private final Downloader downloader = new Downloader(trackingManager);
    /** Each media id's outcome: the downloaded file, or the exception reported. */
    private final Map<String, Object> results = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        // ContentServer.start rereads the data each time, so a file replaced by one test is served
        // unchanged again in the next.
        ContentServer.start(8089);
        AppRun.attachFileProvider();
    }

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void runsFourAtOnceQueuesTheRestAndRetriesAFailureOnce() throws Exception {
        // ContentServer.handle is static synchronized, so holding the class lock keeps every
        // request waiting; no download can finish while the five are queued, and the counts below
        // stay stable.
        synchronized (ContentServer.class) {
            for (String fileName : new String[]{"m101.pdf", "m102.mp4", "m103.jpg", "m104.htm", "m105.pdf"}) {
                enqueue(fileName, null);
            }
            // Four downloads run and the fifth, m105.pdf, waits in the queue.
            assertEquals(4, downloader.getRunningDownloads().size());
            assertTrue(downloader.contains("m105.pdf"));
        }
        // The lock is released here, so all five requests are answered.
        AppRun.waitFor(() -> results.size() == 5);
        assertFalse(downloader.contains("m105.pdf"));

        // A missing file: the first failure is retried, the second one is reported
        ContentServer.replaceFile("m111.pdf", null);
        // With null content, files.get returns null for this name, so the server answers 404.
        enqueue("m111.pdf", null);
        // In the first round, m111.pdf is still in the downloader and has no result, because it is
        // being retried. In the second round it is reported and gone.
        for (boolean reported : new boolean[]{false, true}) {
            long end = System.currentTimeMillis() + 10000;
            // Sleeps in 5 ms steps until the main looper has a task pending, giving up after ten
            // seconds.
            while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
                Thread.sleep(5);
            }
            // The server lock keeps a retried request from being answered while the state is
            // checked; AppRun.idle runs first so the pending main-looper tasks are done.
            synchronized (ContentServer.class) {
                AppRun.idle();
                assertEquals(reported, results.containsKey("m111.pdf"));
                assertEquals(!reported, downloader.contains("m111.pdf"));
            }
        }
        // This is the message of the exception reported for the 404.
        assertEquals("The request had the wrong response code.", ((Exception) results.get("m111.pdf")).getMessage());
    }

    @Test
    public void checksTheMd5AndReusesAValidFile() throws Exception {
        // Reads the same file the server loaded, relative to the project root, and formats its md5
        // as ContentServer does: 32 lowercase, zero-padded hex digits.
        byte[] served = Files.readAllBytes(Paths.get("stubs/contentserver/data/files/m101.pdf"));
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(served)));

        enqueue("m101.pdf", md5);
        AppRun.waitFor(() -> results.containsKey("m101.pdf"));
        assertTrue(results.get("m101.pdf") instanceof DocumentFile);
        // The file lands under the name given to DownloadMeta, in FileManager.getFilesDir.
        assertArrayEquals(served, Files.readAllBytes(new File(FileManager.getFilesDir(context), "m101.pdf").toPath()));

        // A valid file in the folder is taken as it is, without the server
        results.clear();
        // Inside the server lock, a request would wait, so success here proves the file already in
        // the folder was reused.
        synchronized (ContentServer.class) {
            enqueue("m101.pdf", md5);
            AppRun.waitFor(() -> results.get("m101.pdf") instanceof DocumentFile);
        }

        // A file that doesn't match the md5 is an error
        results.clear();
        // An expected md5 that differs from the file's must fail the check.
        enqueue("m101.pdf", "0123456789abcdef0123456789abcdef");
        AppRun.waitFor(() -> results.containsKey("m101.pdf"));
        assertEquals("Downloaded file does not have expected hash.", ((Exception) results.get("m101.pdf")).getMessage());
    }

    /**
     * Queues files/<fileName> from the local server into the downloads target folder, keyed by
     * fileName; md5 may be null, as in the first test.
     */
    private void enqueue(String fileName, String md5) {
        Uri folder = new FileManager().getDownloadsTargetFolder(context);
        Downloader.DownloadMeta meta = new Downloader.DownloadMeta(context, Uri.parse("http://localhost:8089/files/" + fileName),
                DocumentFile.fromSingleUri(context, folder), fileName, md5, true, trackingManager.createPayloadBuilder("/"), false);
        downloader.enqueue(fileName, meta, new Downloader.DocumentDownloadCallback() {
            // Progress is ignored; only the final outcome is kept.
            @Override
            public void onProgress(DocumentFile downloadedFile, int progress, boolean userInitiated) {
            }

            @Override
            public void onError(Exception exception) {
                results.put(fileName, exception);
            }

            @Override
            public void onSuccess(DocumentFile downloadedFile) {
                results.put(fileName, downloadedFile);
            }
        });
    }
}
