/*
 * Static logging facade. Every method, short name or long name, passes a priority, tag, message
 * and optional throwable to the shared EventTracker.
 */
package com.vivo.adloadsdk;

import android.util.Log;

import app.tracking.EventTracker;

public class AdLog {

    /**
     * Single funnel for every method below, so changing the logging destination only needs this
     * line.
     */
    private static void log(int priority, String tag, String msg, Throwable t) {
        EventTracker.getInstance().log(priority, tag, msg, t);
    }

    /**
     * There is no overload of d that takes a throwable, so debug with three arguments is the only
     * way to attach one at this level.
     */
    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        log(Log.DEBUG, tag, msg, t);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable t) {
        log(Log.INFO, tag, msg, t);
    }

    public static void info(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable t) {
        log(Log.WARN, tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable t) {
        log(Log.WARN, tag, msg, t);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        log(Log.ERROR, tag, msg, t);
    }

    public static void error(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        log(Log.ERROR, tag, msg, t);
    }
}
