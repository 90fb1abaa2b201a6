package com.vivo.mobilead.util;

import android.util.Log;

public class VOpenLog {

    private static volatile boolean logCtrlOpen;

    public static void setLogCtrlOpen(boolean open) {
        logCtrlOpen = open;
    }

    public static void d(String tag, String msg) {
        if (logCtrlOpen) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
