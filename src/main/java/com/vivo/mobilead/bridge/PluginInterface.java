/*
 * Declares the bridge calls: a download to a path with a signature and listener that returns a
 * File, an update query answered through OnPluginUpdateListener, and event reports as string maps.
 */
package com.vivo.mobilead.bridge;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public interface PluginInterface {

    interface OnPluginUpdateListener {
        void onFailure(String message, int errorCode);

        void onSuccess(String jsonData);
    }

    File downloadPlugin(Context context, String url, String path, String signature, PluginDownloadListener listener);

    void queryNetWorkUpdate(int slot, int type, OnPluginUpdateListener listener);

    void reportPlugin(String event, HashMap<String, String> params);

    void reportPlugin(Map<String, String> params);
}
