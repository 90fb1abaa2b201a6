/*
 * A WebView that shows an ad's landing page. bindAd stores the ad and installs the ad's web view
 * client. loadContent loads the landing URL at most once. A preloadFlag of 0 means not loaded yet.
 * loadContent sets the flag to 1 before loading, and any nonzero value from setPreloadFlag
 * prevents the load.
 */
package com.vivo.mobilead.unified.base.overlay;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.web.AdWebViewClient;

public class WebAdView extends WebView {
    private AdData adData;
    private int preloadFlag;

    public WebAdView(Context context) {
        super(context);
    }

    public void bindAd(AdData adData, String position, BackUrlInfo backUrlInfo, int negativeFlag, int posId) {
        this.adData = adData;
        setWebViewClient(new AdWebViewClient(getContext(), this, this, false, false, adData));
    }

    /**
     * This flag directly turns JavaScript on or off for the page.
     */
    public void setSmartH5(boolean smartH5) {
        getSettings().setJavaScriptEnabled(smartH5);
    }

    public void setFrom(int fromType) {
    }

    public void setPreloadFlag(int preloadFlag) {
        this.preloadFlag = preloadFlag;
    }

    public void setWebCallback(TemplateCallback callback) {
    }

    /**
     * resume and pause forward to WebView's own onResume and onPause.
     */
    public void resume() {
        onResume();
    }

    public void pause() {
        onPause();
    }

    public void loadContent() {
        // Skips the load when no ad is bound or its landing URL is null or empty.
        if (preloadFlag == 0 && adData != null && !TextUtils.isEmpty(adData.getLandingUrl())) {
            preloadFlag = 1;
            loadUrl(adData.getLandingUrl());
        }
    }
}
