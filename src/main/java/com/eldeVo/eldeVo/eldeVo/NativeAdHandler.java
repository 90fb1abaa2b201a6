/*
 * Pairs the native ad manager with one session, so the removal step receives both in a single
 * argument.
 */
package com.eldeVo.eldeVo.eldeVo;

import com.eldeVo.QFRwr.ad.ReportSession;

public class NativeAdHandler {
    public final VivoNativeAdManager manager;
    public final ReportSession presenter;

    public NativeAdHandler(VivoNativeAdManager manager, ReportSession presenter) {
        this.manager = manager;
        this.presenter = presenter;
    }
}
