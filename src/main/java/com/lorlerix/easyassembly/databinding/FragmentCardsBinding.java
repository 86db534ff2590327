/*
 * Abstract binding for the fragment_cards layout. It holds a recycler view, a swipe-refresh
 * container, and emptyView, which is the included layout's own BlumEmptyBinding rather than a
 * plain view. Callers get an instance through the static inflate and bind factories, keyed on
 * R.layout.fragment_cards, and the library passes the mapped views and the child binding to the
 * protected constructor. Overloads that omit the component fall back to DataBindingUtil's default.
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

public abstract class FragmentCardsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView blumSystemsRecyclerView;
    @NonNull
    public final BlumEmptyBinding emptyView;
    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    /**
     * _localFieldCount counts the observed fields, and the included binding counts as one of them.
     */
    protected FragmentCardsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView blumSystemsRecyclerView, BlumEmptyBinding emptyView, SwipeRefreshLayout swipeContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blumSystemsRecyclerView = blumSystemsRecyclerView;
        this.emptyView = emptyView;
        this.swipeContainer = swipeContainer;
    }

    @NonNull
    public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, with the caller's parent and attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Root provides layout params, and it also receives the tree when attachToRoot is true.
        return inflateInternal(inflater, R.layout.fragment_cards, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater) {
        // Parent-less inflation with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Returns a detached root without container layout params; the caller must attach it.
        return inflateInternal(inflater, R.layout.fragment_cards, null, false, component);
    }

    @NonNull
    public static FragmentCardsBinding bind(@NonNull View view) {
        // Returns the binding already on view, or creates one for fragment_cards.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCardsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast only holds for views inflated from fragment_cards.
        return (FragmentCardsBinding) bind(component, view, R.layout.fragment_cards);
    }
}
