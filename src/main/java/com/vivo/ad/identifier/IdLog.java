/*
 * Writes Android info and error log lines with a fixed tag prefix, and only while the static debug
 * flag is true.
 */
package com.vivo.ad.identifier;

import app.crypto.SecretDecoder;

import android.util.Log;

class IdLog {
    static boolean debug;

    public static void logInfo(String tag, String msg) {
        if (debug) {
            Log.i(SecretDecoder.decryptBase64(new byte[]{}, 211) + tag, msg);
        }

    }

    public static void logError(String tag, String desc, Throwable tr) {
        if (debug) {
            Log.e(SecretDecoder.decryptBase64(new byte[]{}, 18) + tag, desc, tr);
        }

    }
}
