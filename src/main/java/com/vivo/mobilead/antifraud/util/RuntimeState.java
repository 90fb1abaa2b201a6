package com.vivo.mobilead.antifraud.util;

import app.util.NetworkUtil;

// Whether the device has no network, so that waiting for the server is no use.
public final class RuntimeState {
    public static boolean isBlocked() {
        return !NetworkUtil.isNetworkConnected();
    }
}
