/*
 * Loads a native express ad through either a reflection-built plugin class or the SDK's
 * UnifiedVivoNativeExpressAdPlugin, chosen once in the constructor. Only loading is exposed:
 * loadAd forwards to the direct instance if present, and otherwise calls the plugin's no-argument
 * load method by a decoded name, logging any failure.
 */
package com.galbetec.ad;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class NativeExpressAdWrapper {
    private static final String TAG = SecretDecoder.decode(new byte[]{}, 116);
    private Class pluginClass;
    private Object pluginInstance;
    private UnifiedVivoNativeExpressAdPlugin plugin;

    public NativeExpressAdWrapper(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener unifiedVivoNativeExpressAdListener) {
        // Use the ad class from the loaded plugin when enabled, otherwise the bundled SDK class
        if (PluginLoader.isPluginEnabled()) {
            this.pluginClass = LightApp.getInstance().loadPluginClass(activity, StringDecoder.decode(new byte[]{}, 179));
            try {
                // pluginInstance is assigned only if the constructor call returns, so any
                // exception, including one from a null pluginClass, leaves it null and makes
                // loadAd do nothing.
                this.pluginInstance = this.pluginClass.getConstructor(Activity.class, AdParams.class, UnifiedVivoNativeExpressAdListener.class).newInstance(activity, adParams, unifiedVivoNativeExpressAdListener);
                VADLog.d(TAG, StringDecoder.decode(new byte[]{}, 34));
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            this.plugin = new UnifiedVivoNativeExpressAdPlugin(activity, adParams, unifiedVivoNativeExpressAdListener);
        }
    }

    public void loadAd() {
        if (this.plugin != null) {
            // Both checks guard the reflective path. When construction failed, neither backend
            // runs and the call is silently ignored.
            this.plugin.loadAd();
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(this.pluginInstance, SecretDecoder.decode(new byte[]{}, 70), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
