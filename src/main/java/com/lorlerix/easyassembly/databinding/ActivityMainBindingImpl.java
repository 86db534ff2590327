/*
 * Concrete binding for activity_main that locates its views once and tracks a single dirty flag.
 * The constructor maps the numbered views, clears the root's tag, tags the root and calls
 * invalidateAll, which sets the flag and schedules a rebind. executeBindings only resets the flag,
 * and hasPendingBindings reports whether that has happened yet.
 */
package com.lorlerix.easyassembly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.RestrictTo.Scope;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorlerix.easyassembly.R;

/**
 * This binding has no variables and no expressions, so a rebind only clears the dirty flag.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll narrows it to bit 1.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Index 0 is kept for the root LinearLayout, so ids start at 1. mapBindings puts each view
        // with one of these ids in the slot given here.
        sViewsWithIds.put(R.id.main_toolbar, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.bottom_navigation, 3);
    }

    @RestrictTo({Scope.LIBRARY_GROUP})
    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers above: 3 is the bottom navigation, 2 the fragment
        // container and 1 the toolbar.
        super(bindingComponent, root, 0, (BottomNavigationView)bindings[3], (FrameLayout)bindings[2], (Toolbar)bindings[1]);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this){
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this){
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        synchronized(this){
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
