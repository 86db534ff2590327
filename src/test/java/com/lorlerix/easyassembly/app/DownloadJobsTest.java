package com.lorlerix.easyassembly.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.FileStatus;
import com.lorlerix.easyassembly.model.MediaListItem;
import com.lorlerix.easyassembly.model.Original;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.ui.adapter.MediaListItemAdapter;
import com.lorlerix.easyassembly.ui.helper.FileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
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
    private static final byte[] NEW_VERSION = "%PDF-1.4 new version".getBytes();

    @Before
    public void startServer() throws Exception {
        ContentServer.start(8089);
    }

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void downloadStopAndUpdateMediaFromAProduct() throws Exception {
        Activity main = openProduct("Hinge 110");
        View screen = main.getWindow().getDecorView();

        // The row shows the running download; tapping it again stops it
        synchronized (ContentServer.class) {
            tap(screen, "Montageanleitung Scharnier");
            assertTrue(row(main, "m101").isDownloading());
            tap(screen, "Montageanleitung Scharnier");
            assertFalse(row(main, "m101").isDownloading());
        }
        assertEquals(FileStatus.NOT_DOWNLOADED, original("m101").getFileStatus());

        // A row tap writes <md5>_<file name> to the Media folder through the FileProvider
        tap(screen, "Montageanleitung Scharnier");
        AppRun.waitFor(() -> original("m101").getFileStatus() == FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE);
        File oldFile = new File(mediaFolder(), original("m101").getMd5() + "_m101.pdf");
        assertArrayEquals(served("m101.pdf"), Files.readAllBytes(oldFile.toPath()));
        assertEquals("content://com.lorlerix.pai037/external_files/Media/" + oldFile.getName(), original("m101").getLocalFileUriString());
        assertEquals(FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE, row(main, "m101").getFileStatus());

        // Bytes that don't match the synced md5 fail, after the retry, with the code's message
        ContentServer.replaceFile("m102.mp4", NEW_VERSION);
        longTap(screen, "Montagevideo Scharnier");
        tap(dialog(), "Download");
        AppRun.waitFor(() -> row(main, "m102").isDownloadFailed());
        assertTrue(AppRun.texts(main).contains("Downloaded file does not have expected hash."));
        assertNull(original("m102").getLocalMd5());

        // The context menu's Download, once the right file is served
        ContentServer.replaceFile("m102.mp4", served("m102.mp4"));
        longTap(screen, "Montagevideo Scharnier");
        tap(dialog(), "Download");
        AppRun.waitFor(() -> original("m102").getFileStatus() == FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE);

        // A changed file on the server shows as an update; Update replaces the file
        ContentServer.replaceFile("m101.pdf", NEW_VERSION);
        syncCatalogueNextDay(main);
        tap(screen, "Hinge 110");
        assertEquals(FileStatus.UPDATE_AVAILABLE, row(main, "m101").getFileStatus());
        longTap(screen, "Montageanleitung Scharnier");
        tap(dialog(), "Update");
        AppRun.waitFor(() -> original("m101").getFileStatus() == FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE);
        File newFile = new File(mediaFolder(), original("m101").getMd5() + "_m101.pdf");
        assertArrayEquals(NEW_VERSION, Files.readAllBytes(newFile.toPath()));
        assertEquals(NEW_VERSION.length, original("m101").getLocalSize());
        AppRun.waitFor(() -> !oldFile.exists());

        // Edit mode's Download (n)
        main.onBackPressed();
        AppRun.idle();
        tap(screen, "Hinge 155");
        edit(main);
        tap(screen, "Bohrbild");
        tap(screen, "Download (1)");
        AppRun.waitFor(() -> original("m103").getFileStatus() == FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE);
        assertTrue(new File(mediaFolder(), original("m103").getMd5() + "_m103.jpg").exists());
    }

    @Test
    public void downloadAllFromTheOptions() {
        Activity main = launchMain();
        View screen = main.getWindow().getDecorView();
        tap(screen, "Options");

        // Free space can't be measured on this host: the confirmation says so, with the total size
        synchronized (ContentServer.class) {
            tap(screen, "Download all");
            assertTrue(shows(dialog(), "All files (2.2 KB) will be downloaded and kept up to date. The free space could not be checked."));
            tap(dialog(), "OK");
            assertTrue(shows(screen, "0 B/2.2 KB") && shows(screen, "0%"));
        }
        AppRun.waitFor(() -> shows(screen, "All files downloaded (2.2 KB)."));
        assertEquals(5, mediaFolder().list().length);

        // Switching it off offers to stop, or to stop and delete the files
        tap(screen, "Download all");
        assertTrue(shows(dialog(), "Just stop"));
        tap(dialog(), "Stop and delete");
        AppRun.waitFor(() -> mediaFolder().list().length == 0);
        assertTrue(shows(screen, "Keep every file on this device"));
        assertFalse(new AppPreferences(RuntimeEnvironment.getApplication()).isDownloadAll());
    }

    @Test
    public void downloadsTabListsEachDownloadedMediaOnce() throws Exception {
        Activity main = launchMain();
        View screen = main.getWindow().getDecorView();
        tap(screen, "Downloads");
        assertTrue(shows(screen, "No downloaded files yet."));

        // m101 belongs to Hinge 110 and Hinge 155
        tap(screen, "Library");
        tap(screen, "Hinges");
        tap(screen, "Hinge 155");
        edit(main);
        tap(screen, "Montageanleitung Scharnier");
        tap(screen, "Bohrbild");
        tap(screen, "Download (2)");
        AppRun.waitFor(() -> original("m103").getLocalMd5() != null && original("m101").getLocalMd5() != null);
        tap(screen, "Downloads");
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.medias)).getAdapter().getItemCount());
        assertTrue(shows(screen, "601 B") && shows(screen, "755 B"));

        // Edit mode, with an update published for m103
        ContentServer.replaceFile("m103.jpg", NEW_VERSION);
        tap(screen, "Library");
        syncCatalogueNextDay(main);
        tap(screen, "Downloads");
        edit(main);
        assertTrue(shows(screen, "Update") && shows(screen, "Remove download") && shows(screen, "Add to favourites"));
        tap(screen, "Bohrbild");
        assertTrue(shows(screen, "Remove download (1)"));
        tap(screen, "Add to favourites (1)");
        assertTrue(shows(dialog(), "New folder"));
        ShadowDialog.getLatestDialog().dismiss();

        tap(screen, "Update (1)");
        AppRun.waitFor(() -> original("m103").getFileStatus() == FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE);
        assertArrayEquals(NEW_VERSION, Files.readAllBytes(new File(mediaFolder(), original("m103").getMd5() + "_m103.jpg").toPath()));
    }

    @Test
    public void removeDownloadsFromTheDownloadsTab() {
        Activity main = openProduct("Hinge 110");
        View screen = main.getWindow().getDecorView();
        edit(main);
        tap(screen, "Montageanleitung Scharnier");
        tap(screen, "Montagevideo Scharnier");
        tap(screen, "Download (2)");
        AppRun.waitFor(() -> original("m101").getLocalMd5() != null && original("m102").getLocalMd5() != null);
        File video = new File(mediaFolder(), original("m102").getMd5() + "_m102.mp4");
        File pdf = new File(mediaFolder(), original("m101").getMd5() + "_m101.pdf");
        tap(screen, "Downloads");

        // The context menu's Remove download, after confirmation
        longTap(screen, "Montagevideo Scharnier");
        tap(dialog(), "Remove download");
        assertTrue(shows(dialog(), "Remove the selected downloads?"));
        tap(dialog(), "Delete");
        AppRun.waitFor(() -> !video.exists());
        assertFalse(shows(screen, "Montagevideo Scharnier"));
        assertNull(original("m102").getLocalFileUriString());
        assertEquals(0, original("m102").getLocalSize());

        // Edit mode's Remove download (n)
        edit(main);
        tap(screen, "Montageanleitung Scharnier");
        tap(screen, "Remove download (1)");
        tap(dialog(), "Delete");
        AppRun.waitFor(() -> !pdf.exists());
        assertTrue(shows(screen, "No downloaded files yet."));
        assertNull(original("m101").getLocalMd5());

        // The product shows both as not downloaded
        tap(screen, "Library");
        assertEquals(FileStatus.NOT_DOWNLOADED, row(main, "m101").getFileStatus());
        assertEquals(FileStatus.NOT_DOWNLOADED, row(main, "m102").getFileStatus());
    }

    private static Activity launchMain() {
        AppRun.chooseMarketAndAcceptTerms("c01", "l11");
        Activity main = AppRun.launch();
        AppRun.waitFor(() -> AppRun.texts(main).contains("Hinges"));
        return main;
    }

    private static Activity openProduct(String product) {
        Activity main = launchMain();
        tap(main.getWindow().getDecorView(), "Hinges");
        tap(main.getWindow().getDecorView(), product);
        return main;
    }

    /** A day later: back on the products screen, the app checks the catalogue again. */
    private static void syncCatalogueNextDay(Activity main) {
        String revision = new AppPreferences(RuntimeEnvironment.getApplication()).getLastSyncedMediaRevision();
        new AppPreferences(RuntimeEnvironment.getApplication()).setLastMediaCheckDate(new Date(0));
        main.onBackPressed();
        AppRun.waitFor(() -> !revision.equals(new AppPreferences(RuntimeEnvironment.getApplication()).getLastSyncedMediaRevision()));
    }

    private static void edit(Activity main) {
        shadowOf(main).clickMenuItem(R.id.edit);
        AppRun.idle();
    }

    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** Clicks the shown text's nearest clickable view (the row, card, button or menu entry). */
    private static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRun.idle();
    }

    private static void longTap(View root, String text) {
        View view = find(root, text);
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        AppRun.idle();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The row of a media in the shown list, as its adapter shows it. */
    private static MediaListItem row(Activity main, String mediaId) {
        MediaListItemAdapter adapter = (MediaListItemAdapter) ((RecyclerView) main.findViewById(R.id.medias)).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getMediaId().equals(mediaId)) {
                return adapter.getItem(i);
            }
        }
        throw new AssertionError("no row " + mediaId);
    }

    private static Original original(String mediaId) {
        return Realm.getDefaultInstance().where(Original.class).equalTo("mediaId", mediaId).findFirst();
    }

    private static File mediaFolder() {
        return FileManager.getFilesDir(RuntimeEnvironment.getApplication());
    }

    private static byte[] served(String fileName) throws IOException {
        return Files.readAllBytes(Paths.get("stubs/contentserver/data/files", fileName));
    }
}
