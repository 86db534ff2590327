/*
 * Works out, for a list of products, how their pending downloads and updates relate to the
 * download basket kept in Storage, and turns that into either a basket icon or a basket change.
 * statusFor is the core: it compares the products that still need a download or update with the
 * products referenced by stored download items, and sorts the result into a DownloadBasketStatus.
 * The icon methods map that status to a drawable, and the action methods map it to removing or
 * adding download items. Every status computation reads the stored download items afresh.
 */
package com.lorlerix.easyassembly.ui.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.Category;
import com.lorlerix.easyassembly.model.DownloadItem;
import com.lorlerix.easyassembly.model.Product;
import com.lorlerix.easyassembly.persistence.Storage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadBasketHelper {
    /**
     * All* means every product needing work is in the basket, Some* means at least one is,
     * *ToSchedule means none is, and Downloaded means no product needs a download or update.
     */
    public enum DownloadBasketStatus {
        AllDownloadsScheduled,
        AllUpdatesScheduled,
        AllDownloadsAndUpdatesScheduled,
        SomeDownloadsScheduled,
        SomeUpdatesScheduled,
        SomeDownloadsAndUpdatesScheduled,
        DownloadsToSchedule,
        UpdatesToSchedule,
        DownloadsAndUpdatesToSchedule,
        Downloaded
    }

    /**
     * Only used to load drawables for the icon methods.
     */
    private Context context;
    private Storage storage;

    public DownloadBasketHelper(Context context, Storage storage) {
        this.context = context;
        this.storage = storage;
    }

    @Nullable
    public Drawable fetchBasketStateForApp(boolean inverted) {
        // Passes every product Storage returns, so the app-wide icon reflects all of them.
        List<Product> products = storage.retrieveProducts();
        return fetchBasketStateDrawable(products, inverted);
    }

    @Nullable
    public Drawable fetchBasketStateDrawableForCategory(Category category, boolean inverted) {
        List<Product> products = storage.retrieveProductsForCategory(category);
        return fetchBasketStateDrawable(products, inverted);
    }

    @Nullable
    public Drawable fetchBasketStateDrawableForProduct(Product product, boolean inverted) {
        // Wraps the single product in a list so the same status logic applies; for one product the
        // result is All*, *ToSchedule or Downloaded, never Some*.
        List<Product> products = new ArrayList<Product>();
        products.add(product);
        return fetchBasketStateDrawable(products, inverted);
    }

    public DownloadBasketStatus statusFor(List<Product> products) {
        Set<Product> productsWithDownloadsOrUpdates = productsWithUpdatesOrDownloads(products);
        Set<Product> productsInCart = productsInCart();

        // Copied first so retainAll does not change the set of products needing work, which
        // containsAll still reads. Membership relies on Product's equals and hashCode, as with any
        // HashSet.
        Set<Product> intersection = new HashSet<Product>(productsWithDownloadsOrUpdates);
        intersection.retainAll(productsInCart);

        // Also true when no product needs work, because an empty set is contained in any set; both
        // flags below are then false, so this branch falls through to Downloaded.
        boolean containsAll = productsInCart.containsAll(productsWithDownloadsOrUpdates);
        boolean containsSome = intersection.size() > 0;
        // Both flags are taken over the whole list, not just the basket, and choose between
        // Downloads, Updates and DownloadsAndUpdates in every group below.
        boolean containsAnyOutdatedProducts = containsAnyUpdates(products);
        boolean containsAnyAvailableProducts = containsAnyDownloadableContentThatIsNoUpdate(products);

        if (containsAll) {
            if (containsAnyAvailableProducts && (containsAnyOutdatedProducts == false)) {
                return DownloadBasketStatus.AllDownloadsScheduled;
            }

            if ((containsAnyAvailableProducts == false) && containsAnyOutdatedProducts) {
                return DownloadBasketStatus.AllUpdatesScheduled;
            }

            if (containsAnyAvailableProducts && containsAnyOutdatedProducts) {
                return DownloadBasketStatus.AllDownloadsAndUpdatesScheduled;
            }
        }

        // Reached when some but not all products needing work are in the basket. Example: A is not
        // downloaded, B is downloaded with an update, and only A is in the basket; the set is {A,
        // B}, the intersection {A}, both flags are true, so the result is
        // SomeDownloadsAndUpdatesScheduled.
        if (containsSome) {
            if (containsAnyAvailableProducts && (containsAnyOutdatedProducts == false)) {
                return DownloadBasketStatus.SomeDownloadsScheduled;
            }

            if ((containsAnyAvailableProducts == false) && containsAnyOutdatedProducts) {
                return DownloadBasketStatus.SomeUpdatesScheduled;
            }

            if (containsAnyAvailableProducts && containsAnyOutdatedProducts) {
                return DownloadBasketStatus.SomeDownloadsAndUpdatesScheduled;
            }
        }

        // Here no product needing work is in the basket.
        return containsAnyAvailableProducts && (containsAnyOutdatedProducts == false) ? DownloadBasketStatus.DownloadsToSchedule :
                (containsAnyAvailableProducts == false) && containsAnyOutdatedProducts ? DownloadBasketStatus.UpdatesToSchedule :
                        containsAnyAvailableProducts && containsAnyOutdatedProducts ? DownloadBasketStatus.DownloadsAndUpdatesToSchedule :
                                DownloadBasketStatus.Downloaded;  // no downloadable products or updates in this basket
    }

    /**
     * Recomputes the status from storage, then removes the download items for these products when
     * all were scheduled and adds items for them otherwise; Downloaded changes nothing.
     */
    public void handleBasketActionFor(List<Product> products) {
        DownloadBasketStatus status = statusFor(products);

        switch (status) {
            case AllDownloadsScheduled:
                storage.removeDownloadItemsForProducts(products);
                break;
            case AllUpdatesScheduled:
                storage.removeDownloadItemsForProducts(products);
                break;
            case AllDownloadsAndUpdatesScheduled:
                storage.removeDownloadItemsForProducts(products);
                break;
            case SomeDownloadsScheduled:
                storage.addDownloadItems(products);
                break;
            case SomeUpdatesScheduled:
                storage.addDownloadItems(products);
                break;
            case SomeDownloadsAndUpdatesScheduled:
                storage.addDownloadItems(products);
                break;
            case DownloadsToSchedule:
                storage.addDownloadItems(products);
                break;
            case UpdatesToSchedule:
                storage.addDownloadItems(products);
                break;
            case DownloadsAndUpdatesToSchedule:
                storage.addDownloadItems(products);
                break;
            default:
                break;
        }
    }

    /**
     * Same mapping as handleBasketActionFor but with a status the caller already holds; if storage
     * changed since that status was computed, the action follows the passed status, not the
     * current one.
     */
    public void handleBasketActionForStatus(DownloadBasketStatus status, List<Product> products) {
        switch (status) {
            case AllDownloadsScheduled:
                storage.removeDownloadItemsForProducts(products);
                break;
            case AllUpdatesScheduled:
                storage.removeDownloadItemsForProducts(products);
                break;
            case AllDownloadsAndUpdatesScheduled:
                storage.removeDownloadItemsForProducts(products);
                break;
            case SomeDownloadsScheduled:
                storage.addDownloadItems(products);
                break;
            case SomeUpdatesScheduled:
                storage.addDownloadItems(products);
                break;
            case SomeDownloadsAndUpdatesScheduled:
                storage.addDownloadItems(products);
                break;
            case DownloadsToSchedule:
                storage.addDownloadItems(products);
                break;
            case UpdatesToSchedule:
                storage.addDownloadItems(products);
                break;
            case DownloadsAndUpdatesToSchedule:
                storage.addDownloadItems(products);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null for Downloaded, since the default branch leaves drawable unset; callers must
     * handle a missing icon.
     */
    @Nullable
    private Drawable fetchBasketStateDrawable(List<Product> products, boolean inverted) {
        Drawable drawable = null;
        DownloadBasketStatus status = statusFor(products);

        switch (status) {
            case AllDownloadsScheduled:
                // Each status has a normal and an inverted variant of its icon, chosen by the
                // inverted flag.
                drawable = inverted ? drawable(R.drawable.download_all_selected_inverted) : drawable(R.drawable.download_all_selected);
                break;
            case AllUpdatesScheduled:
                drawable = inverted ? drawable(R.drawable.update_all_inverted) : drawable(R.drawable.update_all_selected);
                break;
            case AllDownloadsAndUpdatesScheduled:
                drawable = inverted ? drawable(R.drawable.download_update_selected_inverted) : drawable(R.drawable.download_update_selected);
                break;
            case SomeDownloadsScheduled:
                drawable = inverted ? drawable(R.drawable.download_some_selected_inverted) : drawable(R.drawable.download_some_selected);
                break;
            case SomeUpdatesScheduled:
                drawable = inverted ? drawable(R.drawable.update_some_inverted) : drawable(R.drawable.update_some);
                break;
            case SomeDownloadsAndUpdatesScheduled:
                drawable = inverted ? drawable(R.drawable.download_update_some_inverted) : drawable(R.drawable.download_update_some);
                break;
            case DownloadsToSchedule:
                drawable = inverted ? drawable(R.drawable.download_inverted) : drawable(R.drawable.download);
                break;
            case UpdatesToSchedule:
                drawable = inverted ? drawable(R.drawable.update_inverted) : drawable(R.drawable.update);
                break;
            case DownloadsAndUpdatesToSchedule:
                drawable = inverted ? drawable(R.drawable.download_update_inverted) : drawable(R.drawable.download_update);
                break;
            default:
                break;
        }
        return drawable;
    }

    /**
     * Skips only products that are downloaded and have no update; a product that is not downloaded
     * or has an update available is kept.
     */
    private Set<Product> productsWithUpdatesOrDownloads(List<Product> products) {
        Set<Product> productsWithDownloadsOrUpdates = new HashSet<Product>();

        for (Product product : products) {
            if (product.isDownloaded() && (product.isUpdateAvailable() == false)) {
                continue;
            }

            productsWithDownloadsOrUpdates.add(product);
        }

        return productsWithDownloadsOrUpdates;
    }

    /**
     * Products referenced by the stored download items; duplicates collapse because of the set.
     */
    private Set<Product> productsInCart() {
        Set<Product> productsInCart = new HashSet<Product>();
        List<DownloadItem> downloadItems = storage.retrieveDownloadItems();

        for (DownloadItem item : downloadItems) {
            productsInCart.add(item.getProduct());
        }

        return productsInCart;
    }

    /**
     * Stops at the first product with an update available; an empty list gives false.
     */
    private boolean containsAnyUpdates(List<Product> products) {
        boolean containsAnyUpdates = false;

        for (Product product : products) {
            if (product.isUpdateAvailable()) {
                containsAnyUpdates = true;
                break;
            }
        }

        return containsAnyUpdates;
    }

    /**
     * Counts only products not yet downloaded and without an update flag; a product that is not
     * downloaded but has an update available counts as an update, not a download.
     */
    private boolean containsAnyDownloadableContentThatIsNoUpdate(List<Product> products) {
        boolean containsAnyDownloads = false;

        for (Product product : products) {
            if ((product.isDownloaded() == false) && (product.isUpdateAvailable() == false)) {
                containsAnyDownloads = true;
                break;
            }
        }

        return containsAnyDownloads;
    }

    /**
     * Loads the resource through ContextCompat using the context given to the constructor.
     */
    private Drawable drawable(int iconId) {
        return ContextCompat.getDrawable(context, iconId);
    }
}
