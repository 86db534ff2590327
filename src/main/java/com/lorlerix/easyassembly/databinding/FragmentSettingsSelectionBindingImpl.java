/*
 * Concrete binding for fragment_settings_selection, with a RelativeLayout root and the blum_empty
 * layout included as a child binding. Each lifecycle step passes through to emptyView after acting
 * locally: invalidation, pending checks, setting the lifecycle owner and running bindings. Dirty
 * flag 2 records a full invalidation and flag 1 records a change reported by the child.
 * executeBindings clears both flags before running the child's own pending bindings.
 */
package com.lorlerix.easyassembly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.RestrictTo.Scope;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlerix.easyassembly.R;

public class FragmentSettingsSelectionBindingImpl extends FragmentSettingsSelectionBinding {
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[]{"blum_empty"}, new int[]{1}, new int[]{R.layout.blum_empty});
        // The swipe container and recycler view take slots 2 and 3, after the include's slot 1.
        sViewsWithIds.put(R.id.swipe_container, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    @RestrictTo({Scope.LIBRARY_GROUP})
    public FragmentSettingsSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 is the RelativeLayout root, 1 is emptyView, 2 is the swipe container and 3 is
        // the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentSettingsSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, numbered 0 in onFieldChange, belongs to the included binding.
        super(bindingComponent, root, 1, (BlumEmptyBinding)bindings[1], (RecyclerView)bindings[3], (SwipeRefreshLayout)bindings[2]);
        // Makes this binding the container of emptyView.
        this.setContainedBinding(this.emptyView);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this){
            // Flag 2 means everything is dirty. The child is invalidated too, because its views
            // are part of this layout.
            this.mDirtyFlags = 2L;
        }
        this.emptyView.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this){
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Queried without holding this lock, relying on the child's own locking. The result is
        // true if either binding still has work.
        if(this.emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Shares the owner with the included binding so both follow the same lifecycle.
        this.emptyView.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            // Case 0 is the included binding; every other local field id returns false.
            case 0: {
                return this.onChangeEmptyView((BlumEmptyBinding)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeEmptyView(BlumEmptyBinding emptyView, int fieldId) {
        // A change with fieldId 0 sets flag 1 and asks for a rebind, while any other fieldId is
        // ignored.
        if(fieldId == 0) {
            synchronized(this){
                this.mDirtyFlags |= 1L;

                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        synchronized(this){
            this.mDirtyFlags = 0L;
        }
        // Because the flags are cleared first, one rebind of this layout also brings emptyView up
        // to date.
        executeBindingsOn(this.emptyView);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Keeps nothing and returns true for any id.
        return true;
    }
}
