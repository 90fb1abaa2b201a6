/*
 * Logs through android.util.Log. Debug, info and stack-trace output appear only after
 * setLogCtrlOpen(true), while warnings and errors are always written.
 */
package com.vivo.mobilead.util;

import android.util.Log;

public class VADLog {

    private static final String TAG = "VADLog";

    /**
     * volatile, so a switch made on one thread is seen by logging on others. It starts false, so
     * gated output stays off until enabled.
     */
    private static volatile boolean logCtrlOpen;

    public static void setLogCtrlOpen(boolean open) {
        logCtrlOpen = open;
    }

    public static void d(String tag, String msg) {
        if (logCtrlOpen) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable t) {
        if (logCtrlOpen) {
            Log.d(tag, msg, t);
        }
    }

    public static void i(String tag, String msg) {
        if (logCtrlOpen) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /**
     * Writes the stack trace at warning level under the fixed VADLog tag, but only while the
     * switch is on, unlike w itself.
     */
    public static void print(Throwable t) {
        if (logCtrlOpen) {
            Log.w(TAG, Log.getStackTraceString(t));
        }
    }
}
