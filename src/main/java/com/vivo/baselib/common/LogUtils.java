/*
 * Writes errors and warnings to Logcat only while the static enabled flag is set, and puts a fixed
 * prefix from SecretDecoder in front of every tag.
 */
package com.vivo.baselib.common;

import app.crypto.SecretDecoder;

import android.util.Log;

/**
 * 日志打印工具类
 */
public class LogUtils {

    private static boolean enabled = false;


    /**
     * Builds a new tag on each call from the prefix and the keyword; a null keyword is appended as
     * the text null.
     */
    private static String buildTag(String keyword) {
        StringBuilder builder = new StringBuilder(SecretDecoder.decryptBase64(new byte[]{}, 26));
        builder.append(keyword);
        return builder.toString();
    }

    public static void logError(String tag, String msg) {
        if (!enabled) {
            return;
        }
        Log.e(buildTag(tag), msg);
    }

    public static void logWarn(String tag, String msg) {
        if (!enabled) {
            return;
        }
        Log.w(buildTag(tag), msg);
    }
}
