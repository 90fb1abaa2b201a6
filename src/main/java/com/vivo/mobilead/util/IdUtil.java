package com.vivo.mobilead.util;

/**
 * Exposes a single shared id held in a volatile static field.
 */
public class IdUtil {

    private static volatile String id = "";

    public static String getId() {
        return id;
    }
}
