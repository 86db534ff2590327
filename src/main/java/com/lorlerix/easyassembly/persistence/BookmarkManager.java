/*
 * Keeps the user's bookmark groups, each holding bookmarks tied to media ids, in memory and
 * mirrors them to a private file with Java serialization. The constructor loads the file; each
 * change that succeeds rewrites the whole list through persist, and most also report a tracking
 * event through TrackingManager. Lookups compare identifiers and media ids ignoring case, except
 * isBookmarked. Group membership relies on the groups' equals method.
 */
package com.lorlerix.easyassembly.persistence;

import android.content.Context;

import com.lorlerix.easyassembly.model.Bookmark;
import com.lorlerix.easyassembly.model.BookmarkGroup;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class BookmarkManager
{
    private static final String FILE_NAME = "bookmark_groups";

    private Context context;

    private TrackingManager trackingManager;

    /**
     * Replaced in the constructor by whatever the file holds; stays an empty list when the file is
     * missing or unreadable.
     */
    private ArrayList<BookmarkGroup> mBookmarkGroups = new ArrayList<>();

    @Inject
    public BookmarkManager(Context context, TrackingManager trackingManager)
    {
        this.context = context;
        this.trackingManager = trackingManager;
        fetchBookmarkGroups();
    }

    public ArrayList<BookmarkGroup> getBookmarkGroups()
    {
        // Returns the live list, not a copy; changes made through it reach the file only when a
        // later method calls persist.
        return mBookmarkGroups;
    }

    public BookmarkGroup getBookmarkGroupWithIdentifier(String bookmarkGroupIdentifier)
    {
        for (BookmarkGroup bookmarkGroup : mBookmarkGroups)
        {
            if (bookmarkGroup.getIdentifier().equalsIgnoreCase(bookmarkGroupIdentifier))
            {
                return bookmarkGroup;
            }
        }
        // null when no group matches, so callers must check the result.
        return null;
    }

    public Bookmark getBookmarkForMediaId(String mediaId, BookmarkGroup bookmarkGroup)
    {
        // No bookmark is looked up for a missing or empty media ID
        if (mediaId == null || mediaId.length() == 0)
        {
            return null;
        }

        // bookmarkGroup must not be null here; the check above guards only the media id.
        for (Bookmark bookmark : bookmarkGroup.getBookmarks())
        {
            if (bookmark.getMediaId().equalsIgnoreCase(mediaId))
            {
                return bookmark;
            }
        }

        return null;
    }

    public boolean addBookmarkGroup(BookmarkGroup bookmarkGroup, TrackingPayloadBuilder trackingPayloadBuilder)
    {
        boolean success = false;

        // A group equal to one already held is not added twice; then no event is sent and nothing
        // is written.
        if (!mBookmarkGroups.contains(bookmarkGroup))
        {
            mBookmarkGroups.add(bookmarkGroup);
            success = true;

            trackingManager.trackEvent("folder_add",
                    trackingPayloadBuilder
                            .folderId(bookmarkGroup.getIdentifier())
                            .toBundle());
        }

        if (success)
        {
            persist();
        }
        return success;
    }

    public boolean removeBookmarkGroup(BookmarkGroup bookmarkGroup, TrackingPayloadBuilder trackingPayloadBuilder)
    {
        boolean success = false;

        if (mBookmarkGroups.contains(bookmarkGroup))
        {
            // The folder id is set on the passed builder in place, before the group leaves the
            // list.
            trackingPayloadBuilder.folderId(bookmarkGroup.getIdentifier());

            mBookmarkGroups.remove(bookmarkGroup);
            success = true;

            trackingManager.trackEvent("folder_delete", trackingPayloadBuilder.toBundle());
        }

        if (success)
        {
            persist();
        }
        return success;
    }

    public boolean addBookmarkToBookmarkGroup(Bookmark bookmark, BookmarkGroup bookmarkGroup, TrackingPayloadBuilder trackingPayloadBuilder)
    {
        int bookmarkGroupIndex = mBookmarkGroups.indexOf(bookmarkGroup);

        // Bookmark group not found?
        if (bookmarkGroupIndex == -1)
        {
            return false;
        }

        // The group held in the list, found by equals, is changed instead of the argument, so an
        // equal but separate object passed in still updates the stored group.
        boolean success = mBookmarkGroups.get(bookmarkGroupIndex).addBookmark(bookmark);

        if (success)
        {
            persist();
            trackingManager.trackEvent("favor_file", trackingPayloadBuilder.toBundle());
        }
        return success;
    }

    public boolean removeBookmarkFromBookmarkGroup(Bookmark bookmark, BookmarkGroup bookmarkGroup, TrackingPayloadBuilder trackingPayloadBuilder)
    {
        int bookmarkGroupIndex = mBookmarkGroups.indexOf(bookmarkGroup);

        // Bookmark group not found?
        if (bookmarkGroupIndex == -1)
        {
            return false;
        }

        boolean success = mBookmarkGroups.get(bookmarkGroupIndex).removeBookmark(bookmark);

        if (success)
        {
            persist();
            trackingManager.trackEvent("disfavor_file", trackingPayloadBuilder.toBundle());
        }
        return success;
    }

    public void removeAllBookmarksForMediaId(String mediaId)
    {
        for (BookmarkGroup bookmarkGroup : mBookmarkGroups)
        {
            for (Iterator<Bookmark> iterator = bookmarkGroup.getBookmarks().iterator(); iterator.hasNext(); )
            {
                Bookmark bookmark = iterator.next();
                if (bookmark.getMediaId().equalsIgnoreCase(mediaId))
                {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the bookmark list.
                    iterator.remove();
                }
            }
        }

        // Writes the file even when no bookmark matched, and sends no tracking event.
        persist();
    }

    public boolean isBookmarked(String mediaId)
    {
        for (BookmarkGroup bookmarkGroup : getBookmarkGroups())
        {
            for (Bookmark bookmark : bookmarkGroup.getBookmarks())
            {
                // Exact, case-sensitive comparison, so "AB" does not match a bookmark stored as
                // "ab".
                if (bookmark.getMediaId().equals(mediaId))
                {
                    return true;
                }
            }
        }

        return false;
    }

    private void persist()
    {
        if (mBookmarkGroups == null)
        {
            return;
        }

        // The whole list is written as one serialized object, replacing the previous file; a
        // failed write is only logged, so memory and file may then differ.
        try (FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE))
        {
            try (ObjectOutputStream os = new ObjectOutputStream(fos))
            {
                os.writeObject(mBookmarkGroups);
            }
        }
        catch (Exception e)
        {
            Timber.e(e.getLocalizedMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private void fetchBookmarkGroups()
    {
        // Reset first so that any failure below, such as the missing file on first start, leaves
        // an empty list.
        mBookmarkGroups = new ArrayList<>();

        try (FileInputStream fis = context.openFileInput(FILE_NAME))
        {
            try (ObjectInputStream is = new ObjectInputStream(fis))
            {
                // The unchecked cast expects the ArrayList of BookmarkGroup that persist writes; a
                // class that changed since the file was written raises InvalidClassException,
                // which is logged below.
                mBookmarkGroups = (ArrayList<BookmarkGroup>) is.readObject();
            }
        }
        catch (ClassNotFoundException e)
        {
            Timber.e("ClassNotFound: %s", e.getLocalizedMessage());
        }
        catch (InvalidClassException e)
        {
            Timber.e("InvalidClass:%s ", e.getLocalizedMessage());
        }
        catch (Exception e)
        {
            Timber.e("other: %s", e.getLocalizedMessage());
        }
    }
}
