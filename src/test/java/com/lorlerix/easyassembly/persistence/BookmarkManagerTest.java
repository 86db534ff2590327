/*
 * Exercises BookmarkManager as built by its Dagger factory, with a TrackingManager on
 * TOMAPIStorage. The tests cover unique folder titles, and at most one bookmark of a media per
 * folder, removed from one folder or from all. They also check that folders and bookmarks survive
 * building a new manager. Every change takes a tracking payload for the favorites path. Since the
 * constructor reads the stored file, the last test builds further managers to see what was
 * written.
 */
package com.lorlerix.easyassembly.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lorlerix.easyassembly.model.Bookmark;
import com.lorlerix.easyassembly.model.BookmarkGroup;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarkManagerTest {

    private Context context;
    private TrackingManager trackingManager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The storage keeps its values in SharedPreferences.
        trackingManager = new TrackingManager(context, new TOMAPIStorage(context));
    }

    /** Built as the Dagger component builds it; the constructor reads the file. */
    private BookmarkManager newManager() {
        // Each call gives a new manager, which sees only what earlier managers stored.
        return BookmarkManager_Factory.create(() -> context, () -> trackingManager).get();
    }

    private TrackingPayloadBuilder payload() {
        return trackingManager.createPayloadBuilder("/favorites");
    }

    private static BookmarkGroup folder(String title) {
        BookmarkGroup group = new BookmarkGroup();
        group.setTitle(title);
        return group;
    }

    @Test
    public void aFolderTitleIsTakenOnlyOnce() {
        BookmarkManager manager = newManager();
        BookmarkGroup kitchen = folder("Kitchen");
        BookmarkGroup office = folder("Office");

        assertTrue(manager.addBookmarkGroup(kitchen, payload()));
        assertTrue(manager.addBookmarkGroup(office, payload()));
        // A second Kitchen is refused while the first exists; after Office is removed, its title
        // can be used again.
        assertFalse(manager.addBookmarkGroup(folder("Kitchen"), payload()));
        assertNotEquals(kitchen.getIdentifier(), office.getIdentifier());
        assertEquals(2, manager.getBookmarkGroups().size());

        assertTrue(manager.removeBookmarkGroup(office, payload()));
        assertNull(manager.getBookmarkGroupWithIdentifier(office.getIdentifier()));
        assertTrue(manager.addBookmarkGroup(folder("Office"), payload()));
    }

    @Test
    public void aMediaIsBookmarkedOncePerFolderAndCanBeRemoved() {
        BookmarkManager manager = newManager();
        BookmarkGroup kitchen = folder("Kitchen");
        BookmarkGroup office = folder("Office");
        manager.addBookmarkGroup(kitchen, payload());
        manager.addBookmarkGroup(office, payload());

        // A Bookmark takes a product id and a media id. The same media in the same folder is
        // refused, but in another folder it is accepted.
        assertTrue(manager.addBookmarkToBookmarkGroup(new Bookmark("p1", "m1"), kitchen, payload()));
        assertFalse(manager.addBookmarkToBookmarkGroup(new Bookmark("p1", "m1"), kitchen, payload()));
        assertTrue(manager.addBookmarkToBookmarkGroup(new Bookmark("p1", "m1"), office, payload()));
        assertTrue(manager.addBookmarkToBookmarkGroup(new Bookmark("p2", "m2"), kitchen, payload()));
        assertEquals(2, kitchen.getBookmarks().size());

        // Looks up the bookmark of m2 in the given folder only.
        Bookmark m2 = manager.getBookmarkForMediaId("m2", kitchen);
        assertTrue(manager.removeBookmarkFromBookmarkGroup(m2, kitchen, payload()));
        // Removing it again returns false; m2 was in no other folder, so nothing bookmarks it now.
        assertFalse(manager.removeBookmarkFromBookmarkGroup(m2, kitchen, payload()));
        assertFalse(manager.isBookmarked("m2"));

        // m1 is in both folders, and one call clears it from each; the emptied lists of kitchen
        // and office show the manager changes these same group objects.
        manager.removeAllBookmarksForMediaId("m1");
        assertFalse(manager.isBookmarked("m1"));
        assertTrue(kitchen.getBookmarks().isEmpty());
        assertTrue(office.getBookmarks().isEmpty());
    }

    @Test
    public void foldersAndBookmarksAreKeptForTheNextStart() {
        BookmarkManager manager = newManager();
        BookmarkGroup kitchen = folder("Kitchen");
        BookmarkGroup office = folder("Office");
        manager.addBookmarkGroup(kitchen, payload());
        manager.addBookmarkGroup(office, payload());
        manager.addBookmarkToBookmarkGroup(new Bookmark("p1", "m1"), kitchen, payload());
        manager.addBookmarkToBookmarkGroup(new Bookmark("p1", "m2"), kitchen, payload());
        // After removing m2 and the Office folder, only Kitchen holding m1 should remain stored.
        manager.removeBookmarkFromBookmarkGroup(manager.getBookmarkForMediaId("m2", kitchen), kitchen, payload());
        manager.removeBookmarkGroup(office, payload());

        // The new manager finds the kept folder by the same identifier, with its title and
        // creation date.
        BookmarkManager restarted = newManager();
        assertEquals(1, restarted.getBookmarkGroups().size());
        BookmarkGroup kept = restarted.getBookmarkGroupWithIdentifier(kitchen.getIdentifier());
        assertEquals("Kitchen", kept.getTitle());
        assertEquals(kitchen.getCreationDate(), kept.getCreationDate());
        assertEquals(1, kept.getBookmarks().size());
        assertEquals("m1", kept.getBookmarks().get(0).getMediaId());
        // The restored title still blocks a duplicate.
        assertFalse(restarted.addBookmarkGroup(folder("Kitchen"), payload()));

        restarted.removeAllBookmarksForMediaId("m1");
        // The removal is stored too: a third manager no longer finds m1.
        assertFalse(newManager().isBookmarked("m1"));
    }
}
