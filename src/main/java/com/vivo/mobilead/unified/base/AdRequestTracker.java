package com.vivo.mobilead.unified.base;

import java.util.HashMap;

/**
 * Waits for the loaders of one request; when its time is up and no loader was selected, the request failed.
 */
public class AdRequestTracker implements Runnable {
    private final HashMap<Integer, String> statsMap;
    private final String sourceCode;
    private final String positionId;
    private AdRequestCallback callback;
    private int loaderCount;

    public AdRequestTracker(HashMap<Integer, String> statsMap, String sourceCode, String positionId) {
        this.statsMap = statsMap;
        this.sourceCode = sourceCode;
        this.positionId = positionId;
    }

    public void setCallback(AdRequestCallback callback) {
        this.callback = callback;
    }

    public void setLoaderCount(int loaderCount) {
        this.loaderCount = loaderCount;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onError(40212, "no ad: " + positionId + " " + sourceCode + " " + loaderCount + "/" + statsMap.size());
        }
    }
}
