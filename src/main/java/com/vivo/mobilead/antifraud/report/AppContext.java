package com.vivo.mobilead.antifraud.report;

import android.content.Context;

// The anti-fraud SDK's shared state; its start, which would set it, is not in this tree.
public final class AppContext {
    public static Context context;
    public static int sdkMode;
    public static String serverId;
}
