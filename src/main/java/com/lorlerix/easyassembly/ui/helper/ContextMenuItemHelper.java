/*
 * Builds the ordered list of actions for a media item's context menu from its file status, its
 * type, its share URL and two flags passed by the caller. The items always come in a fixed order:
 * download or remove-download, then update, then one favorites action, then share.
 */
package com.lorlerix.easyassembly.ui.helper;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.FileStatus;
import com.lorlerix.easyassembly.model.MediaListItem;
import com.lorlerix.easyassembly.ui.MediaContextMenuDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ContextMenuItemHelper {

    /**
     * Action ids carried by the menu items so the chosen entry can be told apart; the values 0 to
     * 5 must stay distinct.
     */
    public static final int ID_DOWNLOAD = 0;
    public static final int ID_REMOVE_DOWNLOAD = 1;
    public static final int ID_UPDATE = 2;
    public static final int ID_ADD_TO_FAVORITES = 3;
    public static final int ID_REMOVE_FROM_FAVORITES = 4;
    public static final int ID_SHARE = 5;

    public static List<MediaContextMenuDialogFragment.Item> getItemsFromMediaListItem(MediaListItem item, boolean showAddToFavorites, boolean canRemoveDownload) {
        List<MediaContextMenuDialogFragment.Item> result = new ArrayList<>();

        FileStatus fileStatus = item.getFileStatus();
        // A downloaded item offers removal only when the caller allows it; a status other than
        // these three adds no download-related item.
        if (fileStatus == FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE || fileStatus == FileStatus.UPDATE_AVAILABLE) {
            if (canRemoveDownload) {
                result.add(new MediaContextMenuDialogFragment.Item(ID_REMOVE_DOWNLOAD, R.string.action_remove_download, R.drawable.ic_trash));
            }
        } else if (fileStatus == FileStatus.NOT_DOWNLOADED) {
            result.add(new MediaContextMenuDialogFragment.Item(ID_DOWNLOAD, R.string.action_download, R.drawable.download));
        }

        if (fileStatus == FileStatus.UPDATE_AVAILABLE) {
            result.add(new MediaContextMenuDialogFragment.Item(ID_UPDATE, R.string.action_update, R.drawable.update));
        }

        // Exactly one favorites entry is added: add when the flag is true, remove otherwise.
        // Example: UPDATE_AVAILABLE, canRemoveDownload true, the flag false and a share URL on a
        // non-interactive item give remove-download, update, remove-from-favorites, share.
        if (showAddToFavorites) {
            result.add(new MediaContextMenuDialogFragment.Item(ID_ADD_TO_FAVORITES, R.string.action_add_to_favorites, R.drawable.ic_favorites));
        } else {
            result.add(new MediaContextMenuDialogFragment.Item(ID_REMOVE_FROM_FAVORITES,  R.string.action_remove_from_favorites, R.drawable.ic_favorites));
        }

        if (item.getType() != MediaListItem.MediaItemType.MEDIA_INTERACTIVE &&
                item.getShareUrl() != null) {
            result.add(new MediaContextMenuDialogFragment.Item(ID_SHARE, R.string.action_share_link, R.drawable.ic_share));
        }

        return result;
    }
}
