/*
 * A Context wrapper that is built with no base and bound later. init attaches the real context and
 * sets the class loader that getClassLoader prefers. Until a loader is set, getClassLoader falls
 * back to the base context's loader.
 */
package com.vivo.adloadsdk.activity.base;

import android.content.Context;
import android.content.ContextWrapper;

import com.vivo.adloadsdk.loader.LoadablePlugin;
import com.vivo.adloadsdk.loader.PluginClassLoader;

public class PluginContext extends ContextWrapper {
    private ClassLoader classLoader;

    public PluginContext() {
        super(null);
    }

    public void init(LoadablePlugin plugin, Context base, PluginClassLoader classLoader) {
        this.classLoader = classLoader;
        // ContextWrapper allows a base to be attached only once, so a second init on the same
        // object throws IllegalStateException.
        attachBaseContext(base);
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader != null ? classLoader : super.getClassLoader();
    }
}
