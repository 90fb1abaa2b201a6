/*
 * Parses trimmed text as a long, giving 0 for null or non-numeric input; for example, " 42 " gives
 * 42.
 */
package com.vivo.mobilead.util;

public class TimeUtils {

    public static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}
