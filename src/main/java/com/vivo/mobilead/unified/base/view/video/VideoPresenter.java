/*
 * Holds a template ad's media view and its ClickTracker. configure passes the scale and ad down to
 * the tracker, and setInteractionListener passes the listener to it. setPlaying resumes or pauses
 * the media view. The tracker must be set before the two forwarding calls, since each one reaches
 * only a tracker that is already present.
 */
package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;

import com.tmall.wireless.vaf.framework.ViewManager;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.BaseAd;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.ui.widget.AdViewBase;
import com.vivo.mobilead.unified.base.view.ClickTracker;
import com.vivo.mobilead.unified.base.view.interaction.AdInteractionListener;

// Plays or pauses a template ad's media view and hands its slides to the interaction listener.
public class VideoPresenter {
    private final Context context;
    private final AdData adData;
    private final AdViewBase videoView;
    private final ViewBase videoHolder;
    private ClickTracker clickTracker;
    private AdWidgetClickListener eventCallback;
    private VafContext vafContext;
    private ViewManager viewManager;
    private float scale = 1f;
    private BaseAd baseAd;

    public VideoPresenter(Context context, AdData adData, AdViewBase videoView, ViewBase videoHolder) {
        this.context = context;
        this.adData = adData;
        this.videoView = videoView;
        this.videoHolder = videoHolder;
    }

    public void setClickTracker(ClickTracker clickTracker) {
        this.clickTracker = clickTracker;
    }

    public void setEventCallback(AdWidgetClickListener eventCallback) {
        this.eventCallback = eventCallback;
    }

    /**
     * The listener is not stored here, so if no tracker is set yet it is dropped.
     */
    public void setInteractionListener(AdInteractionListener interactionListener) {
        if (clickTracker != null) {
            clickTracker.setInteractionListener(interactionListener);
        }
    }

    public void setContext(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    public void setViewManager(ViewManager viewManager) {
        this.viewManager = viewManager;
    }

    /**
     * The scale and ad are also kept here, so configuring before the tracker is set still records
     * them here but not on the tracker.
     */
    public void configure(float scale, BaseAd baseAd) {
        this.scale = scale;
        this.baseAd = baseAd;
        if (clickTracker != null) {
            clickTracker.setScale(scale);
            clickTracker.setAd(baseAd);
        }
    }

    public void setPlaying(boolean playing) {
        // With a null media view, changes of play state do nothing.
        if (videoView == null) {
            return;
        }
        // true maps to AdViewBase.onShow, which resumes the animation; false maps to onHide, which
        // pauses it.
        if (playing) {
            videoView.onShow();
        } else {
            videoView.onHide();
        }
    }
}
