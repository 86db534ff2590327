/*
 * Lets the data binding runtime build FragmentWebViewBindingImpl for the fragment_web_view layout.
 * getDataBinder maps the resource id to a local id through the lookup table, then checks the root
 * view's tag before creating the binding. Other layouts yield null, and collectDependencies adds
 * the base adapters' mapper so that it is searched as well.
 */
package com.solvito.webview;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvito.webview.databinding.FragmentWebViewBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the web view module's one data-bound layout, fragment_web_view, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTWEBVIEW = 1;

  /**
   * A missing key reads as 0 from a SparseIntArray, so local ids start at 1 and the check below
   * for a value above 0 means a known layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvito.webview.R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout the view was inflated from; an untagged view cannot be matched.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_web_view_0".equals(tag)) {
            return new FragmentWebViewBindingImpl(component, view);
          }
          // A view of fragment_web_view with any other tag fails here rather than returning null.
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Bindings spanning several root views are not mapped for any layout.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/fragment_web_view_0".equals(tag) ? com.solvito.webview.R.layout.fragment_web_view : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, which data binding names "_all", is known; any other id gives null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
