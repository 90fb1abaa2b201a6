/*
 * An ad counts as clickable only when it exists and is not finished.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

public class AdCheckUtils {

    public static boolean isClickable(AdData adData) {
        return adData != null && !adData.isFinished();
    }
}
