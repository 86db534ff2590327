/*
 * Binds a layout whose root LinearLayout is exposed as sortLayout, and tracks one dirty bit under
 * the instance lock. The constructor maps the root's views and clears the root's tag. It then
 * marks everything dirty, so a first rebind is scheduled. hasPendingBindings reports that bit
 * until executeBindings resets it to zero.
 */
package com.lorlerix.easyassembly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.RestrictTo.Scope;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * This binding has no variables and no expressions, so a rebind only clears the dirty flag.
 */
public class LayoutSortContainerBindingImpl extends LayoutSortContainerBinding {
    /**
     * Starts with all bits set, and the constructor's invalidateAll narrows it to bit 1; 0 means
     * nothing is pending.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @RestrictTo({Scope.LIBRARY_GROUP})
    public LayoutSortContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for one slot, with no includes and no id map, so slot 0 receives the
        // root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LayoutSortContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout)bindings[0]);
        // The tag left by mapping is cleared before setRootTag tags the root with this binding.
        this.sortLayout.setTag(null);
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
        // Accepts any id and reports it as handled, although nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change can mark the binding dirty.
        return false;
    }
}
