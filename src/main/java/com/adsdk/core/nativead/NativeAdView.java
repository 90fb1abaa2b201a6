/*
 * Deprecated frame layout for rendering a native ad whose binding, rendering, release and
 * callback-setter methods have empty bodies, so it shows nothing beyond its FrameLayout base.
 * Every constructor funnels into the four-argument one, which hands the context, attributes and
 * style to FrameLayout and does not use the ad.
 */
package com.adsdk.core.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldeVo.QFRwr.ad.AdHost;
import com.eldeVo.QFRwr.ad.ReportSession;

import java.util.List;

@Deprecated
public class NativeAdView extends FrameLayout {

    private FrameLayout contentContainer;
    /**
     * Static, so all instances share one value, which starts at 1; defaultLayout starts at 0.
     */
    public static int layoutMode = 1;
    public static int defaultLayout;
    private RenderCallback renderCallback;

    public NativeAdView(@NonNull Context context) {
        // The int 0 selects the theme overloads, and the cast picks the three-argument constructor
        // rather than the one taking only a NativeAd.
        this(context, 0, (NativeAd) null);
    }

    /**
     * themeResId reaches FrameLayout as defStyleAttr, with null attributes and no ad.
     */
    public NativeAdView(@NonNull Context context, @Nullable int themeResId) {
        this(context, null, themeResId, null);
    }

    public NativeAdView(@NonNull Context context, @Nullable int themeResId, NativeAd ad) {
        this(context, null, themeResId, ad);
    }


    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAd ad) {
        super(context, attrs, defStyleAttr);
    }

    private void prepareSession(ReportSession rsc) {
    }

    public interface RenderCallback {
    }

    public void bindAd(BaseNativeAd ad, ReportSession session) {
    }

    public void renderAd(ReportSession session, AdHost owner) {
    }

    /**
     * Delegates with theme 0, which ends up as FrameLayout's defStyleAttr.
     */
    public NativeAdView(@NonNull Context context, NativeAd ad) {
        this(context, 0, ad);
    }


    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    public void release() {
    }

    @Deprecated
    public void render(BaseNativeAd ad, ReportSession session, List<Bitmap> images) {
    }

    @Deprecated
    public void setRenderCallback(RenderCallback callback) {
    }

}
