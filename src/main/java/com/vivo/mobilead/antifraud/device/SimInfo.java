package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.telephony.TelephonyManager;

// The SIM's operator code, the phone's SIM slots and the SIM's serial (null when the app may not read it).
public final class SimInfo {
    public static String getSimOperator() {
        TelephonyManager manager = IdProvider.service(Context.TELEPHONY_SERVICE);
        return manager == null ? null : manager.getSimOperator();
    }

    public static int getSimCount() {
        TelephonyManager manager = IdProvider.service(Context.TELEPHONY_SERVICE);
        return manager == null ? 0 : manager.getPhoneCount();
    }

    public static String getSimSerial() {
        try {
            TelephonyManager manager = IdProvider.service(Context.TELEPHONY_SERVICE);
            return manager == null ? null : manager.getSimSerialNumber();
        } catch (SecurityException e) {
            return null;
        }
    }
}
