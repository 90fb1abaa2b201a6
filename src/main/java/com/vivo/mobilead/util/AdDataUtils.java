package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.LayoutConfig;

import java.util.Map;

public class AdDataUtils {

    public static LayoutConfig buildLayout(AdData adData, Map<Integer, LayoutConfig> configs) {
        if (adData == null || configs == null) {
            return null;
        }
        return configs.get(adData.getActionType());
    }
}
