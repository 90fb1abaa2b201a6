/*
 * Classifies the current device by comparing Build.MANUFACTURER, Build.BRAND and, in one check,
 * Build.DISPLAY against decoded strings, and reads system properties through reflection.
 * getSystemProperty loads a class by a decoded name and invokes a method on it that takes two
 * Strings. Any failure is logged through DebugLog and becomes an empty string, so the
 * property-based checks treat errors the same as an absent value. Every method is static and keeps
 * no state, so calls can come in any order.
 */
package com.vivo.mobilead.device;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.os.Build;
import android.text.TextUtils;

public final class DeviceUtils {
    /**
     * Returns "" when the class cannot be loaded, the method cannot be found, the invocation
     * throws or the result is null. Otherwise it returns whatever the invoked method produced for
     * key and defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        Class<?> cls;
        try {
            cls = Class.forName(StringDecoder.decode(new byte[0], 129));
        } catch (Throwable e) {
            DebugLog.logDebug(SecretDecoder.decode(new byte[0], 47) + e);
            return "";
        }
        String methodName = SecretDecoder.decode(new byte[0], 122);
        String value;
        try {
            // The cast sits inside the try, so a non-String result is caught like any other
            // failure and ends up as "".
            value = (String) cls.getMethod(methodName, String.class, String.class).invoke(cls, key, defaultValue);
        } catch (Throwable e) {
            DebugLog.logDebug(SecretDecoder.decode(new byte[0], 47) + e);
            value = null;
        }
        return value == null ? "" : value;
    }

    public static boolean isVendorGroupA() {
        // Either comparison is enough; both ignore case, so differences in letter case between
        // devices do not matter.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[0], 183)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 209));
    }

    public static boolean isVendorGroupB() {
        return Build.MANUFACTURER.equalsIgnoreCase(SecretDecoder.decode(new byte[0], 122)) || Build.BRAND.equalsIgnoreCase(SecretDecoder.decode(new byte[0], 108));
    }

    public static boolean hasSystemPropertyC() {
        // The default is "", so only a non-empty value from a successful lookup makes this true.
        return !TextUtils.isEmpty(getSystemProperty(SecretDecoder.decode(new byte[0], 78), ""));
    }

    public static boolean isVendorGroupD() {
        // Three alternatives are accepted here: one manufacturer value and two brand values, with
        // the second brand value checked last.
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[0], 25)) || Build.BRAND.equalsIgnoreCase(SecretDecoder.decode(new byte[0], 117))) {
            return true;
        }
        return Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 218));
    }

    public static boolean isVendorGroupE() {
        if (Build.MANUFACTURER.equalsIgnoreCase(SecretDecoder.decode(new byte[0], 176)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 180))) {
            return true;
        }
        return Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 9));
    }

    public static boolean isVendorGroupF() {
        // The third alternative is a substring test on the upper-cased display string, not an
        // exact match, so any display build containing the token counts.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[0], 112)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 175)) || Build.DISPLAY.toUpperCase().contains(SecretDecoder.decode(new byte[0], 25));
    }

    public static boolean hasSystemPropertyG() {
        return !TextUtils.isEmpty(getSystemProperty(StringDecoder.decode(new byte[0], 11), ""));
    }

    public static boolean isVendorGroupH() {
        return Build.MANUFACTURER.equalsIgnoreCase(SecretDecoder.decode(new byte[0], 172)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 23));
    }

    public static boolean isVendorGroupI() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[0], 131)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 153));
    }

    public static boolean isVendorGroupJ() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[0], 13)) || Build.BRAND.equalsIgnoreCase(SecretDecoder.decode(new byte[0], 37));
    }

    public static boolean isVendorGroupK() {
        // Four alternatives are joined by ||, so the reflective property lookup runs only when all
        // three Build comparisons fail.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[0], 240)) || Build.BRAND.equalsIgnoreCase(SecretDecoder.decode(new byte[0], 32)) || Build.BRAND.equalsIgnoreCase(SecretDecoder.decode(new byte[0], 221)) || !TextUtils.isEmpty(getSystemProperty(StringDecoder.decode(new byte[0], 190), ""));
    }

    public static boolean isVendorGroupL() {
        return Build.MANUFACTURER.equalsIgnoreCase(SecretDecoder.decode(new byte[0], 88)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 80));
    }

    public static boolean isVendorGroupM() {
        String manufacturer = Build.MANUFACTURER;
        // TextUtils.isEmpty covers both null and "", so the lower-casing below never runs on a
        // missing manufacturer.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Matching uses a substring and a prefix of the lower-cased manufacturer; brand is not
        // consulted.
        return manufacturer.toLowerCase().contains(SecretDecoder.decode(new byte[0], 8)) || manufacturer.toLowerCase().startsWith(StringDecoder.decode(new byte[0], 228));
    }

    public static boolean isVendorGroupN() {
        // One manufacturer value or either of two brand values counts as a match.
        return Build.MANUFACTURER.equalsIgnoreCase(SecretDecoder.decode(new byte[0], 186)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 113)) || Build.BRAND.equalsIgnoreCase(SecretDecoder.decode(new byte[0], 12));
    }
}
