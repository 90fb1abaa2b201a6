/*
 * Holds one process-wide list of Plugin objects, created lazily through a holder class; plugins
 * are added to it and then initialized in insertion order.
 */
package com.vivo.unionsdk.plugin2;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import app.util3.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PluginRegistry {
    private List<Plugin> plugins = new ArrayList<>();

    public static class InstanceHolder {
        private static final PluginRegistry INSTANCE = new PluginRegistry();

        public static PluginRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static PluginRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    private PluginRegistry() {
    }

    public void addPlugin(Plugin plugin) {
        this.plugins.add(plugin);
    }

    /**
     * A Throwable from one plugin's init is logged and reported without stopping the rest, and
     * each call initializes every listed plugin again.
     */
    public void initPlugins(Context context) {
        for (Plugin plugin : this.plugins) {
            try {
                plugin.init(context);
            } catch (Throwable th) {
                LogUtils.e(StringDecoder.decode(new byte[]{}, 110), SecretDecoder.decryptBase64(new byte[]{}, 210), th);
                ExceptionReporter.getInstance().report(th, false);
            }
        }
    }

    /**
     * Returns the field itself rather than a copy, so changes a caller makes affect the registry.
     */
    public List<Plugin> getPlugins() {
        return this.plugins;
    }
}
