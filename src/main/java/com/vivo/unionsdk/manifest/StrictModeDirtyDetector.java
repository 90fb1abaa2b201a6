package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.os.StrictMode;

import com.vivo.unionsdk.utils.Helpers;

// A downloaded client reads its files on the main thread while it binds: let it, where the host turned StrictMode on.
public class StrictModeDirtyDetector {
    public static void runDynamicEnvCheck(Context context) {
        if (Helpers.isDynamicEnv()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy())
                    .permitDiskReads().build());
        }
    }
}
