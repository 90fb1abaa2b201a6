/*
 * Pairs the reward-video manager with one ad session, so a close listener receives both in one
 * argument.
 */
package com.eldeVo.eldeVo.eldeVo;

import com.eldeVo.QFRwr.ad.ReportSession;

public class AdContext {
    public final RewardAdManager manager;
    public final ReportSession adData;

    public AdContext(RewardAdManager manager, ReportSession adData) {
        this.manager = manager;
        this.adData = adData;
    }
}
