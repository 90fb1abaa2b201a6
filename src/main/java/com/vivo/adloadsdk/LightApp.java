/*
 * Eagerly created singleton that stores the reporter and safety-check flag and passes plugin work
 * to the PluginManager singleton. loadPluginClass gets the ready plugin config and loads a class
 * through that plugin's loader.
 */
package com.vivo.adloadsdk;

import android.app.Application;
import android.content.Context;

import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.datareporter.Reporter;
import com.vivo.adloadsdk.loader.LoadablePlugin;
import com.vivo.adloadsdk.manager.PluginManager;
import com.vivo.adloadsdk.manager.base.LoadListener;

public class LightApp {
    private static final LightApp instance = new LightApp();

    public interface ClassLoadInterceptor {
        boolean shouldIntercept(String className, int flag);
    }

    private Reporter report;
    private boolean openSafetyCheck;
    private ClassLoadInterceptor classLoadInterceptor;

    public static LightApp getInstance() {
        return instance;
    }

    public void init(Application application, Reporter report) {
        this.report = report;
        // The reporter is stored before PluginManager is initialised.
        PluginManager.getInstance().init(application, null);
    }

    public Reporter getReport() {
        return report;
    }

    public ClassLoadInterceptor getClassLoadInterceptor() {
        return classLoadInterceptor;
    }

    public void setOpenSafetyCheck(boolean openSafetyCheck) {
        this.openSafetyCheck = openSafetyCheck;
    }

    public boolean hasOpenSafetyCheck() {
        return openSafetyCheck;
    }

    /**
     * Returns PluginManager's debug-mode flag, not a separate plugin setting.
     */
    public boolean isPluginMode() {
        return PluginManager.getInstance().isDebugMode();
    }

    /**
     * Can be null when no plugin config is ready. loadPluginClass checks for that.
     */
    public LoadablePlugin getReadyPlugin() {
        return PluginManager.getInstance().getCurrentConfig();
    }

    public PluginApplication getApplication(int pluginId) {
        return PluginManager.getInstance().getApplication(pluginId);
    }

    public void checkRemoteUpdate(LoadListener listener) {
        PluginManager.getInstance().startLoading(listener);
    }

    /**
     * Returns null in two cases: when no plugin is ready, and when the class is missing. Only the
     * second case is logged, with the class name as the message.
     */
    public Class<?> loadPluginClass(Context context, String className) {
        LoadablePlugin plugin = getReadyPlugin();
        if (plugin == null) {
            return null;
        }
        try {
            return PluginManager.getInstance().getOrCreateLoader(plugin, context).loadClass(className);
        } catch (ClassNotFoundException e) {
            AdLog.e("LightApp", className, e);
            return null;
        }
    }
}
