/*
 * Concrete binding for activity_setup that finds its views once, through mapBindings. It has no
 * variables and no observed fields, so a rebind only clears the dirty flag. Lookup ids fill slots
 * 1 to 7 of the bindings array, and slot 0 holds the CoordinatorLayout root. The private
 * constructor casts each slot to the field it fills.
 */
package com.lorlerix.easyassembly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.RestrictTo.Scope;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.ui.helper.NonSwipeableViewPager;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ActivitySetupBindingImpl extends ActivitySetupBinding {
    /**
     * Starts with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll narrows it to 1. Every read and write of this field is guarded by this.
     */
    private long mDirtyFlags = -1L;
    private final CoordinatorLayout rootLayout;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each slot number must match a cast in the private constructor. For example, pager takes
        // slot 1, so bindings[1] becomes the pager argument; renumbering one side alone breaks the
        // casts.
        sViewsWithIds.put(R.id.pager, 1);
        sViewsWithIds.put(R.id.bottom_bar, 2);
        sViewsWithIds.put(R.id.back_button, 3);
        sViewsWithIds.put(R.id.view_pager_indicator, 4);
        sViewsWithIds.put(R.id.next_button, 5);
        sViewsWithIds.put(R.id.progress_container, 6);
        sViewsWithIds.put(R.id.progress_wheel, 7);
    }

    @RestrictTo({Scope.LIBRARY_GROUP})
    public ActivitySetupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length: the root at index 0 plus the seven id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivitySetupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button)bindings[3], (RelativeLayout)bindings[2], (Button)bindings[5], (NonSwipeableViewPager)bindings[1], (RelativeLayout)bindings[6], (ProgressWheel)bindings[7], (LinearLayout)bindings[4]);
        this.rootLayout = (CoordinatorLayout)bindings[0];
        // Clears the root's tag once mapBindings has used it. setRootTag then stores this binding
        // on root, so a later bind on the same view finds it.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so executeBindings runs once after
        // construction.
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
            // True from construction until executeBindings has cleared the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        synchronized(this){
            // Only resets the flags, because there are no variables whose values could be written
            // to views.
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing, and returns true whatever the id or value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are registered, so no change can mark this binding dirty.
        return false;
    }
}
