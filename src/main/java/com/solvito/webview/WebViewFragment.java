/*
 * Shows one web page inside a fragment, taken from a remote URL, an inline string of markup, or
 * the text read from a content Uri. A newInstance factory stores the source in the argument
 * bundle. onCreate copies those arguments into fields, and onCreateView then builds the WebView
 * and loads whichever source is set, so onCreate must run first. Links with the mailto or tel
 * scheme, and URLs ending in .mp3, .mp4 or .3gp, are handed to other apps through intents instead
 * of loading in the page.
 */
package com.solvito.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solvito.webview.databinding.FragmentWebViewBinding;


public class WebViewFragment extends Fragment {

    /**
     * Bundle keys shared by the factories and onCreate; a key written under one name and read
     * under another would silently leave its field null.
     */
    private static final String WEB_URL = "WEB_URL";
    private static final String DATA = "DATA";
    private static final String URI = "URI";
    private static final String MIME_TYPE = "MIME_TYPE";

    private String url;
    private String data;
    private Uri uri;
    private String mimeType;

    /**
     * A fragment made here has only url set, and url wins over every other source in onCreateView.
     */
    public static WebViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        args.putString(WEB_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The Uri is stored as-is; its contents are read only when the view is created.
     */
    public static WebViewFragment newInstance(Uri uri, String mimeType) {
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        args.putParcelable(URI, uri);
        args.putString(MIME_TYPE, mimeType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * WebViewFragment with data, mimetype (text/html)
     *
     * @param data      data
     * @param mimeType  mimetype
     */
    public static WebViewFragment newInstance(String data, String mimeType) {
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        args.putString(DATA, data);
        args.putString(MIME_TYPE, mimeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // With no arguments all four fields stay null, and onCreateView then loads nothing into
        // the WebView.
        if (args == null) return;
        url = args.getString(WEB_URL);
        data = args.getString(DATA);
        uri = args.getParcelable(URI);
        mimeType = args.getString(MIME_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentWebViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, container, false);

        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Nothing sets the overlay visible again, so it stays hidden after the first page
                // finishes.
                binding.progressContainer.setVisibility(View.GONE);
            }

            // Both overloads route to handleUri, so the String form and the WebResourceRequest
            // form apply the same rules.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUri(view, Uri.parse(url));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUri(view, request.getUrl());
            }

            private boolean handleUri(WebView view, Uri uri) {
                String urlStr = uri.toString();

                // The scheme checks are case-sensitive prefix tests on the whole URL string.
                if (urlStr.startsWith("mailto:")) {
                    Intent mailIntent = new Intent(Intent.ACTION_VIEW);
                    mailIntent.setData(Uri.parse(urlStr));
                    startActivity(mailIntent);
                } else if (urlStr.startsWith("tel:")) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse(urlStr));

                    startActivity(dialIntent);
                } else if (urlStr.endsWith(".mp3")) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    viewIntent.setDataAndType(Uri.parse(urlStr), "audio/*");
                    startActivity(viewIntent);
                } else if (urlStr.endsWith(".mp4") || urlStr.endsWith(".3gp")) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    viewIntent.setDataAndType(Uri.parse(urlStr), "video/*");
                    startActivity(viewIntent);
                } else {
                    return false;
                }

                // After an intent is started the current page reloads before true is returned.
                view.reload();
                return true;
            }
        });
        binding.webview.setWebChromeClient(new WebChromeClient());
        // Sources are tried in the order url, data, uri; the data and uri paths also need
        // mimeType, or nothing loads.
        if (url != null) {
            binding.webview.loadUrl(url);
        } else if (data != null && mimeType != null) {
            binding.webview.loadDataWithBaseURL(null, data, mimeType, null, null);
        } else if (uri != null && mimeType != null) {
            // The file is read during onCreateView, before the view is returned, and its text is
            // passed with no base URL.
            String contents = FileUtils.getFileContentsFromContentUri(getContext(), uri);
            binding.webview.loadDataWithBaseURL(null, contents, mimeType, null, null);
        }
        return binding.getRoot();
    }
}
