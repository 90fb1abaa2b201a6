/*
 * Wraps a splash ad. Unlike the other loaders, the SDK object is created in load rather than in a
 * constructor, so loadAd and destroy do nothing until load has run. After that they forward to
 * either the reflected plugin instance or the built-in ProVivoSplashAdPlugin.
 */
package com.galbetec.ad;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class SplashAdLoader {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 235);
    /**
     * Set by load when the plugin is enabled, and left null if reflection fails.
     */
    private Object pluginInstance;
    private ProVivoSplashAdPlugin splashPlugin;

    /**
     * Only the instance is checked here, since the plugin class lives in a local variable inside
     * load.
     */
    public void destroy() {
        if (splashPlugin != null) {
            splashPlugin.destroy();
        } else if (pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, StringDecoder.decode(new byte[]{}, 110), null, null);
            } catch (Exception ex) {
                VADLog.print(ex);
            }
        }
    }

    /**
     * Reads the plugin state on each call. Note the argument order: context, listener, params,
     * which matches the constructor signature requested by reflection.
     */
    public void load(Context context, ProVivoSplashAdListener adLoadListener, AdParams toLoadInfo) {
        if (PluginLoader.isPluginEnabled()) {
            Class<?> pluginClass = LightApp.getInstance().loadPluginClass(context, SecretDecoder.decryptBase64(new byte[]{}, 198));
            try {
                pluginInstance = ReflectUtils.newInstance(pluginClass, new Class[]{Context.class, ProVivoSplashAdListener.class, AdParams.class}, new Object[]{context, adLoadListener, toLoadInfo});
                VADLog.d(TAG, SecretDecoder.decryptBase64(new byte[]{}, 255));
            } catch (Throwable ex) {
                VADLog.print(ex);
            }
        } else {
            splashPlugin = new ProVivoSplashAdPlugin(context, adLoadListener, toLoadInfo);
        }
    }

    public void loadAd() {
        if (splashPlugin != null) {
            splashPlugin.loadAd();
        } else if (pluginInstance != null) {
            try {
                // Invoked with no arguments; reflection errors are logged and not rethrown.
                ReflectUtils.invokeMethod(pluginInstance, SecretDecoder.decryptBase64(new byte[]{}, 19), null, null);
            } catch (Exception ex) {
                VADLog.print(ex);
            }
        }
    }

}
