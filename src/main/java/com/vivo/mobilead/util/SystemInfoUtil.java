package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.mobilead.lifecycle.ActivityLifecycleTracker;
import com.vivo.mobilead.unified.base.AdInfoHolder;

import java.util.List;
import java.util.Map;

public class SystemInfoUtil {

    public static int getState() {
        return ActivityLifecycleTracker.getInstance().isPausedState() ? 0 : 1;
    }

    public static boolean isInCircle(float x, float y, float centerX, float centerY, float radius) {
        float dx = x - centerX;
        float dy = y - centerY;
        return dx * dx + dy * dy <= radius * radius;
    }

    public static int computeSlideType(Context context, float downY, float upX, float upY) {
        return upY < downY ? 1 : 2;
    }

    public static String getAdTypeName(int adType) {
        return String.valueOf(adType);
    }

    public static void releaseLoaders(Map<Integer, AdInfoHolder> loaders) {
        if (loaders != null) {
            loaders.clear();
        }
    }

    public static void trackLoader(AdInfoHolder loader, List<AdInfoHolder> cache) {
        if (loader != null && cache != null) {
            cache.add(loader);
        }
    }
}
