/*
 * Creates one interstitial wrapper per session and stores it under the session id before starting
 * its load. Release drops the stored wrapper and closes the session.
 */
package com.eldeVo.eldeVo.eldeVo;

import android.app.Activity;
import android.util.SparseArray;

import com.eldeVo.QFRwr.ad.ReportSession;
import com.galbetec.ad.InterstitialAdWrapper;
import com.vivo.mobilead.unified.base.AdParams;

// The game's interstitial (plaque) ads, kept by session id while they load or show.
public class PlaqueAdController {
    public final SparseArray<InterstitialAdWrapper> plaqueAds = new SparseArray<>();

    public void loadPlaque(Activity activity, ReportSession session) {
        InterstitialAdWrapper ad = new InterstitialAdWrapper(activity, new AdParams.Builder(session.getSource()).build(),
                new AdResultListener(session));
        // Stored before loadAd; a second load with the same session id replaces the stored
        // wrapper.
        plaqueAds.put(session.getSessionId(), ad);
        ad.loadAd();
    }

    public void releaseAd(ReportSession session) {
        plaqueAds.remove(session.getSessionId());
        session.close();
    }
}
