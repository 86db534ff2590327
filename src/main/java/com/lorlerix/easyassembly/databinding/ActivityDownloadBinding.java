/*
 * Binds the activity_download layout and fills one text view from a string resource. The
 * constructor maps eleven slots of the view tree into fields, then invalidateAll sets dirty bit
 * 0x1 and schedules a rebind. When executeBindings runs, it takes the flags and, because that bit
 * is set, writes the download_product_status_text string into downloadBasketProductStatusTextView.
 * A later executeBindings with no new invalidateAll finds the bit clear and leaves the text alone.
 * Every inflate and bind helper reaches the constructor only after bind has checked the root tag.
 */
package com.lorlerix.easyassembly.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlerix.easyassembly.R;

public class ActivityDownloadBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 has no entry here: mapBindings finds the status text view through its own binding tag
     * instead of an id, which is why the constructor clears that tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.main_toolbar, 2);
        sViewsWithIds.put(R.id.progress_container, 3);
        sViewsWithIds.put(R.id.progress_wheel, 4);
        sViewsWithIds.put(R.id.download_progress_percent_text_view, 5);
        sViewsWithIds.put(R.id.download_progress_mb_text_view, 6);
        sViewsWithIds.put(R.id.product_name_container, 7);
        sViewsWithIds.put(R.id.download_basket_product_name_text_view, 8);
        sViewsWithIds.put(R.id.download_basket_product_mb_text_view, 9);
        sViewsWithIds.put(R.id.cancel_download_basket_button, 10);
    }
    // views
    @NonNull
    public final android.widget.Button cancelDownloadBasketButton;
    @NonNull
    public final android.widget.TextView downloadBasketProductMbTextView;
    @NonNull
    public final android.widget.TextView downloadBasketProductNameTextView;
    @NonNull
    public final android.widget.TextView downloadBasketProductStatusTextView;
    @NonNull
    public final me.grantland.widget.AutofitTextView downloadProgressMbTextView;
    @NonNull
    public final me.grantland.widget.AutofitTextView downloadProgressPercentTextView;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout mainLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar mainToolbar;
    @NonNull
    public final android.widget.LinearLayout productNameContainer;
    @NonNull
    public final android.widget.RelativeLayout progressContainer;
    @NonNull
    public final com.pnikosis.materialishprogress.ProgressWheel progressWheel;
    /**
     * All bits set at first, so hasPendingBindings returns true until the first executeBindings
     * has run.
     */
    private long mDirtyFlags = -1L;

    public ActivityDownloadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the root at 0, the tagged status view at 1, and the nine mapped ids at 2
        // to 10, for example the cancel button at 10.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.cancelDownloadBasketButton = (android.widget.Button) bindings[10];
        this.downloadBasketProductMbTextView = (android.widget.TextView) bindings[9];
        this.downloadBasketProductNameTextView = (android.widget.TextView) bindings[8];
        this.downloadBasketProductStatusTextView = (android.widget.TextView) bindings[1];
        // The binding tag has been used to locate this view, so it is removed from the view.
        this.downloadBasketProductStatusTextView.setTag(null);
        this.downloadProgressMbTextView = (me.grantland.widget.AutofitTextView) bindings[6];
        this.downloadProgressPercentTextView = (me.grantland.widget.AutofitTextView) bindings[5];
        this.mainLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.mainToolbar = (android.support.v7.widget.Toolbar) bindings[2];
        this.productNameContainer = (android.widget.LinearLayout) bindings[7];
        this.progressContainer = (android.widget.RelativeLayout) bindings[3];
        this.progressWheel = (com.pnikosis.materialishprogress.ProgressWheel) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this layout uses; setting it makes the next pass
                // rewrite the status text.
                mDirtyFlags = 0x1L;
        }
        // requestRebind leaves executeBindings to the binding's next pass, so the text appears on
        // that pass and not during construction.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable id is handled, so this returns false for every id and value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock makes each invalidation produce at most one text
        // write, and hasPendingBindings returns false afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs on the first pass and after each later invalidateAll, and is skipped otherwise. The
        // string is read from the root view's resources, so it follows the configuration that is
        // current at that time.
        if ((dirtyFlags & 0x1L) != 0) {
                TextViewBindingAdapter.setText(this.downloadBasketProductStatusTextView, getRoot().getResources().getString(R.string.download_product_status_text));
            }
    }
    @NonNull
    public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDownloadBinding)DataBindingUtil.<ActivityDownloadBinding>inflate(inflater, R.layout.activity_download, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the tag is
        // checked.
        return bind(inflater.inflate(R.layout.activity_download, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDownloadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDownloadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one without a tag, fails this check and causes an
        // exception that shows the tag that was found.
        if (!"layout/activity_download_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDownloadBinding(bindingComponent, view);
    }
}
