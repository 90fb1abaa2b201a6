/*
 * Carries a deferred splash request posted by loadSplash. When run, it fetches the request through
 * the controller on the activity that is on top at that moment, not the one that was current when
 * the task was posted.
 */
package com.eldeVo.eldeVo.eldeVo;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.eldeVo.QFRwr.ad.AdHost;
import com.eldeVo.QFRwr.ad.ReportSession;

import app.util3.LogUtils;

import app.events.SdkCore;

public class SplashLoadTask implements Runnable {
    public final  AdHost                adContainer;
    public final  ReportSession                adInfo;
    public final  String                placementId;
    public final SplashAdController controller;
    @Override
    public void run()
    {
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 31));
        controller.fetchSplashAD(SdkCore.getInstance().getTopActivity(), placementId, adInfo, adContainer);
    }

    /**
     * Stores the arguments unchanged for run to pass on.
     */
    public SplashLoadTask(SplashAdController spadc, String pid, ReportSession adi, AdHost adh) {
        controller = spadc;
        placementId = pid;
        adInfo = adi;
        adContainer = adh;
    }

}
