/*
 * Typed access to the reload button, the message text and the root LinearLayout of the blum_empty
 * layout. Screens either inflate a new copy, with or without a parent, or bind one that is already
 * in their tree. The overloads without a component pass DataBindingUtil's default, and all of them
 * end in inflateInternal or bind with R.layout.blum_empty.
 */
package com.lorlerix.easyassembly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlerix.easyassembly.R;

/**
 * Views of blum_empty, the empty/error view included by the list screens. view is the root.
 */
public abstract class BlumEmptyBinding extends ViewDataBinding {
    @NonNull
    public final Button reloadButton;
    @NonNull
    public final TextView textView;
    @NonNull
    public final LinearLayout view;

    /**
     * The views arrive already found. _localFieldCount tells the base class how many observable
     * fields its subclass watches.
     */
    protected BlumEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount, Button reloadButton, TextView textView, LinearLayout view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reloadButton = reloadButton;
        this.textView = textView;
        this.view = view;
    }

    @NonNull
    public static BlumEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BlumEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return inflateInternal(inflater, R.layout.blum_empty, root, attachToRoot, component);
    }

    @NonNull
    public static BlumEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BlumEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the inflated root takes no layout parameters from one until a caller
        // attaches it.
        return inflateInternal(inflater, R.layout.blum_empty, null, false, component);
    }

    @NonNull
    public static BlumEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BlumEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if view was inflated from blum_empty.
        return (BlumEmptyBinding) bind(component, view, R.layout.blum_empty);
    }
}
