/*
 * Holds the three views of the fragment_web_view layout and offers the static entry points that
 * inflate or bind that layout. Each overload without a component argument forwards to its
 * deprecated counterpart with DataBindingUtil's default component. That counterpart calls into
 * ViewDataBinding with the fixed layout id, and the concrete binding built there fills the final
 * view fields through the protected constructor.
 */
package com.solvito.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvito.webview.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public abstract class FragmentWebViewBinding extends ViewDataBinding {
  /**
   * The fields are final and set once, from views found by id in the inflated tree.
   */
  public final RelativeLayout progressContainer;

  public final ProgressWheel progressWheel;

  public final WebView webview;

  protected FragmentWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout progressContainer, ProgressWheel progressWheel, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressContainer = progressContainer;
    this.progressWheel = progressWheel;
    this.webview = webview;
  }

  public static FragmentWebViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentWebViewBinding>inflateInternal(inflater, R.layout.fragment_web_view, root, attachToRoot, component);
  }

  public static FragmentWebViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebViewBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and does not attach the result, so the caller must add getRoot() to
    // a view tree.
    return ViewDataBinding.<FragmentWebViewBinding>inflateInternal(inflater, R.layout.fragment_web_view, null, false, component);
  }

  public static FragmentWebViewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebViewBinding bind(View view, Object component) {
    // Wraps a view tree already inflated from fragment_web_view instead of inflating a new one.
    return (FragmentWebViewBinding)bind(component, view, R.layout.fragment_web_view);
  }
}
