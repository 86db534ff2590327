/*
 * Lists the products of one category as media cards, keyed by the category id and name passed in
 * its arguments. The view model comes from the application's shared state for that id, and the
 * action bar shows the category name with an up arrow. Selecting a card asks the host activity to
 * show that product's details and then records a navigation event.
 */
package com.lorlerix.easyassembly.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.model.Product;
import com.lorlerix.easyassembly.tracking.Trackable;
import com.lorlerix.easyassembly.tracking.TrackingConstants;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.viewmodel.MediaViewModel;

import javax.inject.Inject;

public class ProductsFragment extends MediaFragment<Product> implements Trackable {
    private static final String ARG_CATEGORY_ID = "categoryId";
    private static final String ARG_CATEGORY_NAME = "categoryName";

    @Inject
    TrackingManager trackingManager;

    /**
     * The category id and name are stored as fragment arguments, which every later call reads
     * back, so both survive recreation of the fragment.
     */
    public static ProductsFragment newInstance(String categoryId, String categoryName) {
        ProductsFragment fragment = new ProductsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_ID, categoryId);
        args.putString(ARG_CATEGORY_NAME, categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // trackingManager stays null until this injection, so nothing may track before it.
        BlumApplication.getInstance().getComponents().inject(this);
    }

    /**
     * Looked up again in the application state on each call rather than stored, using the category
     * id from the arguments.
     */
    @Override
    protected MediaViewModel<Product> getViewModel() {
        final String categoryId = getArguments().getString(ARG_CATEGORY_ID);
        return BlumApplication.getInstance().getState().getProductsViewModelForCategoryId(categoryId);
    }

    /**
     * The host activity must implement ProductsFragmentCallback; it is told to present the details
     * before the navigation from this category's path to the product is tracked.
     */
    @Override
    protected void onCardSelected(Product product, int position) {
        ((ProductsFragmentCallback) getActivity()).signalPresentDetailsForProduct(product.getCategory().getId(), product.getId());
        trackingManager.trackNavigation(getElementPath(), TrackingConstants.product(product.getCategory().getId(), product.getId()), TrackingPayloadBuilder.Category.LIST_ITEM, TrackingPayloadBuilder.Action.CLICK);
    }

    @Override
    protected void updateActionBar(AppCompatActivity activity) {
        // The title comes from the arguments, the icon is cleared, and the up arrow is enabled on
        // the activity's shared action bar.
        activity.getSupportActionBar().setTitle(getArguments().getString(ARG_CATEGORY_NAME));
        activity.getSupportActionBar().setIcon(null);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public String getElementPath() {
        // The path is built from the category id alone, so all products of one category share it.
        return TrackingConstants.category(getArguments().getString(ARG_CATEGORY_ID));
    }

    public interface ProductsFragmentCallback {
        void signalPresentDetailsForProduct(String categoryId, String productId);
    }
}
