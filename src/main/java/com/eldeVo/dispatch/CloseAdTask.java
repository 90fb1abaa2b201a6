/*
 * A Runnable that, when run, asks the AdManager singleton to close the ad with the stored id.
 */
package com.eldeVo.dispatch;

public class CloseAdTask implements Runnable {

    public final String adId;

    public CloseAdTask(String adId) {
        this.adId = adId;
    }

    @Override
    public void run() {
        AdManager.getInstance().closeAd(adId);
    }
}
