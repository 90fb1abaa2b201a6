/*
 * Process-wide singleton that stores one UpdateInfo as JSON under a single prefs key and checks
 * whether a given file is the one recorded as installed.
 */
package com.vivo.unionsdk.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

// The installed SDK client update, kept in private prefs.
public class PluginRegistry {
    private static PluginRegistry instance;
    private final SharedPreferences prefs;

    private PluginRegistry(Context context) {
        // Uses the application context so no activity is held; only the context from the first
        // getInstance call is used.
        prefs = context.getApplicationContext().getSharedPreferences("vivo_union_update", Context.MODE_PRIVATE);
    }

    public static synchronized PluginRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new PluginRegistry(context);
        }
        return instance;
    }

    public UpdateInfo getUpdateInfo() {
        String json = prefs.getString("updateInfo", null);
        // Returns null when nothing has been saved yet.
        return json == null ? null : UpdateInfo.fromJson(json);
    }

    public void save(UpdateInfo updateInfo) {
        prefs.edit().putString("updateInfo", UpdateInfo.toJson(updateInfo)).apply();
    }

    public boolean isInstalled(String filePath) {
        UpdateInfo info = getUpdateInfo();
        // TextUtils.equals treats two nulls as equal, so a null path matches a saved null path.
        return info != null && info.installed && TextUtils.equals(info.filePath, filePath);
    }
}
