/*
 * Turns selected metadata entries into Plugin instances, then registers and initializes them
 * through the shared PluginRegistry. Only entries with a non-empty key carrying a fixed prefix and
 * a non-empty value are used, and that value must name a Plugin class that can be built with no
 * arguments.
 */
package com.vivo.unionsdk.plugin2;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import app.util3.LogUtils;

import java.util.Map;

public class PluginLoader {
    // Instantiates the classes named by metadata entries whose key carries the plugin prefix, then initializes them all.
    public static void loadPlugins(Context context, Map<String, String> metadata) {
        for (String key : metadata.keySet()) {
            if (!TextUtils.isEmpty(key) && key.startsWith(StringDecoder.decode(new byte[]{}, 149))) {
                String pluginClassName = metadata.get(key);
                if (!TextUtils.isEmpty(pluginClassName)) {
                    try {
                        Plugin plugin = (Plugin) Class.forName(pluginClassName).newInstance();
                        PluginRegistry.getInstance().addPlugin(plugin);
                    } catch (Exception e) {
                        StringBuilder msg = new StringBuilder();
                        msg.append(StringDecoder.decode(new byte[]{}, 0)).append(pluginClassName).append(StringDecoder.decode(new byte[]{}, 220));
                        String decode = SecretDecoder.decryptBase64(new byte[]{}, 65);
                        LogUtils.e(decode, msg.toString(), e);
                        ExceptionReporter.getInstance().report(e, false);
                    }
                }
            }
        }
        // Runs even when no entry matched, and initializes every plugin in the registry, including
        // any added by earlier calls.
        PluginRegistry.getInstance().initPlugins(context);
    }
}
