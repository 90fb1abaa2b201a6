package com.vivo.mobilead.antifraud.util;

import android.os.Environment;
import android.os.StatFs;

// The bytes free for the app on the data partition; -1 when they can't be read.
public final class StorageStats {
    private static final StorageStats INSTANCE = new StorageStats();

    public static StorageStats getInstance() {
        return INSTANCE;
    }

    public long getAvailableSpace() {
        try {
            return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
        } catch (Exception e) {
            return -1;
        }
    }
}
