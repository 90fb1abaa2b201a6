package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.LayoutConfig;
import com.vivo.ad.model.RemoteAdConfig;

import app.apkutil.ApkHelper;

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

    // Nothing in the ad's data holds a colour for the card's backdrop: it stays see-through.
    public static int getBackgroundColor(AdData adData) {
        return Color.TRANSPARENT;
    }

    public static String getIconUrl(AdData adData) {
        if (adData == null || adData.getAppInfo() == null) {
            return "";
        }
        return adData.getAppInfo().getIconUrl();
    }

    // 1: an app not installed, 2: an installed app, 3: no app but a remote strategy, 4: neither.
    public static int getTextType(Context context, AdData adData) {
        if (adData == null) {
            return 4;
        }
        if (adData.getAppInfo() != null) {
            return ApkHelper.isInstalled(context, adData.getPackageName()) ? 2 : 1;
        }
        return isValid(adData.getAdStrategy()) ? 3 : 4;
    }
}
