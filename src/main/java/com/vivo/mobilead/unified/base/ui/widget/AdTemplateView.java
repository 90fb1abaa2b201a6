/*
 * Virtual-view node whose native view is a WebAdView. The builder creates the node and sets the
 * web view's layout origin and cache mode. Callers then bind ad data with loadAd and start loading
 * with show. The lifecycle calls resume, stop and destroy pass straight through to the web view.
 * The other setters either store a value on the node or forward a flag or callback to the web
 * view.
 */
package com.vivo.mobilead.unified.base.ui.widget;

import android.webkit.WebSettings;

import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.vivo.ad.model.AdData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.overlay.TemplateCallback;
import com.vivo.mobilead.unified.base.overlay.WebAdView;

// The virtual view of a template ad: its native view is the ad's web page.
public class AdTemplateView extends NativeViewBase {
    private final WebAdView webView;
    private boolean videoEnabled;
    private boolean muted;
    private int progress;
    private int playState;

    /**
     * Builder that configures the web view once, right after the node is constructed, so every
     * node it builds shares the same layout type and cache setting.
     */
    public static class AdTemplateViewBuilder implements IBuilder {
        private int layoutType;
        private boolean cacheEnabled = true;

        public AdTemplateViewBuilder setLayoutType(int layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        public AdTemplateViewBuilder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            AdTemplateView view = new AdTemplateView(context, viewCache);
            view.webView.setFrom(layoutType);
            // cacheEnabled defaults to true, which gives LOAD_DEFAULT. Setting it false makes the
            // web view load with LOAD_NO_CACHE instead.
            view.webView.getSettings().setCacheMode(cacheEnabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
            return view;
        }
    }

    public AdTemplateView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        webView = new WebAdView(context.forViewConstruction());
        // Assigning __mNative makes the new web view the native view that this NativeViewBase node
        // wraps.
        __mNative = webView;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public void setTemplateEnabled(boolean enabled) {
        webView.setSmartH5(enabled);
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setMute(boolean muted) {
        this.muted = muted;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setCallback(TemplateCallback callback) {
        webView.setWebCallback(callback);
    }

    public void loadAd(AdData adData, String sourceId, BackUrlInfo backUrlInfo, int positionType, int displayMode) {
        webView.bindAd(adData, sourceId, backUrlInfo, positionType, displayMode);
    }

    /**
     * Resets the preload flag to 0, then asks the web view to load its content for whatever ad
     * loadAd bound.
     */
    public void show() {
        webView.setPreloadFlag(0);
        webView.loadContent();
    }

    public void resume() {
        webView.resume();
    }

    public void stop() {
        webView.pause();
    }

    @Override
    public void destroy() {
        // The node's own teardown runs first, then the web view is destroyed.
        super.destroy();
        webView.destroy();
    }
}
