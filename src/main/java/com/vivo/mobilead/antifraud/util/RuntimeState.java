package com.vivo.mobilead.antifraud.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.mobilead.antifraud.report.AppContext;

// Whether the device has no network, so that waiting for the server is no use.
public final class RuntimeState {
    public static boolean isBlocked() {
        Context context = AppContext.context;
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }
}
