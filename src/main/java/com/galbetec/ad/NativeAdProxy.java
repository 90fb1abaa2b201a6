/*
 * Creates a native ad through one of two backends and forwards load requests to it. The
 * constructor asks PluginLoader.isPluginEnabled() once and either loads a class through LightApp
 * and builds it by reflection, or builds a VivoNativeAdPlugin directly. loadAd then calls
 * whichever backend exists. If reflective construction fails, neither field is set and loadAd does
 * nothing.
 */
package com.galbetec.ad;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

/**
 * 原生广告代理类
 */
public class NativeAdProxy
{
    private static final String TAG = StringDecoder.decode(new byte[] {
                    90
            }, 48);

    /**
     * Set only when the plugin mode is off.
     */
    private VivoNativeAdPlugin plugin;
    /**
     * Set only when plugin mode is on and reflective construction succeeds; otherwise stays null.
     */
    private Object pluginInstance;

    public NativeAdProxy(Activity activity, NativeAdParams nativeAdParams, NativeAdListener listener)
    {
        if (PluginLoader.isPluginEnabled())
        {
            // The class is loaded outside the try block, so an exception thrown by loadPluginClass
            // is not caught here and propagates out of the constructor.
            Class pluginClass = LightApp.getInstance().loadPluginClass(activity, SecretDecoder.decryptBase64(new byte[] {
            }, 196));
            try
            {
                // The parameter types must match a constructor of the loaded class in exactly this
                // order: activity, params, listener.
                pluginInstance = ReflectUtils.newInstance(pluginClass, new Class[]{
                        Activity.class,
                        NativeAdParams.class,
                        NativeAdListener.class
                }, new Object[]{
                        activity,
                        nativeAdParams,
                        listener
                });
                VADLog.d(TAG, SecretDecoder.decryptBase64(new byte[] {
                }, 138));
            } catch (Throwable e)
            {
                // After this, pluginInstance stays null, so later loadAd calls are silently
                // skipped.
                VADLog.print(e);
            }
        } else
        {
            plugin = new VivoNativeAdPlugin(activity, nativeAdParams, listener);
        }
    }

    public void loadAd()
    {
        if (plugin != null)
        {
            plugin.loadAd();
        } else if (pluginInstance != null)
        {
            String methodName = SecretDecoder.decryptBase64(new byte[] {
            }, 174);
            try
            {
                // Passing null for both the parameter types and the arguments calls a no-argument
                // method.
                ReflectUtils.invokeMethod(pluginInstance, methodName, null, null);
            } catch (Exception e)
            {
                VADLog.print(e);
            }
        }
    }


}
