/*
 * Fills a request parameter map with device and app details. Model, brand and the SDK level are
 * always written. Package name, version name and network type are added only when GalbeTecHelper
 * holds a context. put overwrites any value the caller already stored under these keys.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.os.Build;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.PackageInfoHelper;

import java.util.HashMap;

public class RequestHelper {

    public static void addCommonParams(HashMap<String, String> params) {
        Context context = GalbeTecHelper.from().getContext();
        params.put("model", ConfigManager.getInstance().getModel());
        params.put("brand", ConfigManager.getInstance().getBrand());
        params.put("androidVer", String.valueOf(Build.VERSION.SDK_INT));
        // Without a context the three app keys are left out rather than set to null, so readers
        // must not assume they exist.
        if (context != null) {
            params.put("pkgName", PackageInfoHelper.from(context).getPackageName());
            params.put("appVer", PackageInfoHelper.from(context).getVersionName());
            params.put("netType", String.valueOf(NetworkUtil.getNetworkType(context)));
        }
    }
}
