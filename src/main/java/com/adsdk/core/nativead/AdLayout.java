/*
 * Deprecated frame layout for showing a native ad whose binding, attaching and reset methods have
 * empty bodies, so it only keeps an event listener field. The one-argument constructor delegates
 * with a null ad, which the two-argument constructor does not use.
 */
package com.adsdk.core.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.eldeVo.QFRwr.ad.AdHost;
import com.eldeVo.QFRwr.ad.ReportSession;

@Deprecated
public class AdLayout extends FrameLayout {

    @Deprecated
    public AdLayout(Context context) {
        this(context, null);
    }

    public AdLayout(Context context, NativeAd ad) {
        super(context);
    }

    public void reset() {
    }

    private AdEventListener eventListener;

    @Deprecated
    public void setEventListener(AdEventListener listener) {
        this.eventListener = listener;
    }

    @Deprecated
    public void bindAd(NativeAd ad, boolean clickable, boolean reportView) {
    }

    public void attachAd(ReportSession ctx, AdHost owner) {
    }
}
