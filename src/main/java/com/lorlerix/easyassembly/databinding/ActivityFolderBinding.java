/*
 * Binds the activity_folder layout, holding its three sort buttons, the list and the empty-message
 * view in fields that the constructor fills once through mapBindings. The layout has no variables
 * or expressions: invalidateAll sets a dirty bit and schedules a rebind, and executeBindings only
 * clears that bit. Every inflate and bind path reaches the constructor through bind's tag check.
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

public class ActivityFolderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.main_layout maps to slot 5, a RelativeLayout inside the tree, while the root
     * LinearLayout takes slot 0 as rootContainer.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sort_layout, 1);
        sViewsWithIds.put(R.id.date_sort_button, 2);
        sViewsWithIds.put(R.id.title_sort_button, 3);
        sViewsWithIds.put(R.id.file_type_sort_button, 4);
        sViewsWithIds.put(R.id.main_layout, 5);
        sViewsWithIds.put(R.id.folder_recycler_view, 6);
        sViewsWithIds.put(R.id.empty_folder_message_text_view, 7);
    }
    // views
    @NonNull
    public final com.lorlerix.easyassembly.ui.SortButton dateSortButton;
    @NonNull
    public final android.widget.TextView emptyFolderMessageTextView;
    @NonNull
    public final com.lorlerix.easyassembly.ui.SortButton fileTypeSortButton;
    @NonNull
    public final android.support.v7.widget.RecyclerView folderRecyclerView;
    @NonNull
    public final android.widget.RelativeLayout mainLayout;
    /**
     * Kept private; callers reach the same root view through getRoot.
     */
    @NonNull
    private final android.widget.LinearLayout rootContainer;
    @NonNull
    public final android.widget.LinearLayout sortLayout;
    @NonNull
    public final com.lorlerix.easyassembly.ui.SortButton titleSortButton;
    /**
     * All bits set at first, so a new binding reports pending work until executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1L;

    public ActivityFolderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0 and seven mapped ids at 1 to 7, for example the empty-folder
        // message at 7.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.dateSortButton = (com.lorlerix.easyassembly.ui.SortButton) bindings[2];
        this.emptyFolderMessageTextView = (android.widget.TextView) bindings[7];
        this.fileTypeSortButton = (com.lorlerix.easyassembly.ui.SortButton) bindings[4];
        this.folderRecyclerView = (android.support.v7.widget.RecyclerView) bindings[6];
        this.mainLayout = (android.widget.RelativeLayout) bindings[5];
        this.rootContainer = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag has already been checked by bind, so it is cleared before
        // setRootTag attaches this binding.
        this.rootContainer.setTag(null);
        this.sortLayout = (android.widget.LinearLayout) bindings[1];
        this.titleSortButton = (com.lorlerix.easyassembly.ui.SortButton) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with executeBindings, which clears the flags
        // under the same lock.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFolderBinding)DataBindingUtil.<ActivityFolderBinding>inflate(inflater, com.lorlerix.easyassembly.R.layout.activity_folder, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the tag is
        // checked.
        return bind(inflater.inflate(com.lorlerix.easyassembly.R.layout.activity_folder, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFolderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFolderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this exact tag, including one with a null tag, causes an exception that
        // shows the tag that was found.
        if (!"layout/activity_folder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFolderBinding(bindingComponent, view);
    }
}
