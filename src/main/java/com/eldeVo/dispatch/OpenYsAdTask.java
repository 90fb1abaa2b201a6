/*
 * Runnable that captures an ad id, width, height and position at construction. When run, it
 * forwards all four, in that order, to AdManager's openYsAd.
 */
package com.eldeVo.dispatch;

public class OpenYsAdTask implements Runnable {
    public final String adId;
    public final int width;
    public final int height;
    public final int position;

    public OpenYsAdTask(String adId, int width, int height, int position) {
        this.adId = adId;
        this.width = width;
        this.height = height;
        this.position = position;
    }

    @Override
    public void run() {
        AdManager.getInstance().openYsAd(adId, width, height, position);
    }
}
