/*
 * Wraps a native ad the same way: the constructor chooses between a reflected plugin instance and
 * the built-in ProVivoNativeAdPlugin, and loadAd forwards to whichever was created.
 */
package com.galbetec.ad;

import app.crypto.SecretDecoder;

import android.content.Context;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class NativeAdLoader {

    private static final String TAG = SecretDecoder.decryptBase64(new byte[]{}, 180);
    /**
     * Exactly one of pluginInstance and nativePlugin is set after a successful construction; both
     * stay null if the plugin path throws.
     */
    private Object pluginInstance;
    private ProVivoNativeAdPlugin nativePlugin;
    private Class pluginClass;

    public NativeAdLoader(Context context, AdParams toLoadInfo, ProVivoNativeAdListener listener) {
        if (PluginLoader.isPluginEnabled()) {
            pluginClass = LightApp.getInstance().loadPluginClass(context, SecretDecoder.decryptBase64(new byte[]{}, 168));
            try {
                // Uses the public constructor taking Context, AdParams and listener. A null
                // pluginClass throws NullPointerException here, which the catch logs, leaving the
                // loader inert.
                pluginInstance = pluginClass.getConstructor(Context.class, AdParams.class, ProVivoNativeAdListener.class).newInstance(context, toLoadInfo, listener);
                VADLog.d(TAG, SecretDecoder.decryptBase64(new byte[]{}, 196));
            } catch (Throwable ex) {
                VADLog.print(ex);
            }
        } else {
            nativePlugin = new ProVivoNativeAdPlugin(context, toLoadInfo, listener);
        }
    }

    public void loadAd() {
        if (nativePlugin != null) {
            nativePlugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // Invoked with no arguments; failures are only logged.
                ReflectUtils.invokeMethod(pluginInstance, SecretDecoder.decryptBase64(new byte[]{}, 164), null, null);
            } catch (Exception ex) {
                VADLog.print(ex);
            }
        }
    }
}
