/*
 * A Runnable that captures an ad id, ad type, slot, width and height, and when run passes them in
 * that order to the five-argument openAd overload on AdManager.
 */
package com.eldeVo.dispatch;

public class OpenAdTask implements Runnable {

    public final String adId;
    public final int adType;
    public final int slot;
    public final int width;
    public final int height;

    public OpenAdTask(String adId, int adType, int slot, int width, int height) {
        this.adId = adId;
        this.adType = adType;
        this.slot = slot;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        AdManager.getInstance().openAd(adId, adType, slot, width, height);
    }
}
