// Stand-in for Umeng's device info (com.umeng.commonsdk.statistics.common.DeviceConfig), not served here:
// the device's Android id, and no MAC address (apps can't read it).
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceConfig {
    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMac(Context context) {
        return "";
    }
}
