/*
 * Base frame for a native ad view that keeps the NativeAd, its ReportSession and a view binder,
 * and leaves building, rendering and data binding to subclasses. The constructor calls initView
 * before any subclass constructor body runs, so fields a subclass sets in its own constructor are
 * not yet assigned there. onAdReady forwards to renderAd and onClick to performClick. onAdFailed
 * removes the view, closes the session and fires the close listener at most once.
 */
package com.sdk.ads.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adsdk.core.nativead.AdInfo;
import com.adsdk.core.nativead.NativeAd;
import com.adsdk.core.nativead.NativeViewBinder;
import com.eldeVo.QFRwr.ad.AdHost;
import com.eldeVo.QFRwr.ad.ReportSession;

import app.views.ViewReleaser;

import java.util.ArrayList;
import java.util.List;

public abstract class AdBaseView extends FrameLayout implements AdEventListener {
    public NativeAd adData;
    public ReportSession adParam;
    public NativeViewBinder config;
    public boolean attached;
    public final List<View> childViews = new ArrayList<>();
    private CloseListener closeListener;

    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr, NativeAd ad) {
        super(context, attrs, defStyleAttr);
        adData = ad;
        // adParam is null when no ad is given, and onAdFailed then skips closing it.
        adParam = ad != null ? ad.getAdParams() : null;
        initView();
    }

    public abstract void initView();

    public abstract boolean checkAvailable();

    public abstract String getAdType();

    public abstract void onImageLoaded(Bitmap bitmap);

    public abstract void onViewReady(View view);

    public abstract void onAdReady2(AdHost host);

    public abstract void renderAd(AdHost host);

    public abstract void onAdInfo(AdInfo adInfo);

    public abstract void bindData(AdHost host, String tag);

    public abstract void setDownloadListener(TextView view);

    public void bindDownloadView(TextView view) {
        // Only forwards to the subclass's setDownloadListener.
        setDownloadListener(view);
    }

    @Override
    public void onAdReady(AdHost host) {
        renderAd(host);
    }

    @Override
    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void onAdFailed() {
        // Detached only when the parent is a ViewGroup; otherwise the view stays where it is.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (adParam != null) {
            adParam.close();
        }
        if (closeListener != null) {
            closeListener.onClose();
            // Cleared after the call, so a second failure does not notify the listener again.
            closeListener = null;
        }
    }

    public void release() {
        ViewReleaser.release(this);
    }

    @Override
    public void onClick() {
        performClick();
    }
}
