/*
 * Abstract binding for the fragment_media_list layout. It exposes final references to a top
 * container, an edit layout, a recycler view for media items and an empty-state text view. Static
 * factories inflate that layout or bind a view already built from it, each passing
 * R.layout.fragment_media_list to the library. The library then creates the concrete subclass and
 * supplies the views to the protected constructor. Any overload without a component argument
 * substitutes DataBindingUtil's default component.
 */
package com.lorlerix.easyassembly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.easyassembly.R;

public abstract class FragmentMediaListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout editLayout;
    @NonNull
    public final TextView empty;
    @NonNull
    public final RecyclerView medias;
    @NonNull
    public final FrameLayout topContainer;

    /**
     * _localFieldCount is how many observable fields the concrete binding watches. The views are
     * assigned once and never replaced.
     */
    protected FragmentMediaListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout editLayout, TextView empty, RecyclerView medias, FrameLayout topContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editLayout = editLayout;
        this.empty = empty;
        this.medias = medias;
        this.topContainer = topContainer;
    }

    @NonNull
    public static FragmentMediaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Chains to the four-argument version with the default component, so callers need only the
        // parent and the attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMediaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Root supplies layout params to the inflated tree, and also adopts it when attachToRoot
        // is true.
        return inflateInternal(inflater, R.layout.fragment_media_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMediaListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMediaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attach set to false, the root is left detached and without
        // container layout params.
        return inflateInternal(inflater, R.layout.fragment_media_list, null, false, component);
    }

    @NonNull
    public static FragmentMediaListBinding bind(@NonNull View view) {
        // Fetches the binding already stored on view, or makes one for fragment_media_list.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMediaListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is valid only when view came from fragment_media_list; a view from any other
        // layout makes it fail.
        return (FragmentMediaListBinding) bind(component, view, R.layout.fragment_media_list);
    }
}
