/*
 * Shows categories from a view model shared through application state. On a card tap it hands the
 * category to the host activity and tracks the navigation under the "/library" path. The tracking
 * manager is injected in onCreate, so card taps rely on onCreate having run.
 */
package com.lorlerix.easyassembly.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.Category;
import com.lorlerix.easyassembly.tracking.Trackable;
import com.lorlerix.easyassembly.tracking.TrackingConstants;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.viewmodel.MediaViewModel;

import javax.inject.Inject;

public class CategoriesFragment
        extends MediaFragment<Category>
        implements Trackable {

    @Inject
    TrackingManager trackingManager;

    @Override
    public void onCreate(
            @Nullable
                    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BlumApplication.getInstance().getComponents().inject(this);
    }

    @Override
    protected MediaViewModel<Category> getViewModel() {
        // The view model lives in application state, not in this fragment, so its data outlives
        // the fragment.
        return BlumApplication.getInstance().getState().getCategoriesViewModel();
    }

    /**
     * The host activity must implement CategorySelectedListener, or the cast fails with
     * ClassCastException. The listener is told first, then the navigation to the category id path
     * is tracked.
     */
    @Override
    protected void onCardSelected(
            Category category,
            int position) {
        ((CategorySelectedListener) getActivity()).onCategorySelected(category);
        trackingManager.trackNavigation(getElementPath(), TrackingConstants.category(category.getId()), TrackingPayloadBuilder.Category.LIST_ITEM, TrackingPayloadBuilder.Action.CLICK);
    }

    @Override
    protected void updateActionBar(AppCompatActivity activity) {
        activity.getSupportActionBar().setTitle(null);
        activity.getSupportActionBar().setIcon(R.drawable.ic_logo);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public String getElementPath() {
        return "/library";
    }

    public interface CategorySelectedListener {

        void onCategorySelected(Category category);
    }
}
