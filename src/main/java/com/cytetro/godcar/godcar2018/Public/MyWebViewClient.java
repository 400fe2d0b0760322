/*
 * Keeps link navigation inside the same WebView.
 */
package com.cytetro.godcar.godcar2018.Public;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links of a page in the same WebView.
 */
public class MyWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the WebView that this client handled the load, so the system does
        // not hand the link to another app.
        return true;
    }
}
