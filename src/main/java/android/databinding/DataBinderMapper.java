/*
 * Maps layouts to their binding classes in two steps: getLayoutId turns a root view's tag string
 * such as "layout/activity_main_0" into a layout resource id, and getDataBinder turns that id into
 * a new binding by calling the matching class's static bind. Each bind checks the same tag again
 * and throws if it differs, so the tag strings here and in the binding classes must stay in step.
 * convertBrIdToString does the lookup from a numeric binding-variable id to its name through a
 * fixed table. No method keeps state, so calls may come in any order.
 */
package android.databinding;

import android.view.View;

import com.lorlerix.easyassembly.databinding.ActivityDetailBinding;
import com.lorlerix.easyassembly.databinding.ActivityDownloadBinding;
import com.lorlerix.easyassembly.databinding.ActivityFolderBinding;
import com.lorlerix.easyassembly.databinding.ActivityMainBinding;
import com.lorlerix.easyassembly.databinding.ActivityOnboardingBinding;
import com.lorlerix.easyassembly.databinding.ActivityTermsOfUseBinding;
import com.lorlerix.easyassembly.databinding.BlumEmptyBinding;
import com.lorlerix.easyassembly.databinding.DownloadBasketBinding;
import com.lorlerix.easyassembly.databinding.FragmentDownloadBasketBinding;
import com.lorlerix.easyassembly.databinding.FragmentFoldersBinding;
import com.lorlerix.easyassembly.databinding.FragmentProductsBinding;
import com.lorlerix.easyassembly.databinding.FragmentSettingsSelectionBinding;
import com.lorlerix.easyassembly.databinding.StorageManagementBinding;
import com.lorlerix.library.imageviewer.databinding.ActivityImageViewBinding;
import com.lorlerix.library.imageviewer.databinding.ActivityImageViewerBinding;
import com.lorlerix.pai037.R;
import com.solvito.webview.databinding.FragmentSimpleWebviewBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;
  public DataBinderMapper() {
  }
  /**
   * Picks the binding class by layout id and hands the view to that class's bind, which checks the
   * view's tag before building the binding; for example R.layout.fragment_folders yields a
   * FragmentFoldersBinding over the given view. An id not listed falls through the switch and gets
   * null, so callers must treat null as "no binding for this layout".
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
                case R.layout.activity_detail: {
                  return ActivityDetailBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_download: {
                  return ActivityDownloadBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_folder: {
                  return ActivityFolderBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_image_view: {
                  return ActivityImageViewBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_image_viewer: {
                  return ActivityImageViewerBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_main: {
                  return ActivityMainBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_onboarding: {
                  return ActivityOnboardingBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_terms_of_use: {
                  return ActivityTermsOfUseBinding.bind(view, bindingComponent);
                }
                case R.layout.blum_empty: {
                  return BlumEmptyBinding.bind(view, bindingComponent);
                }
                case R.layout.download_basket: {
                  return DownloadBasketBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_download_basket: {
                  return FragmentDownloadBasketBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_folders: {
                  return FragmentFoldersBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_products: {
                  return FragmentProductsBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_settings_selection: {
                  return FragmentSettingsSelectionBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_simple_webview: {
                  return FragmentSimpleWebviewBinding.bind(view, bindingComponent);
                }
                case R.layout.storage_management: {
                  return StorageManagementBinding.bind(view, bindingComponent);
                }
    }
    // Reached for every layout id outside the sixteen cases above.
    return null;
  }

  /**
   * The view-array overload matches no layout and returns null for every id and array.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Returns the layout resource id named by a root view's tag, or 0 when the tag is null or
   * matches none of the sixteen known tags, so 0 means "no bound layout".
   */
  int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Switching on String.hashCode leads straight to one case instead of comparing the tag
        // against every string. The equals check inside each case is still needed because an
        // unrelated string can share a hash value; on a mismatch the case breaks out to the final
        // return 0. Trace: "layout/activity_main_0" lands in case 423753077, equals succeeds, and
        // R.layout.activity_main is returned.
        final int code = tag.hashCode();
        switch(code) {
            case -1951921529: {
                if(tag.equals("layout/fragment_simple_webview_0")) {
                    return R.layout.fragment_simple_webview;
                }
                break;
            }
            case -1895617909: {
                if(tag.equals("layout/fragment_settings_selection_0")) {
                    return R.layout.fragment_settings_selection;
                }
                break;
            }
            case -1854967529: {
                if(tag.equals("layout/activity_onboarding_0")) {
                    return R.layout.activity_onboarding;
                }
                break;
            }
            case -1420225793: {
                if(tag.equals("layout/fragment_products_0")) {
                    return R.layout.fragment_products;
                }
                break;
            }
            case -1277600707: {
                if(tag.equals("layout/storage_management_0")) {
                    return R.layout.storage_management;
                }
                break;
            }
            case -842189916: {
                if(tag.equals("layout/fragment_download_basket_0")) {
                    return R.layout.fragment_download_basket;
                }
                break;
            }
            case -821781492: {
                if(tag.equals("layout/fragment_folders_0")) {
                    return R.layout.fragment_folders;
                }
                break;
            }
            case -492909526: {
                if(tag.equals("layout/activity_folder_0")) {
                    return R.layout.activity_folder;
                }
                break;
            }
            case 257710925: {
                if(tag.equals("layout/activity_detail_0")) {
                    return R.layout.activity_detail;
                }
                break;
            }
            case 1627267844: {
                if(tag.equals("layout/activity_download_0")) {
                    return R.layout.activity_download;
                }
                break;
            }
            case 440062706: {
                if(tag.equals("layout/activity_image_viewer_0")) {
                    return R.layout.activity_image_viewer;
                }
                break;
            }
            case 748598825: {
                if(tag.equals("layout/download_basket_0")) {
                    return R.layout.download_basket;
                }
                break;
            }
            case 152412805: {
                if(tag.equals("layout/activity_image_view_0")) {
                    return R.layout.activity_image_view;
                }
                break;
            }
            case 423753077: {
                if(tag.equals("layout/activity_main_0")) {
                    return R.layout.activity_main;
                }
                break;
            }
            case 377287078: {
                if(tag.equals("layout/blum_empty_0")) {
                    return R.layout.blum_empty;
                }
                break;
            }
            case 917021203: {
                if(tag.equals("layout/activity_terms_of_use_0")) {
                    return R.layout.activity_terms_of_use;
                }
                break;
            }
        }
        // Unknown tags, and hash matches whose text differs, end here.
        return 0;
    }
  /**
   * Looks up a binding-variable name by numeric id after a bounds check: 0 gives "_all", 1 gives
   * "itemViewModel", and 2 or -1 give null instead of throwing.
   */
  String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    /**
     * The position of a name in sKeys is its numeric id, so inserting an entry shifts every later
     * id.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[] {
            "_all"
            ,"itemViewModel"};
    }
}
