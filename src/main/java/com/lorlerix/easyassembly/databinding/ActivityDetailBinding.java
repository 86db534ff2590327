/*
 * Binds the activity_detail layout. The constructor walks the inflated view tree once through
 * mapBindings and stores each view listed in sViewsWithIds in a public final field. Every static
 * inflate and bind helper reaches that constructor only after bind has checked the root tag. The
 * layout has no variables or expressions, so setVariable accepts nothing and executeBindings only
 * clears the dirty flag that invalidateAll sets.
 */
package com.lorlerix.easyassembly.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlerix.easyassembly.R;

public class ActivityDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, so the
     * twelve ids fill slots 1 to 12.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.main_toolbar, 1);
        sViewsWithIds.put(android.R.id.title, 2);
        sViewsWithIds.put(R.id.sliding_layout, 3);
        sViewsWithIds.put(R.id.top_layout, 4);
        sViewsWithIds.put(R.id.download_status_text_view, 5);
        sViewsWithIds.put(R.id.live_support_layout, 6);
        sViewsWithIds.put(R.id.imageView2, 7);
        sViewsWithIds.put(R.id.live_support_text_view, 8);
        sViewsWithIds.put(R.id.live_support_button, 9);
        sViewsWithIds.put(R.id.detail_recycler_view, 10);
        sViewsWithIds.put(R.id.edit_layout, 11);
        sViewsWithIds.put(R.id.add_to_folder_button, 12);
    }
    // views
    @NonNull
    public final android.widget.Button addToFolderButton;
    @NonNull
    public final android.support.v7.widget.RecyclerView detailRecyclerView;
    @NonNull
    public final android.widget.TextView downloadStatusTextView;
    @NonNull
    public final android.widget.RelativeLayout editLayout;
    @NonNull
    public final android.widget.ImageView imageView2;
    @NonNull
    public final android.widget.Button liveSupportButton;
    @NonNull
    public final android.widget.LinearLayout liveSupportLayout;
    @NonNull
    public final android.widget.TextView liveSupportTextView;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout mainLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar mainToolbar;
    @NonNull
    public final com.sothree.slidinguppanel.SlidingUpPanelLayout slidingLayout;
    @NonNull
    public final me.grantland.widget.AutofitTextView title;
    @NonNull
    public final android.widget.FrameLayout topLayout;
    /**
     * Starts with all bits set, so a fresh binding reports pending work; invalidateAll narrows it
     * to bit 0x1, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // An array length of 13 covers the root at index 0 plus the twelve mapped ids; for example
        // R.id.main_toolbar is mapped to 1, so bindings[1] is cast to Toolbar below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.addToFolderButton = (android.widget.Button) bindings[12];
        this.detailRecyclerView = (android.support.v7.widget.RecyclerView) bindings[10];
        this.downloadStatusTextView = (android.widget.TextView) bindings[5];
        this.editLayout = (android.widget.RelativeLayout) bindings[11];
        this.imageView2 = (android.widget.ImageView) bindings[7];
        this.liveSupportButton = (android.widget.Button) bindings[9];
        this.liveSupportLayout = (android.widget.LinearLayout) bindings[6];
        this.liveSupportTextView = (android.widget.TextView) bindings[8];
        this.mainLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // The root's layout tag has done its job once bind has checked it, so it is cleared before
        // setRootTag links the root to this binding.
        this.mainLayout.setTag(null);
        this.mainToolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.slidingLayout = (com.sothree.slidinguppanel.SlidingUpPanelLayout) bindings[3];
        this.title = (me.grantland.widget.AutofitTextView) bindings[2];
        this.topLayout = (android.widget.FrameLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with executeBindings, which reads and clears
        // the flags under the same lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
     * No variable id is handled, so this returns false for every id and value, which tells the
     * caller the variable is not part of this layout.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDetailBinding)DataBindingUtil.<ActivityDetailBinding>inflate(inflater, com.lorlerix.easyassembly.R.layout.activity_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs the result through bind so it
        // passes the same tag check.
        return bind(inflater.inflate(com.lorlerix.easyassembly.R.layout.activity_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views from any other layout. A view with no tag also fails, since equals(null)
        // is false, and the message shows the tag that was found.
        if (!"layout/activity_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDetailBinding(bindingComponent, view);
    }
}
