/*
 * Tests downloading, stopping, updating, removing and downloading all media through the UI, and
 * checks each step in three places: the row the list adapter holds, the Original record in Realm
 * and the files in the media folder. Between steps ContentServer.replaceFile and moveFilesTo
 * change what the server hands out. syncCatalogueNextDay makes the app fetch the catalogue again,
 * so a replaced file first shows as an update. Every test runs inside the contentServer rule, and
 * most start from AppRun.openProduct or AppRun.launchMain.
 */
package com.lorlerix.easyassembly.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.FileStatus;
import com.lorlerix.easyassembly.model.MediaListItem;
import com.lorlerix.easyassembly.model.Original;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.ui.adapter.MediaListItemAdapter;
import com.lorlerix.easyassembly.ui.helper.FileManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

import contentserver.ContentServer;
import io.realm.Realm;

/**
 * J7–J10 from the app's start (market c01/l11 chosen, terms accepted) against the content server
 * stand-in. Holding the ContentServer class lock holds the server's answers back, so a download
 * stays running while the test looks at it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    /**
     * Served in place of a file, these bytes fail the md5 check before a sync and count as the new
     * version after one.
     */
    private static final byte[] NEW_VERSION = "%PDF-1.4 new version".getBytes();

    @Rule
    public final TestRule server = AppRun.contentServer();

    @Test
    public void downloadStopAndUpdateMediaFromAProduct() throws Exception {
        // Opens product Hinge 110 under Hinges and returns the main activity showing its media.
        Activity main = AppRun.openProduct("Hinges", "Hinge 110");

        // The row shows the running download; tapping it again stops it
        synchronized (ContentServer.class) {
            // Inside the lock the server cannot answer, so the download is still running when the
            // row is read.
            AppRun.tap(main, "Montageanleitung Scharnier");
            assertTrue(row(main, "m101").isDownloading());
            AppRun.tap(main, "Montageanleitung Scharnier");
            assertFalse(row(main, "m101").isDownloading());
        }
        // A stopped download leaves the record NOT_DOWNLOADED.
        assertEquals(FileStatus.NOT_DOWNLOADED, original("m101").getFileStatus());

        // A row tap writes <md5>_<file name> to the Media folder through the FileProvider
        AppRun.tap(main, "Montageanleitung Scharnier");
        // waitFor polls until the Realm record reports the finished download.
        AppRun.waitFor(() -> original("m101").getFileStatus() == FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE);
        File oldFile = new File(mediaFolder(), original("m101").getMd5() + "_m101.pdf");
        // The file holds exactly the bytes the server hands out for m101.pdf.
        assertArrayEquals(AppRun.served("m101.pdf"), Files.readAllBytes(oldFile.toPath()));
        // The stored URI is the FileProvider content URI for the same name under
        // external_files/Media.
        assertEquals("content://com.lorlerix.pai037/external_files/Media/" + oldFile.getName(), original("m101").getLocalFileUriString());
        assertEquals(FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE, row(main, "m101").getFileStatus());

        // Bytes that don't match the synced md5 fail, after the retry, with the code's message
        ContentServer.replaceFile("m102.mp4", NEW_VERSION);
        // A long tap opens the row's context menu dialog, in which Download is tapped.
        AppRun.longTapRow(main, "Montagevideo Scharnier");
        AppRun.tap(AppRun.dialog(), "Download");
        AppRun.waitFor(() -> row(main, "m102").isDownloadFailed());
        assertTrue(AppRun.texts(main).contains("Downloaded file does not have expected hash."));
        // A failed download leaves no local md5 on the record.
        assertNull(original("m102").getLocalMd5());

        // The context menu's Download, once the right file is served
        ContentServer.replaceFile("m102.mp4", AppRun.served("m102.mp4"));
        AppRun.longTapRow(main, "Montagevideo Scharnier");
        AppRun.tap(AppRun.dialog(), "Download");
        // The same menu now succeeds because the served bytes match the synced md5 again.
        AppRun.waitFor(() -> original("m102").getFileStatus() == FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE);

        // A changed file on the server shows as an update; Update replaces the file
        ContentServer.replaceFile("m101.pdf", NEW_VERSION);
        // The catalogue sync teaches the record the new md5, so reopening Hinge 110 shows
        // UPDATE_AVAILABLE.
        syncCatalogueNextDay(main);
        AppRun.tap(main, "Hinge 110");
        assertEquals(FileStatus.UPDATE_AVAILABLE, row(main, "m101").getFileStatus());
        AppRun.longTapRow(main, "Montageanleitung Scharnier");
        AppRun.tap(AppRun.dialog(), "Update");
        AppRun.waitFor(() -> original("m101").getFileStatus() == FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE);
        // The new file is named with the new md5, so it sits beside oldFile rather than over it.
        File newFile = new File(mediaFolder(), original("m101").getMd5() + "_m101.pdf");
        assertArrayEquals(NEW_VERSION, Files.readAllBytes(newFile.toPath()));
        // The stored local size is the new content's byte count.
        assertEquals(NEW_VERSION.length, original("m101").getLocalSize());
        // The old file goes away only later, hence waitFor rather than a plain assert.
        AppRun.waitFor(() -> !oldFile.exists());

        // Edit mode's Download (n)
        AppRun.back(main);
        AppRun.tap(main, "Hinge 155");
        // In edit mode a tap selects the row, and the button's label carries the number selected.
        AppRun.edit(main);
        AppRun.tap(main, "Bohrbild");
        AppRun.tap(main, "Download (1)");
        AppRun.waitFor(() -> original("m103").getFileStatus() == FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE);
        assertTrue(new File(mediaFolder(), original("m103").getMd5() + "_m103.jpg").exists());
    }

    @Test
    public void downloadAllFromTheOptions() {
        // Opens the main screen directly; the Options tab holds the Download all switch.
        Activity main = AppRun.launchMain();
        AppRun.tap(main, "Options");

        // Free space can't be measured on this host: the confirmation says so, with the total size
        synchronized (ContentServer.class) {
            AppRun.tap(main, "Download all");
            // 2.2 KB is the total of all served files as the app formats it; the host offers no
            // free space figure.
            assertNotNull(AppRun.shown(AppRun.dialog(), "All files (2.2 KB) will be downloaded and kept up to date. The free space could not be checked."));
            AppRun.tap(AppRun.dialog(), "OK");
            // While the lock holds the answers, progress stays at 0 of the total.
            assertTrue(AppRun.texts(main).containsAll(Arrays.asList("0 B/2.2 KB", "0%")));
        }
        AppRun.waitFor(() -> AppRun.texts(main).contains("All files downloaded (2.2 KB)."));
        // After the run the media folder holds 5 files.
        assertEquals(5, mediaFolder().list().length);

        // Switching it off offers to stop, or to stop and delete the files
        AppRun.tap(main, "Download all");
        assertNotNull(AppRun.shown(AppRun.dialog(), "Just stop"));
        // Stop and delete removes every file and turns the setting off, as the next checks show.
        AppRun.tap(AppRun.dialog(), "Stop and delete");
        AppRun.waitFor(() -> mediaFolder().list().length == 0);
        assertTrue(AppRun.texts(main).contains("Keep every file on this device"));
        assertFalse(new AppPreferences(RuntimeEnvironment.getApplication()).isDownloadAll());

        // Offline (the files' host is unknown): the run ends with errors and offers Retry
        ContentServer.moveFilesTo("files.invalid");
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        String revision = preferences.getLastSyncedMediaRevision();
        // A check date of the epoch makes the next catalogue check overdue; tapping Library
        // triggers it, and the changed revision marks it done.
        preferences.setLastMediaCheckDate(new Date(0));
        AppRun.tap(main, "Library");
        AppRun.waitFor(() -> !revision.equals(preferences.getLastSyncedMediaRevision()));
        AppRun.tap(main, "Options");
        AppRun.tap(main, "Download all");
        AppRun.tap(AppRun.dialog(), "OK");
        // Every file fails, so the run ends with the error text and a Retry button in the main
        // window.
        AppRun.waitFor(() -> AppRun.texts(main).contains("Some files could not be downloaded."));
        assertNotNull(AppRun.shown(main.getWindow(), "Retry"));
    }

    @Test
    public void downloadsTabListsEachDownloadedMediaOnce() throws Exception {
        Activity main = AppRun.launchMain();
        AppRun.tap(main, "Downloads");
        // Before any download the Downloads tab shows its empty text.
        assertTrue(AppRun.texts(main).contains("No downloaded files yet."));

        // m101 belongs to Hinge 110 and Hinge 155
        AppRun.tap(main, "Library");
        AppRun.tap(main, "Hinges");
        AppRun.tap(main, "Hinge 155");
        AppRun.edit(main);
        AppRun.tap(main, "Montageanleitung Scharnier");
        AppRun.tap(main, "Bohrbild");
        // Both selected rows download together, m101 and m103.
        AppRun.tap(main, "Download (2)");
        AppRun.waitFor(() -> original("m103").getLocalMd5() != null && original("m101").getLocalMd5() != null);
        AppRun.tap(main, "Downloads");
        // Two rows, not three: m101 appears once although two products hold it.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.medias)).getAdapter().getItemCount());
        // The sizes of the two files as the list shows them.
        assertTrue(AppRun.texts(main).containsAll(Arrays.asList("601 B", "755 B")));

        // Edit mode, with an update published for m103
        ContentServer.replaceFile("m103.jpg", NEW_VERSION);
        AppRun.tap(main, "Library");
        syncCatalogueNextDay(main);
        AppRun.tap(main, "Downloads");
        AppRun.edit(main);
        // With nothing selected yet, the edit buttons show without a count.
        assertTrue(AppRun.texts(main).containsAll(Arrays.asList("Update", "Remove download", "Add to favourites")));
        AppRun.tap(main, "Bohrbild");
        assertTrue(AppRun.texts(main).contains("Remove download (1)"));
        AppRun.tap(main, "Add to favourites (1)");
        // Add to favourites opens the folder sheet; it is dismissed without adding anything.
        assertNotNull(AppRun.shown(AppRun.dialog(), "New folder"));
        ShadowDialog.getLatestDialog().dismiss();

        // Update applies only to the selected m103, whose new bytes are then checked on disk.
        AppRun.tap(main, "Update (1)");
        AppRun.waitFor(() -> original("m103").getFileStatus() == FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE);
        assertArrayEquals(NEW_VERSION, Files.readAllBytes(new File(mediaFolder(), original("m103").getMd5() + "_m103.jpg").toPath()));
    }

    @Test
    public void removeDownloadsFromTheDownloadsTab() {
        Activity main = AppRun.openProduct("Hinges", "Hinge 110");
        AppRun.edit(main);
        AppRun.tap(main, "Montageanleitung Scharnier");
        AppRun.tap(main, "Montagevideo Scharnier");
        AppRun.tap(main, "Download (2)");
        AppRun.waitFor(() -> original("m101").getLocalMd5() != null && original("m102").getLocalMd5() != null);
        File video = new File(mediaFolder(), original("m102").getMd5() + "_m102.mp4");
        File pdf = new File(mediaFolder(), original("m101").getMd5() + "_m101.pdf");
        AppRun.tap(main, "Downloads");

        // The context menu's Remove download, after confirmation
        View videoRow = AppRun.row(main, "Montagevideo Scharnier");
        AppRun.longTapRow(main, "Montagevideo Scharnier");
        AppRun.tap(AppRun.dialog(), "Remove download");
        assertNotNull(AppRun.shown(AppRun.dialog(), "Remove the selected downloads?"));
        AppRun.shown(AppRun.dialog(), "Delete").performClick();
        // A tap or long tap on the row while the list lets it go does nothing
        RecyclerView list = main.findViewById(R.id.medias);
        // Running one main-looper task at a time stops right after the item leaves the adapter,
        // while the row view is still around.
        while (list.getAdapter().getItemCount() == 2) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        videoRow.performClick();
        // performLongClick returns false because no handler takes the long tap any more.
        assertFalse(videoRow.performLongClick());
        AppRun.waitFor(() -> !video.exists());
        assertFalse(AppRun.texts(main).contains("Montagevideo Scharnier"));
        // The removed download's record loses its URI and its local size drops to 0.
        assertNull(original("m102").getLocalFileUriString());
        assertEquals(0, original("m102").getLocalSize());

        // Edit mode's Remove download (n)
        AppRun.edit(main);
        AppRun.tap(main, "Montageanleitung Scharnier");
        AppRun.tap(main, "Remove download (1)");
        // Edit mode's removal asks the same confirmation, answered with Delete.
        AppRun.tap(AppRun.dialog(), "Delete");
        AppRun.waitFor(() -> !pdf.exists());
        assertTrue(AppRun.texts(main).contains("No downloaded files yet."));
        // After both removals the Downloads tab is empty and m101 has no local md5.
        assertNull(original("m101").getLocalMd5());

        // The product shows both as not downloaded
        AppRun.tap(main, "Library");
        // Library returns to the open product, where both rows show not downloaded.
        assertEquals(FileStatus.NOT_DOWNLOADED, row(main, "m101").getFileStatus());
        assertEquals(FileStatus.NOT_DOWNLOADED, row(main, "m102").getFileStatus());
    }

    /** A day later: back on the products screen, the app checks the catalogue again. */
    private static void syncCatalogueNextDay(Activity main) {
        // The revision is captured first; the method returns only once it differs, so both callers
        // replace a served file beforehand.
        String revision = new AppPreferences(RuntimeEnvironment.getApplication()).getLastSyncedMediaRevision();
        new AppPreferences(RuntimeEnvironment.getApplication()).setLastMediaCheckDate(new Date(0));
        // Backing out to the products screen runs the overdue check that the epoch date caused.
        main.onBackPressed();
        AppRun.waitFor(() -> !revision.equals(new AppPreferences(RuntimeEnvironment.getApplication()).getLastSyncedMediaRevision()));
    }

    /** The row of a media in the shown list, as its adapter shows it. */
    private static MediaListItem row(Activity main, String mediaId) {
        // Linear search over the adapter's items by media id; a missing id fails the test with an
        // AssertionError naming it.
        MediaListItemAdapter adapter = (MediaListItemAdapter) ((RecyclerView) main.findViewById(R.id.medias)).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getMediaId().equals(mediaId)) {
                return adapter.getItem(i);
            }
        }
        throw new AssertionError("no row " + mediaId);
    }

    private static Original original(String mediaId) {
        // Queries the default Realm on each call, so every waitFor poll sees the current record;
        // findFirst gives null if no record matches.
        return Realm.getDefaultInstance().where(Original.class).equalTo("mediaId", mediaId).findFirst();
    }

    private static File mediaFolder() {
        // The folder that downloads are written to and that the asserts list.
        return FileManager.getFilesDir(RuntimeEnvironment.getApplication());
    }
}
