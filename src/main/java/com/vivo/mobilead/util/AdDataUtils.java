package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.LayoutConfig;
import com.vivo.ad.model.RemoteAdConfig;

import java.util.Map;

public class AdDataUtils {

    public static LayoutConfig buildLayout(AdData adData, Map<Integer, LayoutConfig> configs) {
        if (adData == null || configs == null) {
            return null;
        }
        return configs.get(adData.getActionType());
    }

    public static boolean isValid(RemoteAdConfig config) {
        return config != null;
    }

    public static String getIconUrl(AdData adData) {
        if (adData == null || adData.getAppInfo() == null) {
            return "";
        }
        return adData.getAppInfo().getIconUrl();
    }
}
