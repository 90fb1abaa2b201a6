/*
 * Forwards a click to the listener as an AdClickInfo carrying the ad and no view, and does nothing
 * without a listener.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;

public class ClickHelper {

    public static void handleClick(Context context, AdData adData, AdWidgetClickListener listener) {
        if (listener != null) {
            listener.onClick(null, new AdClickInfo().withAdData(adData));
        }
    }
}
