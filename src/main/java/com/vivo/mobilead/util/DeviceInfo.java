/*
 * Reads the ROM version and derives a numeric level from its leading digits.
 */
package com.vivo.mobilead.util;

import app.rominfo.VivoRomInfo;

public class DeviceInfo {

    public static String getOsVersion() {
        return new VivoRomInfo().getRomVersion();
    }

    public static int getOsLevel() {
        String version = getOsVersion();
        int end = 0;
        while (end < version.length() && Character.isDigit(version.charAt(end))) {
            end++;
        }
        // Only leading digits count, so "12.1" gives 12, and a version that starts with a
        // non-digit or is empty gives 0.
        return end == 0 ? 0 : Integer.parseInt(version.substring(0, end));
    }
}
