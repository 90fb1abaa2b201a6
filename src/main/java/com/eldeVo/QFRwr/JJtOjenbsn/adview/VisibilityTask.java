/*
 * Runnable that shows a SplashAdView's skip layout unless the host callback's extras map a
 * specific key to a specific value, in which case it leaves the layout unchanged. Any exception
 * during the check is caught and printed, so running the task never throws.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.crypto.SecretDecoder;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

public class VisibilityTask implements Runnable {
    /**
     * Target splash ad view whose skip layout visibility will be updated if needed.
     */
    public final SplashAdView adView;

    public VisibilityTask(SplashAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        try {
            // The extras are read only when a host callback exists; without one, the skip layout
            // is shown.
            if (SplashAdView.getHostCallback(adView) != null) {
                ArrayMap<String, String> extraMap = SplashAdView.getCallback(adView).getExtras();
                if (extraMap != null
                        && extraMap.size() > 0
                        && TextUtils.equals(extraMap.get(SecretDecoder.decryptBase64(new byte[]{}, 153)), SecretDecoder.decryptBase64(new byte[]{}, 123))) {
                    return;
                }
            }
            // The null check keeps the task harmless if it runs before the skip layout exists.
            if (SplashAdView.getSkipLayout(adView) != null) {
                SplashAdView.getSkipLayout(adView).setVisibility(View.VISIBLE);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
