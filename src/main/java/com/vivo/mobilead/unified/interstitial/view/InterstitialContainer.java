/*
 * AdFrameView subclass with only a context constructor, giving interstitial views their own
 * container type.
 */
package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;

import com.vivo.ad.view.AdFrameView;

public class InterstitialContainer extends AdFrameView {

    public InterstitialContainer(Context context) {
        super(context);
    }
}
