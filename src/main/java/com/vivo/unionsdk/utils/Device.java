/*
 * Returns the device model string from Build.MODEL.
 */
package com.vivo.unionsdk.utils;

import android.os.Build;

public class Device {
    public static String getProductName() {
        return Build.MODEL;
    }
}
