/*
 * Network helpers: the detected network type as a number, whether background data is restricted
 * for this app, and a refresh of the cached network type.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtil {

    /**
     * The result is an enum ordinal, so reordering that enum's constants changes the numbers
     * returned.
     */
    public static int getNetworkType(Context context) {
        return app.util.NetworkUtil.detectNetworkType().ordinal();
    }

    public static boolean isRestricted(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives false when no ConnectivityManager is available.
        return manager != null && manager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    public static void reset() {
        app.util.NetworkUtil.networkTypeCache = app.util.NetworkUtil.detectNetworkType();
    }
}
