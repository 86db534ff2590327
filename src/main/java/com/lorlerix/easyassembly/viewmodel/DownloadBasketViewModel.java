/*
 * Builds the download basket list from storage. fetchItems groups download items by product
 * category in first-seen order and sums each product's pending media sizes. calculateDownloadItems
 * then flattens that into rows: each category header is followed by its product rows, and
 * totalFileSizes is set along the way. The constructor registers the instance as a storage
 * listener, so every reported change reruns fetchItems and signals an update. Removing a row
 * deletes download items in storage and reports the removed row range to the list callback.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.model.Category;
import com.lorlerix.easyassembly.model.DownloadItem;
import com.lorlerix.easyassembly.model.Media;
import com.lorlerix.easyassembly.model.Original;
import com.lorlerix.easyassembly.persistence.DownloadItemsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View model of the items in the download basket.
 */
public class DownloadBasketViewModel extends BasketViewModel implements DownloadItemsListener {

    public DownloadBasketViewModel() {
        super();
        // Registration ties refreshes to storage: downloadItemsDidChange refetches on each change.
        storage.addDownloadItemsListener(this);
    }

    @Override
    public void fetchItems() {
        // fetch the download items from the storage
        ArrayList<Category> categories = new ArrayList<>();
        Map<Category, List<DownloadItem>> downloadItemsByCategory = new HashMap<>();
        Map<DownloadItem, Long> fileSizesByDownloadItem = new HashMap<>();

        List<DownloadItem> retrievedDownloadItems = storage.retrieveDownloadItems();
        for (DownloadItem downloadItem : retrievedDownloadItems) {
            // Calculate the size for every item. The size is the sum of the sizes of all original versions for every media belonging to product .
            long fileSize = 0;
            // Only media still to download or update count, so already downloaded files add
            // nothing to the size.
            List<Media> medias = storage.retrieveMediasToDownloadOrUpdateForProduct(downloadItem.getProduct());
            for (Media media : medias) {
                final Original original = media.getOriginal();
                fileSize += original.getSize();
            }
            fileSizesByDownloadItem.put(downloadItem, fileSize);

            // The list keeps categories in first-seen order; the map alone would lose that order.
            if (!categories.contains(downloadItem.getProduct().getCategory())) {
                categories.add(downloadItem.getProduct().getCategory());
            }

            // Get-or-create the category's list; putting it back is harmless when it already
            // existed.
            List<DownloadItem> items = downloadItemsByCategory.get(downloadItem.getProduct().getCategory());
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(downloadItem);
            downloadItemsByCategory.put(downloadItem.getProduct().getCategory(), items);
        }

        calculateDownloadItems(categories, downloadItemsByCategory, fileSizesByDownloadItem);
    }

    @Override
    public void onItemActionTriggered(BasketItem item) {
        // Every item action removes the item.
        removeBasketItem(item);
    }

    @Override
    public void onMenuActionTriggered() {
    }

    private void removeBasketItem(BasketItem item) {
        // indexOf uses BasketItem.equals, so a matching id pair finds the row even when it is a
        // different object.
        int position = basketItems.indexOf(item);
        if (position == -1) { // item was removed in the meantime
            fetchItems();
            callSignalUpdate();
        } else {
            int count = 1;   // assume that we only remove the item at position

            if (item.isCategory()) {
                // The range grows by the value storage returns for the category removal.
                count += storage.removeDownloadItemsForCategoryId(item.getCategoryId());
            } else {
                // productRowsInCategory counts the product rows in this category, including the
                // item itself. Example: the only product at position 5 also removes its header at
                // 4, so the range signalled is (4, 2).
                int productRowsInCategory = 0;
                for (BasketItem basketItem : basketItems) {
                    if (!basketItem.isCategory() && basketItem.getCategoryId().equals(item.getCategoryId())) {
                        productRowsInCategory++;
                    }
                }
                if (productRowsInCategory <= 1 && position > 0) {  // we will also remove the category item, adjust indexing
                    position--;
                    count++;
                }
                // This runs after the rows are counted, so the count reflects the list before
                // removal.
                storage.removeDownloadItemsForProductId(item.getProductId());
            }
            listViewModelCallback.signalItemRangeRemoved(position, count);
        }
    }

    private void calculateDownloadItems(ArrayList<Category> categories, Map<Category, List<DownloadItem>>
            downloadItemsByCategory, Map<DownloadItem, Long> fileSizesByDownloadItem) {

        ArrayList<BasketItem> basketItems = new ArrayList<>();
        // Reset before summing, because the field keeps its value from the previous fetch.
        totalFileSizes = 0;
        for (Category category : categories) {
            BasketItem categoryItem = new BasketItem(category.getId(), category.getName());
            long categoryFileSizes = 0;

            basketItems.add(categoryItem);

            // Never null: each category entered the list together with a map entry holding at
            // least one item.
            for (DownloadItem downloadItem : downloadItemsByCategory.get(category)) {
                // Example: products of 100 and 250 bytes give rows of 100 and 250 and a header of
                // 350, and 350 is added to the total.
                long itemFileSizes = fileSizesByDownloadItem.get(downloadItem);
                categoryFileSizes += itemFileSizes;
                BasketItem basketItem = new BasketItem(category.getId(), downloadItem.getProduct().getId(),
                        downloadItem.getName());
                basketItem.setSize(itemFileSizes);
                basketItems.add(basketItem);
            }

            totalFileSizes += categoryFileSizes;
            categoryItem.setSize(categoryFileSizes);
        }

        // Assigned only once the list is complete, so readers never see a half-built list.
        this.basketItems = basketItems;
    }

    @Override
    public void downloadItemsDidChange() {
        // Rebuilds the whole list rather than patching it, then tells the view to redraw.
        fetchItems();
        callSignalUpdate();
    }
}
