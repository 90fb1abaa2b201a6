/*
 * A splash listener tied to one controller, session and placement id, which passes a splash
 * failure on to AdManager.onAdFailed.
 */
package com.eldeVo.eldeVo.eldeVo;

import com.eldeVo.QFRwr.ad.ReportSession;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class SplashAdCallback implements UnifiedVivoSplashAdListener {
    public final SplashAdController controller;
    public final ReportSession adInfo;
    public final String placementId;

    public SplashAdCallback(SplashAdController controller, ReportSession adInfo, String placementId) {
        this.controller = controller;
        this.adInfo = adInfo;
        this.placementId = placementId;
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        // With a null session the failure is dropped and no result reaches the game.
        if (adInfo != null) {
            AdManager.getInstance().onAdFailed(adInfo, error);
        }
    }
}
