/*
 * A process-wide map from package name to an integer data type. Reads fall back to a default, and
 * entries are removed one key at a time.
 */
package com.vivo.mobilead.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadRecordStore {
    private static final DownloadRecordStore instance = new DownloadRecordStore();

    /**
     * ConcurrentHashMap rejects null keys, so both methods check for null before touching the map.
     */
    private final Map<String, Integer> dataTypes = new ConcurrentHashMap<>();

    public static DownloadRecordStore getInstance() {
        return instance;
    }

    public int getDataType(String packageName) {
        Integer dataType = packageName == null ? null : dataTypes.get(packageName);
        // An unknown or null package name yields 1.
        return dataType != null ? dataType : 1;
    }

    public void removeRecord(String key) {
        if (key != null) {
            dataTypes.remove(key);
        }
    }
}
