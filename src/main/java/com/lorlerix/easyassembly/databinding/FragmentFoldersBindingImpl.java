/*
 * Concrete binding for fragment_folders that looks up its four views once in the constructor and
 * holds no bound data. invalidateAll sets the dirty flag and asks for a rebind, and
 * executeBindings clears it. hasPendingBindings is true from construction until that rebind runs.
 */
package com.lorlerix.easyassembly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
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
public class FragmentFoldersBindingImpl extends FragmentFoldersBinding {
    /**
     * -1 means all dirty until invalidateAll in the constructor sets it to 1.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers for mapBindings; 0 is left for the root LinearLayout.
        sViewsWithIds.put(R.id.folders_recycler_view, 1);
        sViewsWithIds.put(R.id.empty_folders_message_text_view, 2);
        sViewsWithIds.put(R.id.edit_layout, 3);
        sViewsWithIds.put(R.id.delete_button, 4);
    }

    @RestrictTo({Scope.LIBRARY_GROUP})
    public FragmentFoldersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root and the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentFoldersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts by slot, in the parent's parameter order: delete button 4, edit layout 3, message
        // 2, list 1.
        super(bindingComponent, root, 0, (Button)bindings[4], (LinearLayout)bindings[3], (TextView)bindings[2], (RecyclerView)bindings[1]);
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
        // Nothing observable is bound, so no field change ever asks for a rebind.
        return false;
    }
}
