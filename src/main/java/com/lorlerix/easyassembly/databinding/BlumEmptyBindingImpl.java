/*
 * Concrete binding for the blum_empty layout. mapBindings fills a three-slot array with the root
 * LinearLayout at 0, the text view at 1 and the reload button at 2, and the private constructor
 * passes them to BlumEmptyBinding. It has no variables or observed fields, so its dirty flag only
 * records whether a requested rebind is still waiting. The including bindings in this package call
 * its invalidateAll and hasPendingBindings, and set its lifecycle owner.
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

import com.lorlerix.easyassembly.R;

public class BlumEmptyBindingImpl extends BlumEmptyBinding {
    /**
     * All bits are set at first; invalidateAll in the constructor then lowers the value to 1.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers match the casts below: bindings[1] is the TextView and bindings[2] is the
        // Button.
        sViewsWithIds.put(R.id.text_view, 1);
        sViewsWithIds.put(R.id.reload_button, 2);
    }

    @RestrictTo({Scope.LIBRARY_GROUP})
    public BlumEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the two id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BlumEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button)bindings[2], (TextView)bindings[1], (LinearLayout)bindings[0]);
        this.view.setTag(null);
        // Stores this binding on root, so bind on that view can return it.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this){
            this.mDirtyFlags = 1L;
        }
        // The parent bindings call this from their own invalidateAll, so one parent invalidation
        // also schedules this rebind.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this){
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        synchronized(this){
            // Clearing the flags is the whole rebind, because no view values depend on variables.
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores the id and value and reports true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so this never asks for a rebind.
        return false;
    }
}
