/*
 * Network-type checks through NetworkUtil; the Context parameters are not used.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

import app.network.NetworkType;
import app.util.NetworkUtil;

public class NetworkUnit {
    public static boolean isWifiConnected(Context context) {
        return NetworkUtil.detectNetworkType() == NetworkType.WIFI;
    }

    public static String getConnectionType(Context context) {
        // Returns the name of the enum constant, such as WIFI.
        return NetworkUtil.detectNetworkType().name();
    }
}
