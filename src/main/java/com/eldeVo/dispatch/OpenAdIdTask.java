/*
 * A Runnable that opens the ad with the stored id through the single-argument openAd on AdManager.
 */
package com.eldeVo.dispatch;

public class OpenAdIdTask implements Runnable {

    public final String adId;

    public OpenAdIdTask(String adId) {
        this.adId = adId;
    }

    @Override
    public void run() {
        AdManager.getInstance().openAd(adId);
    }


}
