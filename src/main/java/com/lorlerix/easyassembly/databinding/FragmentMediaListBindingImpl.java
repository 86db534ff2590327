/*
 * Concrete binding for the media list layout. It finds the top container, the media list, the
 * empty message and the edit bar once and binds no data. The constructor maps them into slots,
 * clears the root tag, tags the root and invalidates. The first rebind then only resets the dirty
 * flag that hasPendingBindings reports.
 */
package com.lorlerix.easyassembly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.RestrictTo.Scope;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.easyassembly.R;

/**
 * This binding has no variables and no expressions, so a rebind only clears the dirty flag.
 */
public class FragmentMediaListBindingImpl extends FragmentMediaListBinding {
    /**
     * Starts all dirty. The constructor's invalidateAll sets it to 1, and executeBindings sets it
     * to 0.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The edit_layout id is also used in fragment_folders; ids only need to be unique within
        // one layout.
        sViewsWithIds.put(R.id.top_container, 1);
        sViewsWithIds.put(R.id.medias, 2);
        sViewsWithIds.put(R.id.empty, 3);
        sViewsWithIds.put(R.id.edit_layout, 4);
    }

    @RestrictTo({Scope.LIBRARY_GROUP})
    public FragmentMediaListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentMediaListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order is edit layout 4, empty text 3, media list 2, top container 1.
        super(bindingComponent, root, 0, (LinearLayout)bindings[4], (TextView)bindings[3], (RecyclerView)bindings[2], (FrameLayout)bindings[1]);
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
