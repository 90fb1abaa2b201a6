/*
 * Application wrapper whose context calls go to the host application while class loading goes to a
 * given class loader.
 */
package com.vivo.adloadsdk.activity;

import android.app.Application;

import com.vivo.adloadsdk.loader.LoadablePlugin;

public class PluginApplication extends Application {
    private ClassLoader classLoader;

    public PluginApplication(Application application, LoadablePlugin plugin, ClassLoader classLoader) {
        this.classLoader = classLoader;
        // Attaching the host as base context makes resources, services and files resolve through
        // it.
        attachBaseContext(application);
    }

    @Override
    public ClassLoader getClassLoader() {
        // Returns the stored loader instead of the base context's loader. It can be replaced later
        // through setClassLoader.
        return classLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }
}
