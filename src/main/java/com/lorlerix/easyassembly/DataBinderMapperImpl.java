/*
 * Turns Android layout resource IDs and root-view tags into data-binding objects for ten layouts,
 * and also maps the other way. getDataBinder first translates a resource ID through
 * INTERNAL_LAYOUT_ID_LOOKUP into a small local constant. It then checks the root view's tag
 * against the one string accepted for that layout before constructing the matching binding class.
 * getLayoutId goes from tag back to resource ID through InnerLayoutIdLookup, so the tag strings in
 * both places must agree. collectDependencies returns mappers from three other packages, for
 * lookups this class does not cover.
 */
package com.lorlerix.easyassembly;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlerix.easyassembly.databinding.ActivityMainBindingImpl;
import com.lorlerix.easyassembly.databinding.ActivitySetupBindingImpl;
import com.lorlerix.easyassembly.databinding.ActivityTermsOfUseBindingImpl;
import com.lorlerix.easyassembly.databinding.BlumEmptyBindingImpl;
import com.lorlerix.easyassembly.databinding.FragmentCardsBindingImpl;
import com.lorlerix.easyassembly.databinding.FragmentFoldersBindingImpl;
import com.lorlerix.easyassembly.databinding.FragmentMediaListBindingImpl;
import com.lorlerix.easyassembly.databinding.FragmentSettingsSelectionBindingImpl;
import com.lorlerix.easyassembly.databinding.LayoutLiveSupportBindingImpl;
import com.lorlerix.easyassembly.databinding.LayoutSortContainerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants begin at 1 because SparseIntArray.get yields 0 for a missing key, so 0 is
   * reserved to mean a layout not handled here.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYSETUP = 2;

  private static final int LAYOUT_ACTIVITYTERMSOFUSE = 3;

  private static final int LAYOUT_BLUMEMPTY = 4;

  private static final int LAYOUT_FRAGMENTCARDS = 5;

  private static final int LAYOUT_FRAGMENTFOLDERS = 6;

  private static final int LAYOUT_FRAGMENTMEDIALIST = 7;

  private static final int LAYOUT_FRAGMENTSETTINGSSELECTION = 8;

  private static final int LAYOUT_LAYOUTLIVESUPPORT = 9;

  private static final int LAYOUT_LAYOUTSORTCONTAINER = 10;

  /**
   * Keyed by resource ID and valued by the LAYOUT_ constants above; the initial capacity of 10
   * matches the ten entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlerix.easyassembly.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlerix.easyassembly.R.layout.activity_setup, LAYOUT_ACTIVITYSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlerix.easyassembly.R.layout.activity_terms_of_use, LAYOUT_ACTIVITYTERMSOFUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlerix.easyassembly.R.layout.blum_empty, LAYOUT_BLUMEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlerix.easyassembly.R.layout.fragment_cards, LAYOUT_FRAGMENTCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlerix.easyassembly.R.layout.fragment_folders, LAYOUT_FRAGMENTFOLDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlerix.easyassembly.R.layout.fragment_media_list, LAYOUT_FRAGMENTMEDIALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlerix.easyassembly.R.layout.fragment_settings_selection, LAYOUT_FRAGMENTSETTINGSSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlerix.easyassembly.R.layout.layout_live_support, LAYOUT_LAYOUTLIVESUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlerix.easyassembly.R.layout.layout_sort_container, LAYOUT_LAYOUTSORTCONTAINER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_cards becomes 5 and selects the fragment_cards case, while an
    // ID absent from the table becomes 0 and skips straight to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as an error rather than a miss, so it
      // throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the layout name written as "layout/<name>_0"; any other
      // tag value throws IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETUP: {
          if ("layout/activity_setup_0".equals(tag)) {
            return new ActivitySetupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTERMSOFUSE: {
          if ("layout/activity_terms_of_use_0".equals(tag)) {
            return new ActivityTermsOfUseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms_of_use is invalid. Received: " + tag);
        }
        case  LAYOUT_BLUMEMPTY: {
          if ("layout/blum_empty_0".equals(tag)) {
            return new BlumEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for blum_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARDS: {
          if ("layout/fragment_cards_0".equals(tag)) {
            return new FragmentCardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLDERS: {
          if ("layout/fragment_folders_0".equals(tag)) {
            return new FragmentFoldersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_folders is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIALIST: {
          if ("layout/fragment_media_list_0".equals(tag)) {
            return new FragmentMediaListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSSELECTION: {
          if ("layout/fragment_settings_selection_0".equals(tag)) {
            return new FragmentSettingsSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIVESUPPORT: {
          if ("layout/layout_live_support_0".equals(tag)) {
            return new LayoutLiveSupportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_live_support is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSORTCONTAINER: {
          if ("layout/layout_sort_container_0".equals(tag)) {
            return new LayoutSortContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sort_container is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not one of the ten in the lookup table, since every known case
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the rest of the array is not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases here, a known layout whose first view has a tag falls through to the null
      // below; only a missing tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_cards_0" yields R.layout.fragment_cards; an unmatched tag
    // gives a null Integer, which is mapped to 0 instead of being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ID 0 is registered, mapping to "_all"; every other ID gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list of three new mapper instances is built on every call; the capacity of 3 matches
    // the three adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lorlerix.library.imageviewer.DataBinderMapperImpl());
    result.add(new com.solvito.webview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is initialized on first access to sKeys, not when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverses INTERNAL_LAYOUT_ID_LOOKUP's first step: it maps a tag string to a resource ID, using
   * the same ten layouts and the same "_0" tags that getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_main_0", com.lorlerix.easyassembly.R.layout.activity_main);
      sKeys.put("layout/activity_setup_0", com.lorlerix.easyassembly.R.layout.activity_setup);
      sKeys.put("layout/activity_terms_of_use_0", com.lorlerix.easyassembly.R.layout.activity_terms_of_use);
      sKeys.put("layout/blum_empty_0", com.lorlerix.easyassembly.R.layout.blum_empty);
      sKeys.put("layout/fragment_cards_0", com.lorlerix.easyassembly.R.layout.fragment_cards);
      sKeys.put("layout/fragment_folders_0", com.lorlerix.easyassembly.R.layout.fragment_folders);
      sKeys.put("layout/fragment_media_list_0", com.lorlerix.easyassembly.R.layout.fragment_media_list);
      sKeys.put("layout/fragment_settings_selection_0", com.lorlerix.easyassembly.R.layout.fragment_settings_selection);
      sKeys.put("layout/layout_live_support_0", com.lorlerix.easyassembly.R.layout.layout_live_support);
      sKeys.put("layout/layout_sort_container_0", com.lorlerix.easyassembly.R.layout.layout_sort_container);
    }
  }
}
