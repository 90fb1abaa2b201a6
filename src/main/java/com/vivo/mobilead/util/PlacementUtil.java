/*
 * Keeps a process-wide map from placement id to position id, filled through update.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlacementUtil {
    /**
     * ConcurrentHashMap, so updates from several threads need no extra locking.
     */
    private static final Map<String, String> posIds = new ConcurrentHashMap<>();

    public static void update(Context context, String placementId, String posId, String extra) {
        // Either id being null or empty drops the call; a later update replaces the earlier value.
        if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(posId)) {
            return;
        }
        posIds.put(placementId, posId);
    }
}
