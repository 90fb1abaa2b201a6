/*
 * Works like OpenAdTask with one extra limitSize value. It captures the id, type, slot, width,
 * height and limit, and when run forwards all six, in that order, to AdManager.openYsAdLimitSize.
 */
package com.eldeVo.dispatch;

public class OpenYsAdLimitSizeTask implements Runnable {

    public final String adId;
    public final int adType;
    public final int slot;
    public final int width;
    public final int height;
    public final int limitSize;

    public OpenYsAdLimitSizeTask(String adId, int adType, int slot, int width, int height, int limitSize) {
        this.adId = adId;
        this.adType = adType;
        this.slot = slot;
        this.width = width;
        this.height = height;
        this.limitSize = limitSize;
    }

    @Override
    public void run() {
        AdManager.getInstance().openYsAdLimitSize(adId, adType, slot, width, height, limitSize);
    }
}
