/*
 * One listener type serves the interstitial, reward, banner, float icon and native loaders. It
 * forwards a failure, with the session it was built for, to the AdManager singleton, whose
 * onAdFailed ends the session and tells the game.
 */
package com.eldeVo.eldeVo.eldeVo;

import com.eldeVo.QFRwr.ad.ReportSession;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;

// Hands an ad's outcome for one of the game's sessions to the agent.
public class AdResultListener implements UnifiedVivoInterstitialAdListener, UnifiedVivoRewardVideoAdListener,
        UnifiedVivoBannerAdListener, UnifiedVivoFloatIconAdListener, ProVivoNativeAdListener {
    /**
     * Fixed at construction, so every load needs its own listener; the loaders shown create a new
     * one per call.
     */
    public final ReportSession session;

    public AdResultListener(ReportSession session) {
        this.session = session;
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        AdManager.getInstance().onAdFailed(session, error);
    }
}
