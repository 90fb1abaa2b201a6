package com.vivo.mobilead.antifraud.report;

import android.content.Context;

// The anti-fraud SDK's shared state, set by VivoAntiFraud.init.
public final class AppContext {
    public static Context context;
    public static int sdkMode;
    public static String serverId;
}
