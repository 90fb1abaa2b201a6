/*
 * Thin wrappers over android.util.Log that prefix each tag with a decoded string and return Log's
 * result.
 */
package com.vivo.secboxsdk.util;

import app.crypto.SecretDecoder;

import android.util.Log;

public final class SecLog {
    public static int logInfo(String tag, String msg) {
        return Log.i(prefixTag(tag), msg);
    }

    public static int logErrorWithThrowable(String tag, String msg, Throwable throwable) {
        return Log.e(prefixTag(tag), msg, throwable);
    }

    private static String prefixTag(String string) {
        // String.valueOf turns a null tag into the text "null" before prefixing.
        String valueOf = String.valueOf(string);
        return SecretDecoder.decryptBase64(new byte[0], 106) + valueOf;
    }

    public static int logError(String tag, String msg) {
        return Log.e(prefixTag(tag), msg);
    }
}
