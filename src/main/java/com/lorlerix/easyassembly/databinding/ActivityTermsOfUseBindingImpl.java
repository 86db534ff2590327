/*
 * Concrete binding for the terms-of-use layout. It finds the web view, progress container,
 * checkbox container, checkbox and next button once and keeps no data of its own. The constructor
 * maps them by slot, clears the root tag, tags the root and invalidates, so a rebind is queued at
 * once. setVariable answers true for every variable id yet stores nothing.
 */
package com.lorlerix.easyassembly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.RestrictTo.Scope;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlerix.easyassembly.R;

/**
 * This binding has no variables and no expressions, so a rebind only clears the dirty flag.
 */
public class ActivityTermsOfUseBindingImpl extends ActivityTermsOfUseBinding {
    /**
     * Starts with all bits set. invalidateAll then leaves only bit 1, and executeBindings sets it
     * to 0.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These are the slot numbers the constructor casts by; slot 0 is the root.
        sViewsWithIds.put(R.id.webview, 1);
        sViewsWithIds.put(R.id.progress_container, 2);
        sViewsWithIds.put(R.id.checkbox_container, 3);
        sViewsWithIds.put(R.id.terms_of_use_checkbox, 4);
        sViewsWithIds.put(R.id.next_button, 5);
    }

    @RestrictTo({Scope.LIBRARY_GROUP})
    public ActivityTermsOfUseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root and the five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityTermsOfUseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the parent constructor's order, not slot order: checkbox container (3),
        // next button (5), progress container (2), checkbox (4), web view (1).
        super(bindingComponent, root, 0, (LinearLayout)bindings[3], (Button)bindings[5], (ProgressBar)bindings[2], (AppCompatCheckBox)bindings[4], (WebView)bindings[1]);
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
