/*
 * Builder that records layout ids for the parts of a native ad view, such as title, main image,
 * icon, media, description and text, against a root view; build then wraps the binder in an
 * AdInfo. Each setter stores one id and returns the same binder for chaining, and ids that are
 * never set stay 0. Static accessors read each field from the binder they are given.
 */
package com.adsdk.core.nativead;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public final class NativeViewBinder {
    public final int defaultFlags;
    public View rootView;
    public int mediaViewId;
    public int mainImageId;
    public int iconViewId;
    public int textViewId;
    public int titleViewId;
    public int descViewId;
    /**
     * callToActionId, ratingId, adLogoId and advertiserId have no fluent setter, so they can only
     * be assigned directly through the public fields and otherwise read as 0.
     */
    public int adLogoId;
    public int callToActionId;
    public int ratingId;
    public int advertiserId;

    public NativeViewBinder(View rootView) {
        Collections.emptyMap();
        // The field is final, so every binder made by this constructor has flags of 0.
        this.defaultFlags = 0;
        this.rootView = rootView;
    }

    @NonNull
    public final NativeViewBinder setTitleViewId(int viewId) {
        this.titleViewId = viewId;
        return this;
    }

    /**
     * 广告图片所在容器的布局ID
     */
    @NonNull
    public final NativeViewBinder setMainImageId(int mainImageId) {
        this.mainImageId = mainImageId;
        return this;
    }

    /**
     * 广告 icon 图的父容器 ID
     */
    @NonNull
    public final NativeViewBinder setIconViewId(int iconViewId) {
        this.iconViewId = iconViewId;
        return this;
    }

    /**
     * 广告视频容器的布局ID
     */
    @NonNull
    public final NativeViewBinder setMediaViewId(int mediaViewId) {
        this.mediaViewId = mediaViewId;
        return this;
    }

    /**
     * 广告描述的 ID
     */
    @NonNull
    public final NativeViewBinder setDescViewId(int descViewId) {
        this.descViewId = descViewId;
        return this;
    }

    /**
     * 广告名字的 ID
     */
    @NonNull
    public final NativeViewBinder setTextViewId(int textViewId) {
        this.textViewId = textViewId;
        return this;
    }

    @NonNull
    public final AdInfo build() {
        // Hands this binder and a null second argument to AdInfo; each call creates a new AdInfo
        // from the same binder.
        return new AdInfo(this, null);
    }

    /**
     * These static accessors take the binder as a parameter and throw NullPointerException when it
     * is null.
     */
    public static int getAdvertiserId(NativeViewBinder in) {
        return in.advertiserId;
    }

    public static View getRootView(NativeViewBinder in) {
        return in.rootView;
    }

    public static int getIconViewId(NativeViewBinder in) {
        return in.iconViewId;
    }

    public static int getTextViewId(NativeViewBinder in) {
        return in.textViewId;
    }

    public static int getCallToActionId(NativeViewBinder in) {
        return in.callToActionId;
    }

    public static int getTitleViewId(NativeViewBinder in) {
        return in.titleViewId;
    }

    public static int getRatingId(NativeViewBinder in) {
        return in.ratingId;
    }

    public static int getMediaViewId(NativeViewBinder in) {
        return in.mediaViewId;
    }

    public static int getAdLogoId(NativeViewBinder in) {
        return in.adLogoId;
    }

    public static int getMainImageId(NativeViewBinder in) {
        return in.mainImageId;
    }

    public static int getDescViewId(NativeViewBinder in) {
        return in.descViewId;
    }

    /**
     * Always 0, as fixed in the constructor.
     */
    public static int getDefaultFlags(NativeViewBinder in) {
        return in.defaultFlags;
    }
}
