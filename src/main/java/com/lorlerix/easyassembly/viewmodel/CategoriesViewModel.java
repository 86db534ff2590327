/*
 * Lists categories straight from storage: the constructor runs injection so that the inherited
 * storage field is set, and each getItems call queries storage again.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.model.Category;

import java.util.List;

public class CategoriesViewModel extends MediaViewModel<Category> {

    public CategoriesViewModel() {
        BlumApplication.getInstance().getComponents().inject(this);
    }

    @Override
    public List<Category> getItems() {
        return storage.retrieveCategories();
    }
}
