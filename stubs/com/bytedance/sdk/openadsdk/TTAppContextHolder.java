// Stands in for Pangle's com.bytedance.sdk.openadsdk.TTAppContextHolder.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAppContextHolder {
    public static Context context;

    public static Context getContext() {
        return context;
    }
}
