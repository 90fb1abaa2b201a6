package com.vivo.mobilead.util;

import com.vivo.mobilead.lifecycle.ActivityLifecycleTracker;

public class SystemInfoUtil {

    public static int getState() {
        return ActivityLifecycleTracker.getInstance().isPausedState() ? 0 : 1;
    }
}
