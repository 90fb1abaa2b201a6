/*
 * Serves as the base for loaders that turn a LoadablePlugin and params into a result. load and
 * loadByType get the plugin from PluginManager and hand it to loadInternal. loadInternal reports a
 * start event, gets a context and class loader, has PluginManager create the plugin application,
 * calls the subclass's doLoad, and then reports failure or elapsed time. By default doLoad
 * receives a PluginContext wrapping the caller's context. The plugin's PluginClassLoader is built
 * once and cached on the plugin object.
 */
package com.vivo.adloadsdk.loader;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.activity.base.PluginContext;
import com.vivo.adloadsdk.datareporter.ReportUtils;
import com.vivo.adloadsdk.manager.PluginManager;

import java.util.Arrays;

public abstract class PluginLoader<P, R> {

    /**
     * 由子类完成加载逻辑
     * @param targetContext 启动使用的Context
     * @param plugin 插件信息
     * @param targetClass 当前载入的类名
     */
    public abstract R doLoad(Context targetContext, LoadablePlugin plugin,
            String targetClass, P params) throws PluginLoadException;

    /**
     * 根据插件类型加载类
     * @param pluginType 插件类型
     */
    public R loadByType(Context target, P params, int pluginType, String targetClass) {
        return loadInternal(target, params, PluginManager.getInstance().getPluginConfig(pluginType), targetClass);
    }

    /**
     * 加载当前默认插件类型内容
     */
    public R load(Context target, P params, String targetClass) {
        return loadInternal(target, params, PluginManager.getInstance().getCurrentConfig(), targetClass);
    }

    public R loadInternal(Context targetContext, P params,
            LoadablePlugin plugin, String targetClass) {
        R instance;
        // The start event goes out before the null check, so a missing plugin still produces a
        // start event with a null plugin, followed by a -1 event.
        ReportUtils.reportDetailEvent(plugin, targetClass, 0, 0L, getClass().getSimpleName(), null);
        long start = System.currentTimeMillis();
        if (plugin == null) {
            // 在没有注册插件的情况下，没有必要继续
            String msg = StringDecoder.decode(new byte[]{}, 42) + targetClass;
            AdLog.error(StringDecoder.decode(new byte[]{}, 9), msg);
            ReportUtils.reportDetailEvent(plugin, targetClass, -1, 0L, getClass().getSimpleName(),
                    new Exception(StringDecoder.decode(new byte[]{}, 149)));
            return null;
        }

        // A non-null context supplies the class loader and replaces targetContext, so doLoad runs
        // against it. A null context keeps the caller's context.
        Context context = createPluginContext(targetContext, plugin);
        ClassLoader classLoader;

        if (context == null) {
            classLoader = prepareClassLoader(plugin, targetContext);
        } else {
            classLoader = context.getClassLoader();
            targetContext = context;
        }
        /* 创建插件的application */
        PluginManager.getInstance().createApplication(plugin, classLoader);

        // Only PluginLoadException is caught here. Any other runtime exception from doLoad reaches
        // the caller with no failure report.
        try {
            instance = doLoad(targetContext, plugin, targetClass, params);
        } catch (PluginLoadException e) {
            AdLog.error(SecretDecoder.decryptBase64(new byte[]{}, 188), SecretDecoder.decryptBase64(new byte[]{}, 130)
                    + e);
            ReportUtils.reportDetailEvent(plugin, targetClass, -1, System.currentTimeMillis() - start, getClass().getSimpleName(), e);
            instance = null;
        }
        // A subclass that returns null without throwing produces neither a success event nor a
        // failure event.
        if (instance != null) {
            /** 上报加载耗时 */
            ReportUtils.reportDetailEvent(plugin, targetClass, 1, System.currentTimeMillis() - start, getClass().getSimpleName(), null);
        }

        String msg = StringDecoder.decode(new byte[]{}, 146)
                + instance
                + StringDecoder.decode(new byte[]{}, 249)
                 + (System.currentTimeMillis() - start);
        AdLog.info(StringDecoder.decode(new byte[]{}, 221), msg);

        return instance;
    }

    public Context createPluginContext(Context baseContext, LoadablePlugin plugin) {
        PluginContext appContext = new PluginContext();
        ClassLoader cl = prepareClassLoader(plugin, baseContext);
        // The cast holds because prepareClassLoader only ever creates or returns PluginClassLoader
        // instances.
        appContext.init(plugin, baseContext, (PluginClassLoader) cl);

        return appContext;
    }

    /**
     * Creates the loader once, with the base context's loader as parent, and caches it on
     * plugin.classLoader so later loads share it. The plugin's dependency names become the
     * prefixes checked by isPackageAllowed.
     */
    public ClassLoader prepareClassLoader(LoadablePlugin plugin, Context baseContext) {
        PluginClassLoader classLoader = plugin.classLoader;
        if (classLoader == null) {
            classLoader = new PluginClassLoader(plugin.getPackageName(), plugin.pluginDir,
                    plugin.libraryPath, baseContext.getClassLoader());
            String msg = SecretDecoder.decryptBase64(new byte[]{}, 221) + plugin.name;
            AdLog.info(SecretDecoder.decryptBase64(new byte[]{}, 25), msg);
            if (plugin.dependencies != null) {
                classLoader.setPackagePrefixes(Arrays.asList(plugin.dependencies));
            }
            plugin.classLoader = classLoader;
        }
        return classLoader;
    }
}
