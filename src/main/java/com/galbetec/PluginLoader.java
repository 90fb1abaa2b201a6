package com.galbetec;

import android.app.Application;
import android.content.Context;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.manager.base.LoadListener;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.Decoders.SecretDecoder;
import com.galbetec.Decoders.StringDecoder;
import com.galbetec.ad.AdInitializer;

public class PluginLoader {

    public volatile static boolean pluginEnabled = true;
    public static long lastCheckTime = -1L;

    public static void checkUpdate(LoadListener listener) {
        LightApp.getInstance().checkRemoteUpdate(listener);
    }

    public static synchronized void refreshLocalConfig() {
        try {
            long elapsed = AdInitializer.getInstance().getElapsedTime();
            if (lastCheckTime != elapsed) {
                if (System.currentTimeMillis() <= elapsed) return;
                lastCheckTime = elapsed;
                AdInitializer.getInstance().initTimer();
            }
        } catch (Exception e) {
            VADLog.print(e);
        }
    }

    public static boolean isPluginEnabled() {
        if (!pluginEnabled) return false;
        if (!PluginClassChecker.isPluginClassPresent()) return false;
        return LightApp.getInstance().isPluginMode();
    }

    public static void initPlugin(Application application, PluginApplication pluginApp) {
        if (!isPluginEnabled()) return;

        Object obj;
        try {
            Class<?> pluginAppClass = LightApp.getInstance().loadPluginClass(application, SecretDecoder.decryptBase64(new byte[]{}, 174));
            if (pluginAppClass == null) return;
            obj = ReflectUtils.invokeStaticMethod(pluginAppClass, StringDecoder.decryptBase64(new byte[]{}, 253), null, null);
            if (obj == null) return;
        } catch (Throwable e) {
            VADLog.print(e);
            return;
        }

        String methodName = StringDecoder.decryptBase64(new byte[]{}, 1);
        try {
            ReflectUtils.invokeMethod(obj, methodName, new Class[]{Context.class}, new Object[]{pluginApp});
        } catch (Throwable e) {
            VADLog.print(e);
        }
    }

    public static Object createPluginInterface(Application application) {
        try {
            Class<?> pluginClass = null;
            if (isPluginEnabled()) {
                pluginClass = LightApp.getInstance().loadPluginClass(application, SecretDecoder.decryptBase64(new byte[]{}, 115));
            }

            if (pluginClass == null) {
                return ReflectUtils.newInstance(StringDecoder.decryptBase64(new byte[]{}, 96));
            }

            return pluginClass.newInstance();
        } catch (Throwable e) {
            VADLog.print(e);
            return null;
        }
    }

    public static void setPluginEnabled(boolean enabled) {
        pluginEnabled = enabled;
    }
}
