/*
 * Starts a plugin activity by pointing the caller's Intent at a concrete Activity class and
 * launching it. doLoad may first split the container string into a host container class and a
 * module activity. It then writes the plugin type and target activity name into the Intent's
 * extras and picks the class: an explicit class extra, then the host or extra class name, then a
 * builtin extra, and last the plugin's ActivityConfig, mapped through resolveClassFor,
 * resolvePluginClass and resolveContainerClass. createPluginContext returns null, so loadInternal
 * launches from the caller's own context. A launch returns 0, and any failure becomes
 * PluginLoadException.
 */
package com.vivo.adloadsdk.loader;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.activity.SingleInstanceContainerActivity;
import com.vivo.adloadsdk.activity.SingleTaskContainerActivity;
import com.vivo.adloadsdk.activity.StandardContainerActivity;
import com.vivo.adloadsdk.activity.base.ContainerProxyActivity;

/**
 * 加载插件容器，解析host，module App标准容器
 */
class ContainerLoader extends PluginLoader<Intent, Integer> {

    public ContainerLoader() {
    }

    @Override
    public Context createPluginContext(Context baseContext, LoadablePlugin plugin) {
        // Returning null makes loadInternal keep the caller's Context for the launch and take the
        // class loader from prepareClassLoader instead of building a PluginContext.
        return null;
    }

    @Override
    public Integer doLoad(Context targetContext, LoadablePlugin pluginConfig, String container,
            Intent targetClass) throws PluginLoadException {
        // By default the whole container string is the module activity and hostName stays empty.
        String targetActivity = container;
        String hostName = "";
        // Only a string that contains the separator and splits into exactly two pieces is read as
        // a host container class followed by a module activity.
        if (container.contains(SecretDecoder.decryptBase64(new byte[]{}, 2))
                && container.split(StringDecoder.decode(new byte[]{}, 234)).length
                == 2) {
            String[] moduleContainer = container.split(SecretDecoder.decryptBase64(new byte[]{}, 159));
            hostName = moduleContainer[0];
            // A host name that loads as ContainerProxyActivity or one of its subclasses is
            // rejected before the Intent is changed. A name that cannot be loaded passes, and only
            // the second piece becomes the target.
            if (isContainerProxy(hostName)) {
                AdLog.warn(StringDecoder.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 58));
                throw new PluginLoadException(new Exception(
                        StringDecoder.decode(new byte[]{}, 216)));
            } else {
                targetActivity = moduleContainer[1];
            }
        }

        // The plugin type and activity name travel in the extras so the started container knows
        // which module and which activity to bring up.
        Bundle bundle = new Bundle();
        int id = pluginConfig.getType();
        bundle.putInt(StringDecoder.decode(new byte[]{}, 226), id);// 用于host容器启动对应的module
        bundle.putString(StringDecoder.decode(new byte[]{}, 133), targetActivity); // 存储module App 需要启动的Activity
        targetClass.putExtras(bundle);
        // Lets the extras unmarshal Parcelable values whose classes live only in the plugin's dex.
        if (pluginConfig.classLoader != null) {
            targetClass.setExtrasClassLoader(pluginConfig.classLoader);
        }
        // Holds the host name from the split, or else a class name taken from the extras. It is
        // tried in the second lookup step and is also printed in the failure log.
        String cls = hostName;
        if (TextUtils.isEmpty(cls)) {
            cls = targetClass.getStringExtra(StringDecoder.decode(new byte[]{}, 75));
        }
        try {
            // Lookup order: a non-empty class extra wins outright, then cls, then the builtin
            // extra. A ClassNotFoundException from the builtin extra is logged and swallowed,
            // while one from the first two goes to the outer catch.
            String value = targetClass.getStringExtra(StringDecoder.decode(new byte[]{}, 8));
            Class<?> targetCls = null;
            if (!TextUtils.isEmpty(value)) {
                targetCls = Class.forName(value);
                AdLog.debug(SecretDecoder.decryptBase64(new byte[]{}, 245), SecretDecoder.decryptBase64(new byte[]{}, 252) + targetCls);
            } else {
                if (!TextUtils.isEmpty(cls)) {
                    targetCls = Class.forName(cls);
                } else {
                    String builtin = targetClass.getStringExtra(StringDecoder.decode(new byte[]{}, 103));

                    if (!TextUtils.isEmpty(builtin)) {
                        try {
                            /* 尝试在应用默认路径加载类 */
                            targetCls = Class.forName(builtin);
                            AdLog.debug(SecretDecoder.decryptBase64(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 158) + targetCls);
                        } catch (ClassNotFoundException nfe) {
                            AdLog.debug(StringDecoder.decode(new byte[]{}, 65),
                                    StringDecoder.decode(new byte[]{}, 122) + targetCls + SecretDecoder.decryptBase64(new byte[]{}, 246),
                                    nfe);
                        }
                    }

                }
                // Reached only when no class extra was given and nothing loaded by name. A
                // matching ActivityConfig picks the container from its launch mode and process.
                // Otherwise the standard container is used, so targetCls is never null at
                // setClass.
                if (targetCls == null) {
                    ActivityConfig ac = pluginConfig.findActivity(targetActivity);
                    if (ac != null) {
                        targetCls = resolveClassFor(targetContext, ac, pluginConfig, ac.launchMode);
                        AdLog.debug(SecretDecoder.decryptBase64(new byte[]{}, 200), SecretDecoder.decryptBase64(new byte[]{}, 54) + ac + SecretDecoder.decryptBase64(new byte[]{}, 147) + targetCls);
                    } else {
                        targetCls = resolveContainerClass(ActivityInfo.LAUNCH_MULTIPLE);
                    }
                }
            }
            targetClass.setClass(targetContext, targetCls);
            if (!(targetContext instanceof Activity)) {
                /* 如果使用Activity以外的Context启动，则需要设置FLAG_ACTIVITY_NEW_TASK */
                AdLog.warn(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 152));
                // Without this flag, Android rejects startActivity from a non-Activity Context
                // with an AndroidRuntimeException.
                targetClass.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // A request code is honoured only when it is above 0 and the context is an Activity.
            // The default -1, or any non-Activity context, goes through plain startActivity, and
            // no result comes back.
            int requestCode = targetClass.getIntExtra(StringDecoder.decode(new byte[]{}, 253), -1);
            AdLog.debug(StringDecoder.decode(new byte[]{}, 44), SecretDecoder.decryptBase64(new byte[]{}, 13) + requestCode + SecretDecoder.decryptBase64(new byte[]{}, 5) + targetContext);
            // The animation ids default to 0. The transition is overridden after the start call,
            // and only from an Activity when both ids are positive.
            int enterAnim = targetClass.getIntExtra(SecretDecoder.decryptBase64(new byte[]{}, 204), 0);
            int exitAnim = targetClass.getIntExtra(StringDecoder.decode(new byte[]{}, 159), 0);

            if (requestCode > 0 && targetContext instanceof Activity) {
                Activity activity = (Activity) targetContext;
                activity.startActivityForResult(targetClass, requestCode);
            } else {
                targetContext.startActivity(targetClass);
            }

            if (targetContext instanceof Activity && enterAnim > 0 && exitAnim > 0) {
                Activity activity = (Activity) targetContext;
                activity.overridePendingTransition(enterAnim, exitAnim);
            }
        } catch (Exception e) {
            // Any exception from class lookup or from the start call, such as
            // ActivityNotFoundException, is logged with both names and rethrown. loadInternal then
            // reports it and returns null.
            AdLog.warn(StringDecoder.decode(new byte[]{}, 109), SecretDecoder.decryptBase64(new byte[]{}, 207) + targetActivity + StringDecoder.decode(new byte[]{}, 238) + cls + StringDecoder.decode(new byte[]{}, 129), e);
            throw new PluginLoadException(e);
        }
        // 0 is the success value; loadInternal counts any non-null result as a successful load for
        // its timing report.
        return 0;
    }

    /**
     * 根据启动模式，获取host中对应的容器（container）
     */
    private Class resolveContainerClass(int launchMode) {
        // LAUNCH_SINGLE_TOP and unknown values fall to the standard container. For example, a
        // launch mode of LAUNCH_SINGLE_TASK yields SingleTaskContainerActivity.
        switch (launchMode) {
            case ActivityInfo.LAUNCH_MULTIPLE:
                return StandardContainerActivity.class;
            case ActivityInfo.LAUNCH_SINGLE_TASK:
                return SingleTaskContainerActivity.class;
            case ActivityInfo.LAUNCH_SINGLE_INSTANCE:
                return SingleInstanceContainerActivity.class;
            default:
                return StandardContainerActivity.class;
        }
    }

    /**
     * 根据activity配置信息和module信息，获取容器class
     * @param config 当前加载activity的配置信息
     * @param launchMode activity的启动方式
     */
    private Class resolveClassFor(Context context, ActivityConfig config, LoadablePlugin plugin,
            int launchMode) {

        // True only when the config names a process other than the host package name. For example,
        // package "a.b" with process "a.b:remote" goes to resolvePluginClass, while an empty
        // processName or "a.b" keeps the host container.
        boolean processChanged = !TextUtils.isEmpty(config.processName)
                && !TextUtils.equals(context.getPackageName(), config.processName);
        String msg = SecretDecoder.decryptBase64(new byte[]{}, 221) + processChanged;
        AdLog.info(SecretDecoder.decryptBase64(new byte[]{}, 46), msg);

        if (processChanged) {
            return resolvePluginClass(plugin, launchMode);
        } else {
            return resolveContainerClass(launchMode);
        }
    }

    /**
     * 获取插件中room(host)的容器，如果不存在，则返回host默认的容器
     */
    private Class resolvePluginClass(LoadablePlugin plugin, int launchMode) {
        // Starts from the host container for the launch mode. When the plugin lists dependencies,
        // it tries a class named from the first dependency, a separator and that container's
        // simple name. If that class is missing, the error is logged and the host container is
        // returned.
        Class hostContainerClass = resolveContainerClass(launchMode);
        if (plugin.dependencies != null && plugin.dependencies.length > 0) {
            String host = plugin.dependencies[0];
            String cn = host + StringDecoder.decode(new byte[]{}, 210)
                    + hostContainerClass.getSimpleName();
            try {
                hostContainerClass = Class.forName(cn);
            } catch (ClassNotFoundException e) {
                AdLog.error(StringDecoder.decode(new byte[]{}, 206),
                        SecretDecoder.decryptBase64(new byte[]{}, 60)
                                + cn, e);
            }
        }
        return hostContainerClass;
    }

    /**
     * 判断类是否为ContainerProxyActivity或其子类
     */
    private boolean isContainerProxy(String hostCotainer) {
        // A name that Class.forName cannot find counts as not a proxy. Otherwise the superclass
        // chain is walked up to Object, looking for ContainerProxyActivity.
        Class<?> container = null;
        try {
            container = Class.forName(hostCotainer);
        } catch (ClassNotFoundException e) {
            return false;
        }
        while (container != Object.class) {
            if (container == ContainerProxyActivity.class) {
                return true;
            }
            container = container.getSuperclass();
        }

        return false;
    }
}
