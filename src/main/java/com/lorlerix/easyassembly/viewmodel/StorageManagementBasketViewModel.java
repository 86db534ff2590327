/*
 * Lists the categories and products that have downloaded files on the device, with the disk size
 * of each row, and lets the user select rows and delete those files. fetchItems reads from storage
 * and groups products by category in ascending order. calculateDownloadItems flattens the groups
 * into basketItems, placing a category header row before its products. selectedItems holds the
 * selection state: toggling a row keeps category and product selections consistent, and
 * onMenuActionTriggered deletes the files of selected products, then clears the selection.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.Category;
import com.lorlerix.easyassembly.model.Media;
import com.lorlerix.easyassembly.model.Product;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Model for the storage management basket.
 */
public class StorageManagementBasketViewModel extends BasketViewModel {

  /**
   * Category header rows and product rows share this set, so getCheckedItemsCount counts selected
   * headers as well as products.
   */
  private Set<BasketItem> selectedItems = new HashSet<>();

  @Override
  public void fetchItems() {
    // Two categories with the same order value compare as the same key, so their products end up
    // in one list under whichever of them was added first.
    SortedMap<Category, List<Product>> productsByCategory = new TreeMap<>(new Comparator<Category>() {
      @Override
      public int compare(Category category1, Category category2) {
        return category1.getOrder() - category2.getOrder();
      }
    });
    Map<Product, Long> fileSizesByProduct = new HashMap<>();

    List<Product> retrievedProducts = storage.retrieveProductsWithDownloadedFiles();
    for (Product product : retrievedProducts) {
      // Only media whose file is downloaded add to the size. With one downloaded 3 MB file and one
      // missing 5 MB file, the product shows 3 MB; a product with none still gets a row of size 0.
      long fileSize = 0L;
      for (Media media : storage.retrieveMediasForProduct(product)) {
        if (storage.hasDownloadedFile(media)) {
          fileSize += media.getOriginal().getLocalSize();
        }
      }

      fileSizesByProduct.put(product, fileSize);
      List<Product> items = productsByCategory.get(product.getCategory());
      // Creates the category's list on first sight; putting an existing list back afterwards
      // changes nothing.
      if (items == null) {
        items = new ArrayList<>();
      }
      items.add(product);
      productsByCategory.put(product.getCategory(), items);
    }

    calculateDownloadItems(productsByCategory, fileSizesByProduct);
  }

  private void calculateDownloadItems(Map<Category, List<Product>> productsByCategory, Map<Product,
      Long> fileSizesByProduct) {

    ArrayList<BasketItem> basketItems = new ArrayList<>();
    BasketItem categoryItem;
    // Reset before summing so that repeated fetches do not add onto the previous total.
    totalFileSizes = 0L;

    // The TreeMap's key set iterates in comparator order, so headers appear by ascending getOrder.
    for (Category category : productsByCategory.keySet()) {
      categoryItem = new BasketItem(category.getId(), category.getName());
      long categoryFileSizes = 0L;
      basketItems.add(categoryItem);

      for (Product product : productsByCategory.get(category)) {

        // Every product here was given a size in fetchItems, so unboxing never meets a missing
        // entry.
        long itemFileSizes = fileSizesByProduct.get(product);
        categoryFileSizes += itemFileSizes;

        BasketItem basketItem = new BasketItem(category.getId(), product.getId(), product.getName());

        basketItem.setSize(itemFileSizes);
        basketItems.add(basketItem);
      }

      totalFileSizes += categoryFileSizes;
      // The header row was added before its products but gets its size only after they are summed.
      // Products of 2 MB and 3 MB give the header 5 MB and add 5 MB to totalFileSizes.
      categoryItem.setSize(categoryFileSizes);
    }

    // Replaces the rows wholesale; selectedItems is not cleared here.
    this.basketItems = basketItems;

  }

  @Override
  public void onItemActionTriggered(BasketItem item) {
    // Each tap toggles the row: a selected row is deselected and any other row is selected.
    if (selectedItems.contains(item)) {
      removeFromSelection(item);
    } else {
      addToSelection(item);
    }
  }

  private void addToSelection(BasketItem item) {
    selectedItems.add(item);

    // Selecting a category also selects every product row with the same category id.
    if (item.isCategory()) {
      for (BasketItem basketItem : basketItems) {
        if (!basketItem.isCategory() && item.getCategoryId().equals(basketItem.getCategoryId())) {
          selectedItems.add(basketItem);
        }
      }
    } else {
      // Count product items of this category
      int numberItemsOfCategory = 0;
      for (BasketItem basketItem : basketItems) {
        if (!basketItem.isCategory() && item.getCategoryId().equals(basketItem.getCategoryId())) {
          numberItemsOfCategory++;
        }
      }
      // Count selected product items of this category
      int numberSelectedItemsOfCategory = 0;
      for (BasketItem selectedItem : selectedItems) {
        if (!selectedItem.isCategory() && item.getCategoryId().equals(selectedItem.getCategoryId())) {
          numberSelectedItemsOfCategory++;
        }
      }

      // If all product items of this category are selected, also select the category
      if (numberItemsOfCategory == numberSelectedItemsOfCategory) {
        for (BasketItem basketItem : basketItems) {
          if (basketItem.isCategory() && item.getCategoryId().equals(basketItem.getCategoryId())) {
            selectedItems.add(basketItem);
          }
        }
      }
    }

    viewModelCallback.signalUpdate();
    listViewModelCallback.signalItemRangeChanged(0, basketItems.size());
  }

  private void removeFromSelection(BasketItem item) {
    // Deselecting a category drops all its products. Deselecting a product drops its header, since
    // the category is no longer fully selected.
    if (item.isCategory()) {
      for (BasketItem basketItem : basketItems) {
        if (!basketItem.isCategory() && item.getCategoryId().equals(basketItem.getCategoryId())) {
          selectedItems.remove(basketItem);
        }
      }
    } else {
      for (BasketItem basketItem : basketItems) {
        if (basketItem.isCategory() && item.getCategoryId().equals(basketItem.getCategoryId())) {
          selectedItems.remove(basketItem);
        }
      }
    }

    selectedItems.remove(item);
    viewModelCallback.signalUpdate();
    listViewModelCallback.signalItemRangeChanged(0, basketItems.size());
  }

  @Override
  public void onMenuActionTriggered() {
    BlumApplication application = BlumApplication.getInstance();
    application.trackEvent(
        application.getBaseContext().getString(R.string.ga_manage_storage_tracking_category),
        application.getBaseContext().getString(R.string.ga_manage_storage_delete_action),
        null);
    // Only product rows trigger deletion; a selected header's products are already in the set
    // through addToSelection.
    for (BasketItem item : selectedItems) {
      if (!item.isCategory()) {
        Product product = storage.retrieveProductWithId(item.getProductId());

        storage.removeFilesOfProduct(product);
      }
    }
    // basketItems and their sizes are not rebuilt here; they change only when fetchItems runs
    // again.
    selectedItems.clear();
    listViewModelCallback.signalItemRangeChanged(0, basketItems.size());
  }

  @Override
  public boolean isDownloadable() {
    // This basket removes downloaded files rather than downloading them.
    return false;
  }

  @Override
  public boolean isItemChecked(BasketItem item) {
    return selectedItems.contains(item);
  }

  @Override
  public int getCheckedItemsCount() {
    return selectedItems.size();
  }
}
