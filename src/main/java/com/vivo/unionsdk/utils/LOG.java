/*
 * A global debug switch and a log prefix; init sets the prefix.
 */
package com.vivo.unionsdk.utils;

public final class LOG {
    public static boolean DEBUG;
    public static LopPrefix prefix;

    public enum LopPrefix {
        SDKTOAPK
    }

    public static void init(LopPrefix logPrefix) {
        prefix = logPrefix;
    }
}
