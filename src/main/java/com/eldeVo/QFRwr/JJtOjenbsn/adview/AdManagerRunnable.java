/*
 * Runnable that, when run on whatever thread or handler it is posted to, calls refresh on the
 * AdManager2 instance returned by getAdManager.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import com.eldeVo.QFRwr.ad.AdManager2;

public class AdManagerRunnable implements Runnable {
    public final DualAdView promo;

    public AdManagerRunnable(DualAdView promo) {
        this.promo = promo;
    }

    @Override
    public void run() {
        AdManager2.getAdManager().refresh();
    }
}
