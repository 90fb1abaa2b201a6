/*
 * Creates and drives a floating icon ad through one of two backends, chosen once in the
 * constructor: a class loaded through LightApp and built by reflection, or the SDK's own
 * UnifiedVivoFloatIconAdPlugin. When construction succeeds, exactly one of the two fields is set.
 * Each public method tries the direct instance first and otherwise calls the matching plugin
 * method by a decoded name. Reflection errors inside the try blocks are logged and absorbed, so a
 * failed construction leaves both fields null and every later call does nothing.
 */
package com.galbetec.ad;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class FloatIconAdWrapper {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 107);
    /**
     * Holds the reflected plugin object; it stays null when the plugin path is off or its
     * construction threw.
     */
    private Object pluginInstance;
    /**
     * Direct SDK instance, set only when the plugin path is disabled.
     */
    private UnifiedVivoFloatIconAdPlugin plugin;

    public FloatIconAdWrapper(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener unifiedVivoFloatIconAdListener) {
        // Use the ad class from the loaded plugin when enabled, otherwise the bundled SDK class
        if (PluginLoader.isPluginEnabled()) {
            Class pluginClass = LightApp.getInstance().loadPluginClass(activity, StringDecoder.decode(new byte[]{}, 132));
            try {
                // The types array must match a plugin constructor taking Activity, AdParams and
                // the listener, in that order.
                this.pluginInstance = ReflectUtils.newInstance(pluginClass, new Class[]{Activity.class, AdParams.class, UnifiedVivoFloatIconAdListener.class}, new Object[]{activity, adParams, unifiedVivoFloatIconAdListener});
                VADLog.d(TAG, SecretDecoder.decode(new byte[]{}, 221));
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            this.plugin = new UnifiedVivoFloatIconAdPlugin(activity, adParams, unifiedVivoFloatIconAdListener);
        }
    }

    public void destroy() {
        if (this.plugin != null) {
            this.plugin.destroy();
        } else if (this.pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(this.pluginInstance, SecretDecoder.decode(new byte[]{}, 167), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void showAd(Activity activity) {
        if (this.plugin != null) {
            this.plugin.showAd(activity);
        } else if (this.pluginInstance != null) {
            String methodName = SecretDecoder.decode(new byte[]{}, 225);
            try {
                // The plugin method is looked up with Activity as its only parameter type, so the
                // plugin must expose exactly that signature.
                ReflectUtils.invokeMethod(this.pluginInstance, methodName, new Class[]{Activity.class}, new Object[]{activity});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void showAd(Activity activity, int x, int y) {
        if (this.plugin != null) {
            this.plugin.showAd(activity, x, y);
        } else if (this.pluginInstance != null) {
            String methodName = SecretDecoder.decode(new byte[]{}, 249);
            try {
                // Integer.TYPE declares primitive int parameters; x and y are boxed only to travel
                // in the Object array and arrive as given, e.g. (100, 200).
                ReflectUtils.invokeMethod(this.pluginInstance, methodName, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, new Object[]{activity, Integer.valueOf(x), Integer.valueOf(y)});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void loadAd() {
        if (this.plugin != null) {
            this.plugin.loadAd();
        } else if (this.pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(this.pluginInstance, SecretDecoder.decode(new byte[]{}, 53), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
