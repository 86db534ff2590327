/*
 * Gives typed access to the three views of the live support layout (a container, a text view and a
 * button) and creates instances either by inflating R.layout.layout_live_support or by binding an
 * already inflated view. Every inflate and bind overload ends in a ViewDataBinding call that takes
 * the layout id and a binding component. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A subclass locates the views and passes them to the
 * protected constructor.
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

public abstract class LayoutLiveSupportBinding extends ViewDataBinding {
  @NonNull
  public final Button liveSupportButton;

  @NonNull
  public final LinearLayout liveSupportLayout;

  @NonNull
  public final TextView liveSupportTextView;

  /**
   * Subclasses pass the views they found in the inflated hierarchy. The fields are final, so the
   * same view objects stay in place for the life of the binding.
   */
  protected LayoutLiveSupportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button liveSupportButton, LinearLayout liveSupportLayout, TextView liveSupportTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveSupportButton = liveSupportButton;
    this.liveSupportLayout = liveSupportLayout;
    this.liveSupportTextView = liveSupportTextView;
  }

  @NonNull
  public static LayoutLiveSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLiveSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true the root is added to parent; otherwise parent only supplies
    // layout parameters and the caller adds the root itself.
    return ViewDataBinding.<LayoutLiveSupportBinding>inflateInternal(inflater, R.layout.layout_live_support, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutLiveSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLiveSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false inflates the root detached from any container.
    return ViewDataBinding.<LayoutLiveSupportBinding>inflateInternal(inflater, R.layout.layout_live_support, null, false, component);
  }

  public static LayoutLiveSupportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLiveSupportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from layout_live_support, the id passed to
    // bind here.
    return (LayoutLiveSupportBinding)bind(component, view, R.layout.layout_live_support);
  }
}
