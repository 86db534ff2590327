package com.lorlerix.easyassembly.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * A favourite: one media of a product, kept in a {@link BookmarkGroup} and saved with it by Java
 * serialization. Two bookmarks are equal when their media ids are.
 */
public class Bookmark implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String productId;
    private final String mediaId;

    public Bookmark(String productId, String mediaId) {
        this.productId = productId;
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Bookmark && Objects.equals(mediaId, ((Bookmark) o).mediaId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mediaId);
    }
}
