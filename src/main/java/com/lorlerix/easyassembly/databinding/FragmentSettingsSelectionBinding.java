/*
 * Abstract binding for the fragment_settings_selection layout. It pairs a swipe-refresh container
 * and a recycler view with emptyView, the nested BlumEmptyBinding of the included empty-state
 * layout. Instances come from static factories that inflate R.layout.fragment_settings_selection
 * or bind a view inflated from it. The library then builds the concrete subclass, which passes the
 * mapped views and the child binding to the protected constructor. Overloads lacking a component
 * fall back to DataBindingUtil's default.
 */
package com.lorlerix.easyassembly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlerix.easyassembly.R;

public abstract class FragmentSettingsSelectionBinding extends ViewDataBinding {
    @NonNull
    public final BlumEmptyBinding emptyView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    /**
     * _localFieldCount counts the observed fields, and the included binding counts as one of them.
     */
    protected FragmentSettingsSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount, BlumEmptyBinding emptyView, RecyclerView recyclerView, SwipeRefreshLayout swipeContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.swipeContainer = swipeContainer;
    }

    @NonNull
    public static FragmentSettingsSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach flag, and adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSettingsSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The parent's layout params apply to the inflated root, which is also added to the parent
        // if attachToRoot is true.
        return inflateInternal(inflater, R.layout.fragment_settings_selection, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSettingsSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflation with no parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSettingsSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The result stays detached and has no container layout params until the caller places it.
        return inflateInternal(inflater, R.layout.fragment_settings_selection, null, false, component);
    }

    @NonNull
    public static FragmentSettingsSelectionBinding bind(@NonNull View view) {
        // Returns the binding already on view, or creates one for this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSettingsSelectionBinding bind(@NonNull View view, @Nullable Object component) {
        // Fails at the cast if view was inflated from a different layout.
        return (FragmentSettingsSelectionBinding) bind(component, view, R.layout.fragment_settings_selection);
    }
}
