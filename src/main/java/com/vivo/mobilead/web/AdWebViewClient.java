/*
 * Web view client that keeps http and https links loading in the WebView and marks every other
 * scheme as handled.
 */
package com.vivo.mobilead.web;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdData;

public class AdWebViewClient extends WebViewClient {

    public AdWebViewClient(Context context, WebView webView, WebView hostView, boolean jumpOut, boolean report, AdData adData) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        // Returning true stops the WebView from loading, so a non-web scheme, or a URL with no
        // scheme at all, does not load here.
        return !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }
}
