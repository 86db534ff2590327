/*
 * Media-backed list of the products in one category, with dependencies injected in the
 * constructor. getItems reads from Storage and needs setCategoryId called first.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.model.Product;

import java.util.List;

public class ProductsViewModel extends MediaViewModel<Product> {

    private String categoryId;

    public ProductsViewModel() {

        BlumApplication.getInstance().getComponents().inject(this);
    }

    @Override
    public List<Product> getItems() {

        if (categoryId == null) {

            // Failing fast here keeps a null category id from being passed to the storage query.
            throw new IllegalStateException("Call setCategoryId first");
        }

        return storage.retrieveProductsForCategoryId(categoryId);
    }

    // region - Setters
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
