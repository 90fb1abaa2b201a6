/*
 * Treats a gesture as a swipe when ad data is present and the vertical travel, in either
 * direction, exceeds the system touch slop.
 */
package com.vivo.mobilead.unified.base.view.touch;

import android.content.Context;
import android.view.ViewConfiguration;

import com.vivo.ad.model.AdData;

public class SwipeHelper {

    public static boolean handleSwipe(Context context, AdData adData, float upY, float downY) {
        return adData != null && Math.abs(downY - upY) > ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
