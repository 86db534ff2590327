/*
 * Maps media list items to their media ids, keeping the input order and one entry per item, so
 * duplicates and nulls from getMediaId pass through unchanged.
 */
package com.lorlerix.easyassembly.ui.helper;

import com.lorlerix.easyassembly.model.MediaListItem;

import java.util.ArrayList;
import java.util.List;

public class MediaListItemHelper {

    public static List<String> mediaListItemsToMediaIds(List<MediaListItem> items) {
        List<String> mediaIdList = new ArrayList<>(items.size());
        for (MediaListItem item : items) {
            mediaIdList.add(item.getMediaId());
        }

        return mediaIdList;
    }
}
