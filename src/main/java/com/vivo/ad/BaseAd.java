/*
 * Base for ads that keeps a context and native ad params for subclasses, each of which reports its
 * own ad source.
 */
package com.vivo.ad;

import android.content.Context;

import com.vivo.mobilead.nativead.NativeAdParams;

public abstract class BaseAd {
    protected Context context;
    protected NativeAdParams params;

    public BaseAd(Context context, NativeAdParams params) {
        this.context = context;
        this.params = params;
    }

    public abstract String getAdSource();
}
