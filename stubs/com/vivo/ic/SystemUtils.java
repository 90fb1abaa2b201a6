// Stand-in for SystemUtils of the vivo ad SDK maker's common library (com.vivo.ic), which is not here:
// tells from the build's manufacturer whether the app runs on a vivo phone, and names the build's product.
package com.vivo.ic;

import android.os.Build;

public class SystemUtils {

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getProductName() {
        return Build.MODEL;
    }
}
