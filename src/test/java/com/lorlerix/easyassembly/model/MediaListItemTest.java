/*
 * Sorts five media items with the file-type-then-title comparator and compares their media ids in
 * the result; the two PDFs, titled "b manual" and "A manual", test the title step within one type.
 */
package com.lorlerix.easyassembly.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The order of a product's media list: file type (interactive, video, PDF, picture), then title. */
public class MediaListItemTest {

    @Test
    public void detailOrderIsFileTypeThenTitleIgnoringCase() {
        // Each item takes its media id first and its title second; the types are listed in reverse
        // of their expected rank, so an unsorted list fails the check.
        List<MediaListItem> items = new ArrayList<>(Arrays.asList(
                new MediaListItem("picture", "A drilling template", MediaListItem.MediaItemType.MEDIA_PICTURE),
                new MediaListItem("pdf b", "b manual", MediaListItem.MediaItemType.MEDIA_PDF),
                new MediaListItem("pdf a", "A manual", MediaListItem.MediaItemType.MEDIA_PDF),
                new MediaListItem("video", "Z video", MediaListItem.MediaItemType.MEDIA_VIDEO),
                new MediaListItem("interactive", "Z interactive", MediaListItem.MediaItemType.MEDIA_INTERACTIVE)));

        items.sort(MediaListItem.COMPARE_BY_FILE_TYPE_THEN_TITLE);

        List<String> ids = new ArrayList<>();
        for (MediaListItem item : items) {
            ids.add(item.getMediaId());
        }
        assertEquals(Arrays.asList("interactive", "video", "pdf a", "pdf b", "picture"), ids);
    }
}
