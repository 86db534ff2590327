/*
 * Typed access to the folders list, the empty-list message, the edit bar and its delete button in
 * fragment_folders. The fragment gets an instance either by inflating the layout, with or without
 * a parent, or by binding a view already inflated from it. Each overload without a component
 * argument supplies DataBindingUtil's default component. Every path ends in inflateInternal or
 * bind with R.layout.fragment_folders, and the four fields are set once in the constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.easyassembly.R;

/**
 * Typed view holder for R.layout.fragment_folders. Each field is the view with the matching id.
 */
public abstract class FragmentFoldersBinding extends ViewDataBinding {
    @NonNull
    public final Button deleteButton;
    @NonNull
    public final LinearLayout editLayout;
    @NonNull
    public final TextView emptyFoldersMessageTextView;
    @NonNull
    public final RecyclerView foldersRecyclerView;

    /**
     * Parameters come in alphabetical order of field name, and subclasses must pass the views in
     * that same order.
     */
    protected FragmentFoldersBinding(Object _bindingComponent, View _root, int _localFieldCount, Button deleteButton, LinearLayout editLayout, TextView emptyFoldersMessageTextView, RecyclerView foldersRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = deleteButton;
        this.editLayout = editLayout;
        this.emptyFoldersMessageTextView = emptyFoldersMessageTextView;
        this.foldersRecyclerView = foldersRecyclerView;
    }

    @NonNull
    public static FragmentFoldersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the tree to root; false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFoldersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return inflateInternal(inflater, R.layout.fragment_folders, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFoldersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFoldersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and no attach, so the caller adds the returned root itself.
        return inflateInternal(inflater, R.layout.fragment_folders, null, false, component);
    }

    @NonNull
    public static FragmentFoldersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFoldersBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentFoldersBinding) bind(component, view, R.layout.fragment_folders);
    }
}
