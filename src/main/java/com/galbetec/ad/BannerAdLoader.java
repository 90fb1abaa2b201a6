/*
 * Wraps a banner ad so callers use one API whether or not the plugin is enabled. The constructor
 * creates either a reflected plugin instance or the built-in UnifiedVivoBannerAdPlugin, and
 * destroy and loadAd forward to whichever exists.
 */
package com.galbetec.ad;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdPlugin;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class BannerAdLoader {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 95);
    /**
     * At most one of pluginInstance and bannerPlugin is set. If plugin construction throws, both
     * stay null and every later call does nothing.
     */
    private Object pluginInstance;
    private Class pluginClass;
    private UnifiedVivoBannerAdPlugin bannerPlugin;

    public BannerAdLoader(Activity activity, AdParams toLoadInfo, UnifiedVivoBannerAdListener listener) {
        // The plugin state is read only here, so a later change does not switch an existing loader
        // to the other SDK.
        if (PluginLoader.isPluginEnabled()) {
            pluginClass = LightApp.getInstance().loadPluginClass(activity, SecretDecoder.decryptBase64(new byte[]{}, 180));
            try {
                pluginInstance = ReflectUtils.newInstance(pluginClass, new Class[]{Activity.class, AdParams.class, UnifiedVivoBannerAdListener.class}, new Object[]{activity, toLoadInfo, listener});
                VADLog.d(TAG, StringDecoder.decode(new byte[]{}, 191));
            } catch (Throwable ex) {
                VADLog.print(ex);
            }
        } else {
            bannerPlugin = new UnifiedVivoBannerAdPlugin(activity, toLoadInfo, listener);
        }

    }

    public void destroy() {
        if (bannerPlugin != null) {
            bannerPlugin.destroy();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // The method is invoked with no arguments; reflection errors are logged and not
                // rethrown.
                ReflectUtils.invokeMethod(pluginInstance, StringDecoder.decode(new byte[]{}, 41), null, null);
            } catch (Exception ex) {
                VADLog.print(ex);
            }
        }
    }

    public void loadAd() {
        if (bannerPlugin != null) {
            bannerPlugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // As in destroy, the plugin path runs only when both the class and the instance
                // were obtained.
                ReflectUtils.invokeMethod(pluginInstance, SecretDecoder.decryptBase64(new byte[]{}, 24), null, null);
            } catch (Exception ex) {
                VADLog.print(ex);
            }
        }
    }
}
