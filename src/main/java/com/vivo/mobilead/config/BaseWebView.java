/*
 * A WebView with JavaScript and DOM storage turned on. Right before each loadUrl call, it applies
 * its third-party cookie setting to itself.
 */
package com.vivo.mobilead.config;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

public class BaseWebView extends WebView {
    protected boolean isCookieAccess;

    public BaseWebView(Context context, boolean isSplash) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void loadUrl(String url) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, isCookieAccess);
        super.loadUrl(url);
    }
}
