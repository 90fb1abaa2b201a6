/*
 * Static helpers: host-interface access, a switch and a media id read from GalbeTecHelper, integer
 * metadata values, the paused state, touch geometry, and list upkeep for ad loaders.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import app.util.DeviceInfo;

import com.vivo.mobilead.bridge.HostInterface;
import com.vivo.mobilead.lifecycle.ActivityLifecycleTracker;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.unified.base.AdInfoHolder;

import java.util.List;
import java.util.Map;

public class SystemInfoUtil {
    // handed in by a host that loads the ad SDK as a plugin; none does here
    private static HostInterface hostInterface;

    /**
     * Callers must be ready for null, since the field starts out null.
     */
    public static HostInterface getHostInterface() {
        return hostInterface;
    }

    public static boolean isListLoadEnabled() {
        return GalbeTecHelper.from().isEnabled();
    }

    public static String getMediaInfo() {
        return GalbeTecHelper.from().getMediaId();
    }

    /**
     * Any exception while reading or parsing, such as a null or non-numeric value, gives 0, so a
     * stored 0 and a failure look the same.
     */
    public static int getIntValue(Context context, String key) {
        try {
            return Integer.parseInt(DeviceInfo.getMetaDataValue(context, key));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Gives 1 unless the lifecycle tracker reports a paused state, in which case it gives 0.
     */
    public static int getState() {
        return ActivityLifecycleTracker.getInstance().isPausedState() ? 0 : 1;
    }

    /**
     * Compares squared distances to avoid a square root, and the boundary counts as inside. For
     * example, point (3,4) with centre (0,0) and radius 5 gives 25 <= 25, which is true.
     */
    public static boolean isInCircle(float x, float y, float centerX, float centerY, float radius) {
        float dx = x - centerX;
        float dy = y - centerY;
        return dx * dx + dy * dy <= radius * radius;
    }

    /**
     * Screen y grows downward, so a release above the press gives 1; for example, down 500 and up
     * 300 gives 1. Equal or lower y gives 2.
     */
    public static int computeSlideType(Context context, float downY, float upX, float upY) {
        return upY < downY ? 1 : 2;
    }

    /**
     * Only the decimal form of the number; for example, 3 gives "3".
     */
    public static String getAdTypeName(int adType) {
        return String.valueOf(adType);
    }

    /**
     * A null map is ignored; otherwise every entry is removed.
     */
    public static void releaseLoaders(Map<Integer, AdInfoHolder> loaders) {
        if (loaders != null) {
            loaders.clear();
        }
    }

    /**
     * Adds the loader only when both the loader and the list are non-null.
     */
    public static void trackLoader(AdInfoHolder loader, List<AdInfoHolder> cache) {
        if (loader != null && cache != null) {
            cache.add(loader);
        }
    }
}
