/*
 * An ad is valid only when it carries app info with a non-empty app name.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;

public class AdValidator {

    public static boolean isValid(AdData adData) {
        if (adData == null) {
            return false;
        }
        AdItem appInfo = adData.getAppInfo();
        return appInfo != null && !TextUtils.isEmpty(appInfo.getName());
    }
}
