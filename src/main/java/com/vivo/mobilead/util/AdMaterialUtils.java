package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

public class AdMaterialUtils {

    // 4: a video ad, 1: a picture ad.
    public static int getMaterialType(AdData adData) {
        return adData != null && adData.isVideoType() ? 4 : 1;
    }
}
