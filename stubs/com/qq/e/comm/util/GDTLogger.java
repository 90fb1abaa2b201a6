// Stand-in for the GDT (Tencent ad SDK) logger com.qq.e.comm.util.GDTLogger.
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
    public static void d(String message) {
        Log.d("gdt_ad_mob", message);
    }

    public static void e(String message) {
        Log.e("gdt_ad_mob", message);
    }
}
