/*
 * Abstract base for ad video players built on a RelativeLayout. Subclasses create their views,
 * bind an ad, control playback, and report events through a MediaCallback.
 */
package com.vivo.mobilead.video;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;

public abstract class BaseVideoView extends RelativeLayout {
    protected View loadingView;

    public BaseVideoView(Context context) {
        super(context);
        // initViews runs inside this constructor, before any subclass field initialisers, so
        // subclass fields still hold their default values there.
        initViews();
    }

    public abstract void initViews();

    public abstract void bindAd(AdData adData);

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getLastCurrentPosition();

    public abstract void pauseVideo();

    public abstract void resumeVideo();

    public abstract void reset();

    public abstract void setMediaCallback(MediaCallback mediaCallback);

    public abstract void setNeedLooper(boolean needLooper);

    public abstract void setOnTouchListenerIntercept(boolean intercept);

    /**
     * Adds a hidden progress bar centred in the layout as loadingView. Calling this again adds
     * another bar and replaces the reference.
     */
    protected void onViewsCreated() {
        loadingView = new ProgressBar(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        loadingView.setVisibility(GONE);
        addView(loadingView, params);
    }
}
