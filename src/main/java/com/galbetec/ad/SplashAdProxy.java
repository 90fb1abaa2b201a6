/*
 * Drives a unified splash ad through one of two backends chosen in the constructor by
 * PluginLoader.isPluginEnabled(). One backend is a UnifiedVivoSplashAdPlugin called directly. The
 * other is a class loaded through LightApp, whose Class object is kept so each method can look up
 * the member it needs with java.lang.reflect. Every public method tries the direct plugin first,
 * then the reflective pair, and otherwise falls back quietly: -1001 from getPrice, an empty string
 * from getPriceLevel, and no action from the others. A failed reflective call is only logged, so
 * callers cannot tell it apart from the fallback.
 */
package com.galbetec.ad;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.galbetec.PluginLoader;

import java.lang.reflect.Method;

/**
 * 开屏广告代理类
 */
public class SplashAdProxy
{
    private static final String TAG = StringDecoder.decode(new byte[] {
    }, 47);

    /**
     * Non-null only when plugin mode is off; it takes priority in every method.
     */
    private UnifiedVivoSplashAdPlugin plugin;

    /**
     * 广告插件类，用于反射调用
     */
    private Class pluginClass;

    /**
     * 广告插件实例，用于反射调用
     */
    private Object pluginInstance;

    public SplashAdProxy(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams)
    {
        if (PluginLoader.isPluginEnabled())
        {
            pluginClass = LightApp.getInstance().loadPluginClass(activity, StringDecoder.decode(new byte[] {
            }, 59));
            try
            {
                // getConstructor needs a public constructor with exactly these parameter types in
                // this order. That order differs from the native ad proxy, which takes its params
                // before its listener.
                pluginInstance = pluginClass.getConstructor(Activity.class, UnifiedVivoSplashAdListener.class, AdParams.class)
                        .newInstance(activity, listener, adParams);
                VADLog.d(TAG, SecretDecoder.decryptBase64(new byte[] {
                }, 206));
            } catch (Throwable e)
            {
                // pluginClass may already be set while pluginInstance stays null, which is why
                // every method checks both.
                VADLog.print(e);
            }
        } else
        {
            plugin = new UnifiedVivoSplashAdPlugin(activity, listener, adParams);
        }
    }

    public void destroy()
    {
        if (plugin != null)
        {
            plugin.destroy();
        } else if (pluginClass != null && pluginInstance != null)
        {
            String methodName = StringDecoder.decode(new byte[] {
            }, 124);
            try
            {
                // getDeclaredMethod finds only methods declared on the loaded class itself, not
                // inherited ones, and looks for a no-argument overload.
                pluginClass.getDeclaredMethod(methodName).invoke(pluginInstance);
            } catch (Exception e)
            {
                VADLog.print(e);
            }
        }
    }

    public int getPrice()
    {
        if (plugin != null)
        {
            return plugin.getPrice();
        } else if (pluginClass != null && pluginInstance != null)
        {
            String methodName = SecretDecoder.decryptBase64(new byte[] {
            }, 167);
            try
            {
                Method method = pluginClass.getDeclaredMethod(methodName);
                // invoke returns a boxed Integer. A null result makes the unboxing throw
                // NullPointerException, which the catch below handles, so the method returns
                // -1001.
                return (int)(Integer) method.invoke(pluginInstance);
            } catch (Exception e)
            {
                VADLog.print(e);
            }
        }
        // Reached when no backend exists, when the lookup fails, or when the call throws. Callers
        // should treat -1001 as "no price" and not as a real bid.
        return -1001;
    }

    public String getPriceLevel()
    {
        if (plugin != null)
        {
            return plugin.getPriceLevel();
        } else if (pluginClass != null && pluginInstance != null)
        {
            String methodName = SecretDecoder.decryptBase64(new byte[] {
            }, 198);
            try
            {
                Method method = pluginClass.getDeclaredMethod(methodName);
                // A non-String result throws ClassCastException, is caught, and yields the empty
                // string below.
                return (String) method.invoke(pluginInstance);
            } catch (Exception e)
            {
                VADLog.print(e);
            }
        }
        return "";
    }

    public void loadAd()
    {
        if (plugin != null)
        {
            plugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null)
        {
            String methodName = SecretDecoder.decryptBase64(new byte[] {
            }, 216);
            try
            {
                pluginClass.getDeclaredMethod(methodName).invoke(pluginInstance);
            } catch (Exception e)
            {
                VADLog.print(e);
            }
        }
    }

    public void notifyLoss(int price, int channel, int mark, String bId)
    {
        if (plugin != null)
        {
            // The direct plugin names this sendLossNotification; the reflective path uses the
            // decoded name instead.
            plugin.sendLossNotification(price, channel, mark, bId);
        } else if (pluginClass != null && pluginInstance != null)
        {
            String methodName = StringDecoder.decode(new byte[] {
            }, 60);
            try
            {
                // The parameter types are the boxed Integer.class, so this matches only a public
                // method declared with Integer parameters, not int. The int arguments are
                // autoboxed to fit.
                pluginClass.getMethod(methodName, Integer.class, Integer.class, Integer.class, String.class)
                        .invoke(pluginInstance, price, channel, mark, bId);
            } catch (Exception e)
            {
                VADLog.print(e);
            }
        }
    }

    public void notifyWin(int price)
    {
        if (plugin != null)
        {
            plugin.sendWinNotification(price);
        } else if (pluginClass != null && pluginInstance != null)
        {
            String methodName = SecretDecoder.decryptBase64(new byte[] {
            }, 67);
            try
            {
                // As in notifyLoss, this lookup matches only a public method taking a boxed
                // Integer.
                pluginClass.getMethod(methodName, Integer.class).invoke(pluginInstance, price);
            } catch (Exception e)
            {
                VADLog.print(e);
            }
        }
    }
}
