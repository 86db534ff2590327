/*
 * Shows either a web URL or an inline data string in a WebView with JavaScript enabled. The
 * factory methods store their inputs in the argument bundle, onCreate reads them back into fields,
 * and onCreateView inflates the bound layout, sets up the clients and loads the content. A set URL
 * takes precedence over data, and data loads only when a MIME type is also given. The progress
 * view is hidden whenever a page finishes loading.
 */
package com.solvito.webview;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvito.webview.databinding.FragmentSimpleWebviewBinding;

import java.net.URISyntaxException;

public class BPWebViewFragment extends Fragment {

  /**
   * Bundle keys shared by the factory methods and onCreate.
   */
  public static final String WEB_URL = "WEB_URL";
  public static final String DATA = "DATA";
  public static final String MIME_TYPE = "MIME_TYPE";

  private String url;
  private String data;
  private String mimeType;

  /**
   * Inputs travel in the arguments bundle, which the system restores when it recreates the
   * fragment.
   */
  public static BPWebViewFragment newInstance(String url) {
    Bundle args = new Bundle();
    final BPWebViewFragment fragment = new BPWebViewFragment();
    args.putString(WEB_URL, url);
    fragment.setArguments(args);
    return fragment;
  }

  public static BPWebViewFragment newInstance(String data, String mimetype) {
    Bundle args = new Bundle();
    final BPWebViewFragment fragment = new BPWebViewFragment();
    args.putString(DATA, data);
    args.putString(MIME_TYPE, mimetype);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires creation through newInstance; without arguments, getArguments returns null and this
    // line fails.
    final Bundle args = getArguments();
    url = args.getString(WEB_URL);
    data = args.getString(DATA);
    mimeType = args.getString(MIME_TYPE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Not attached to the container here, because the fragment manager adds the returned root view
    // itself.
    final FragmentSimpleWebviewBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_simple_webview, container, false);
    binding.webview.getSettings().setJavaScriptEnabled(true);

    binding.webview.setWebViewClient(new WebViewClient() {

      @Override
      public void onPageFinished(WebView view, String url) {
        // Runs for every finished page, including after the reload below.
        binding.progressContainer.setVisibility(View.GONE);
      }

      // Mail, phone and media links are handed to external apps
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("mailto:")) {
          Intent intent = null;
          try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
          } catch (URISyntaxException e) {
            e.printStackTrace();
          }
          startActivity(intent);
        } else if (url.startsWith("tel:")) {
          Intent intent = new Intent(Intent.ACTION_DIAL);
          intent.setData(Uri.parse(url));
          startActivity(intent);
        } else if (url.endsWith(".mp3")) {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setDataAndType(Uri.parse(url), "audio/*");
          startActivity(intent);
        } else if (url.endsWith(".mp4") || url.endsWith(".3gp")) {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setDataAndType(Uri.parse(url), "video/*");
          startActivity(intent);
        } else {
          // Returning false lets the WebView load this URL itself.
          return false;
        }
        // After handing the link to another app, the current page is reloaded and true keeps the
        // WebView from navigating to the link.
        view.reload();
        return true;
      }
    });
    binding.webview.setWebChromeClient(new WebChromeClient());
    if (url != null) {
      binding.webview.loadUrl(url);
    } else if (data != null && mimeType != null) {
      // With a null encoding argument, the data string is not treated as base64.
      binding.webview.loadData(data, mimeType, null);
    }

    return binding.getRoot();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }
}
