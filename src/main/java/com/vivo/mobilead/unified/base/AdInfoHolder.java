/*
 * Holds the per-source state a request assigns before loading: ids, tracker, listeners, selection
 * and bid flags, and start time. Subclasses implement load and deliverResult and read these
 * protected fields directly. The setters only store values and check nothing, including null.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.listener.AdLoadListener;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;

/**
 * One ad source's loader within a request.
 */
public abstract class AdInfoHolder {
    protected String positionId;
    protected String sourceCode;
    protected AdRequestTracker requestTracker;
    protected boolean selected;
    protected boolean hasBid;
    protected AdLoadListener loadListener;
    protected BaseAdListener adListener;
    /**
     * Supplied by the caller; nothing in this class reads it, so its unit is the caller's.
     */
    protected long startTime;

    /**
     * Subclasses start fetching the ad from their source here.
     */
    public abstract void load();

    /**
     * Subclasses pass their loaded result on here.
     */
    public abstract void deliverResult();

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setRequestTracker(AdRequestTracker requestTracker) {
        this.requestTracker = requestTracker;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHasBid(boolean hasBid) {
        this.hasBid = hasBid;
    }

    public void setLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setAdListener(BaseAdListener adListener) {
        this.adListener = adListener;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
