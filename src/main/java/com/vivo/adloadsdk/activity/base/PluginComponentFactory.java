/*
 * Keeps one base path for each plugin id in a concurrent map that all callers share.
 */
package com.vivo.adloadsdk.activity.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginComponentFactory {
    private static final Map<Integer, String> basePaths = new ConcurrentHashMap<>();

    public static void addBasePath(String basePath, int pluginId) {
        // Calling again with the same id replaces the earlier path. A null path throws
        // NullPointerException, because ConcurrentHashMap refuses null values.
        basePaths.put(pluginId, basePath);
    }
}
