/*
 * Each memory getter asks ActivityManager, found through IdProvider's service lookup, for a fresh
 * snapshot. Both memory getters give -1 when the service is missing.
 */
package com.vivo.mobilead.antifraud.device;

import android.app.ActivityManager;
import android.content.Context;

// The device's memory (free in MB, total in bytes) and its processor count.
public final class MemoryInfo {
    public static int getFreeMemory() {
        ActivityManager.MemoryInfo info = read();
        // availMem is divided by 1024*1024 and rounded down to whole megabytes. For example,
        // 3,221,225,472 bytes gives 3072.
        return info == null ? -1 : (int) (info.availMem / (1024 * 1024));
    }

    public static long getTotalMemory() {
        ActivityManager.MemoryInfo info = read();
        // totalMem stays in bytes, unlike the megabytes of getFreeMemory.
        return info == null ? -1 : info.totalMem;
    }

    public static int getCpuCount() {
        // Counts the processors available to the JVM at this moment, which can be fewer than the
        // device has.
        return Runtime.getRuntime().availableProcessors();
    }

    private static ActivityManager.MemoryInfo read() {
        ActivityManager manager = IdProvider.service(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info;
    }
}
