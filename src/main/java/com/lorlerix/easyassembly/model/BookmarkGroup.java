package com.lorlerix.easyassembly.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * A favourites folder. A new group gets a unique identifier and its creation date; the title is
 * set afterwards. Two groups are equal when their titles are, so a folder whose title is already
 * taken counts as a duplicate.
 */
public class BookmarkGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String identifier = UUID.randomUUID().toString();
    private final Date creationDate = new Date();
    private final List<Bookmark> bookmarks = new ArrayList<>();
    private String title;

    public String getIdentifier() {
        return identifier;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The group's own list, so changes made through it are kept.
     */
    public List<Bookmark> getBookmarks() {
        return bookmarks;
    }

    /**
     * @return false if the group already holds a bookmark of that media.
     */
    public boolean addBookmark(Bookmark bookmark) {
        return !bookmarks.contains(bookmark) && bookmarks.add(bookmark);
    }

    public boolean removeBookmark(Bookmark bookmark) {
        return bookmarks.remove(bookmark);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BookmarkGroup && Objects.equals(title, ((BookmarkGroup) o).title);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(title);
    }
}
