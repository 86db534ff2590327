/*
 * Checks how DownloadAllManager builds its progress from originals and updates it with results.
 * The originals come in three states: no local file, a local copy whose md5 and size match, and an
 * outdated copy. Each scenario starts a new manager from the same list, feeds results through
 * addResultToProgress and reads getDownloadAllProgress.
 */
package com.lorlerix.easyassembly.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorlerix.easyassembly.model.Media;
import com.lorlerix.easyassembly.model.Original;
import com.lorlerix.easyassembly.persistence.DownloadAllManager.DownloadAllProgress;
import com.lorlerix.easyassembly.persistence.DownloadAllManager.DownloadResult;
import com.lorlerix.easyassembly.persistence.DownloadAllManager.FailCause;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadAllManagerTest {

    /**
     * The remote md5 is "md5-" plus the media id. A non-null localMd5 adds a local copy with that
     * md5, size and content URI, so localMd5 "md5-" + id marks a current file.
     */
    private static Original original(String mediaId, int size, String localMd5, int localSize) {
        Original original = new Original();
        original.realmSet$mediaId(mediaId);
        original.setMd5("md5-" + mediaId);
        original.setSize(size);
        if (localMd5 != null) {
            original.setLocalMd5(localMd5);
            original.setLocalSize(localSize);
            original.setLocalFileUriString("content://files/" + mediaId);
        }
        return original;
    }

    /**
     * Only the id and the original are set; results are reported with media built this way.
     */
    private static Media media(Original original) {
        Media media = new Media();
        media.setId(original.getMediaId());
        media.setOriginal(original);
        return media;
    }

    @Test
    public void progressCountsOriginalsByFileStatus() {
        Original missing = original("a", 100, null, 0);
        Original current = original("b", 200, "md5-b", 200);
        Original outdated = original("c", 300, "md5-old", 250);

        // Downloaded and current files count as done up front, an outdated one not yet; all remote
        // sizes make the total
        DownloadAllManager manager = new DownloadAllManager(Arrays.asList(missing, current, outdated));
        // Total: 100 + 200 + 300 = 600. Only b counts as done (200); a and c are still open, so
        // the run is not finished.
        DownloadAllProgress progress = manager.getDownloadAllProgress();
        assertEquals(600, progress.getTotalFileSize());
        assertFalse(progress.isFinished());
        assertEquals(200, progress.getDownloadedFileSize());

        // A success adds the file's size; the run goes on while the update is pending
        long before = progress.getDownloadedFileSize();
        // a's success adds its 100: 200 + 100 = 300, with c still open.
        manager.addResultToProgress(media(missing), DownloadResult.SUCCEEDED, null);
        assertEquals(before + 100, progress.getDownloadedFileSize());
        assertFalse(progress.isFinished());

        // The last result ends the run, a failure adding nothing
        manager.addResultToProgress(media(outdated), DownloadResult.FAILED, null);
        // c's failure adds nothing and closes the last open item, so the run finishes at 300 with
        // no fail cause.
        assertEquals(before + 100, progress.getDownloadedFileSize());
        assertTrue(progress.isFinished());
        assertNull(progress.getFailCause());

        // Once the download and the update succeeded, everything is downloaded, no more
        manager = new DownloadAllManager(Arrays.asList(missing, current, outdated));
        manager.addResultToProgress(media(missing), DownloadResult.SUCCEEDED, null);
        manager.addResultToProgress(media(outdated), DownloadResult.SUCCEEDED, null);
        assertTrue(manager.getDownloadAllProgress().isFinished());
        // 200 + 100 + 300 = 600, so c counts with its remote size of 300, not its local 250.
        assertEquals(600, manager.getDownloadAllProgress().getDownloadedFileSize());

        // Repeated results of one media count once; a fail cause ends the run early
        manager = new DownloadAllManager(Arrays.asList(missing, current, outdated));
        manager.addResultToProgress(media(missing), DownloadResult.FAILED, null);
        manager.addResultToProgress(media(missing), DownloadResult.SUCCEEDED, null);
        // a's failure and then its success close only one of the two open items; c has no result
        // yet.
        assertFalse(manager.getDownloadAllProgress().isFinished());
        manager.addResultToProgress(media(missing), DownloadResult.FAILED, FailCause.OFFLINE);
        // A third result for a, with OFFLINE, finishes the run although c never reported, and the
        // cause is kept.
        assertTrue(manager.getDownloadAllProgress().isFinished());
        assertEquals(FailCause.OFFLINE, manager.getDownloadAllProgress().getFailCause());

        // Nothing left to download: finished from the start
        progress = new DownloadAllManager(Collections.singletonList(current)).getDownloadAllProgress();
        assertTrue(progress.isFinished());
        // Only b, already current: nothing is open, so both sizes are 200.
        assertEquals(progress.getTotalFileSize(), progress.getDownloadedFileSize());
    }
}
