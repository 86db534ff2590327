/*
 * Gives typed access to the root LinearLayout of the sort container layout and creates instances
 * by inflating R.layout.layout_sort_container or by binding an existing view. The inflate
 * overloads that take a parent control where the root goes, and the others inflate it detached.
 * Overloads without a component argument delegate with DataBindingUtil.getDefaultComponent().
 * Every path ends in inflateInternal or bind with the same layout id.
 */
package com.lorlerix.easyassembly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlerix.easyassembly.R;

public abstract class LayoutSortContainerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout sortLayout;

  /**
   * A subclass sets the single view field here, and it cannot change afterwards.
   */
  protected LayoutSortContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout sortLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sortLayout = sortLayout;
  }

  @NonNull
  public static LayoutSortContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSortContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true the root is added to parent; otherwise parent only supplies
    // layout parameters.
    return ViewDataBinding.<LayoutSortContainerBinding>inflateInternal(inflater, R.layout.layout_sort_container, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutSortContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSortContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSortContainerBinding>inflateInternal(inflater, R.layout.layout_sort_container, null, false, component);
  }

  public static LayoutSortContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSortContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result to this type, so the view must come from layout_sort_container.
    return (LayoutSortContainerBinding)bind(component, view, R.layout.layout_sort_container);
  }
}
