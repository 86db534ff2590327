package com.lorlerix.easyassembly;

import com.lorlerix.easyassembly.viewmodel.CategoriesViewModel;
import com.lorlerix.easyassembly.viewmodel.FoldersViewModel;
import com.lorlerix.easyassembly.viewmodel.ProductsViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The view models of the library and favourites tabs, kept for the life of the app: one for the
 * categories, one per category for its products, one for the folders. Each is created on first
 * request.
 */
public class ApplicationState {

    private CategoriesViewModel categoriesViewModel;
    private final Map<String, ProductsViewModel> productsViewModels = new HashMap<>();
    private FoldersViewModel foldersViewModel;

    public CategoriesViewModel getCategoriesViewModel() {
        if (categoriesViewModel == null) {
            categoriesViewModel = new CategoriesViewModel();
        }
        return categoriesViewModel;
    }

    public ProductsViewModel getProductsViewModelForCategoryId(String categoryId) {
        ProductsViewModel productsViewModel = productsViewModels.get(categoryId);
        if (productsViewModel == null) {
            productsViewModel = new ProductsViewModel();
            productsViewModel.setCategoryId(categoryId);
            productsViewModels.put(categoryId, productsViewModel);
        }
        return productsViewModel;
    }

    public FoldersViewModel getFoldersViewModel() {
        if (foldersViewModel == null) {
            foldersViewModel = new FoldersViewModel();
        }
        return foldersViewModel;
    }
}
