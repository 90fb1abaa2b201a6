/*
 * Wraps an interstitial ad, including bidding calls (price, price level, win and loss reports) and
 * a separate video ad path, over either a reflection-built plugin class or the SDK's
 * UnifiedVivoInterstitialAdPlugin. The constructor picks the backend once. Every method then
 * prefers the direct instance and otherwise invokes the matching plugin method by a decoded name,
 * which requires both pluginClass and pluginInstance. Reflection failures are logged and absorbed,
 * with getPrice falling back to -1001 and getPriceLevel to an empty string, so callers still get a
 * value when no backend exists.
 */
package com.galbetec.ad;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class InterstitialAdWrapper {
    private static final String TAG = SecretDecoder.decode(new byte[]{}, 55);
    /**
     * Kept separately from the instance, so a class that loaded but whose constructor failed
     * leaves this set while pluginInstance stays null.
     */
    private Class pluginClass;
    private Object pluginInstance;
    private UnifiedVivoInterstitialAdPlugin plugin;

    public InterstitialAdWrapper(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener unifiedVivoInterstitialAdListener) {
        // Use the ad class from the loaded plugin when enabled, otherwise the bundled SDK class
        if (PluginLoader.isPluginEnabled()) {
            this.pluginClass = LightApp.getInstance().loadPluginClass(activity, StringDecoder.decode(new byte[]{}, 202));
            try {
                // getConstructor needs a public constructor with exactly these three parameter
                // types, or it throws NoSuchMethodException. A null pluginClass throws
                // NullPointerException here. Both are caught below and leave pluginInstance null.
                this.pluginInstance = this.pluginClass.getConstructor(Activity.class, AdParams.class, UnifiedVivoInterstitialAdListener.class).newInstance(activity, adParams, unifiedVivoInterstitialAdListener);
                VADLog.d(TAG, StringDecoder.decode(new byte[]{}, 184));
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            this.plugin = new UnifiedVivoInterstitialAdPlugin(activity, adParams, unifiedVivoInterstitialAdListener);
        }
    }

    public int getPrice() {
        if (this.plugin != null) {
            return this.plugin.getPrice();
        }
        // With no built plugin instance there is nothing to ask, so the same -1001 returned for a
        // failed call is used.
        if (this.pluginClass == null || this.pluginInstance == null) {
            return -1001;
        }
        try {
            // The result is cast to Integer and unboxed. A null or non-Integer return throws
            // inside the try, and because Throwable is caught it also yields -1001.
            return ((Integer) ReflectUtils.invokeMethod(this.pluginInstance, StringDecoder.decode(new byte[]{}, 12), null, null)).intValue();
        } catch (Throwable e) {
            VADLog.print(e);
            return -1001;
        }
    }

    public void sendWinNotification(int price) {
        if (this.plugin != null) {
            this.plugin.sendWinNotification(price);
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            String methodName = SecretDecoder.decode(new byte[]{}, 150);
            try {
                // price is declared as a primitive int parameter, so the plugin's method must take
                // a single int, not Integer.
                ReflectUtils.invokeMethod(this.pluginInstance, methodName, new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(price)});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendLossNotification(int reason, int price, int adnType, String adnId) {
        if (this.plugin != null) {
            this.plugin.sendLossNotification(reason, price, adnType, adnId);
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            String methodName = SecretDecoder.decode(new byte[]{}, 44);
            try {
                // The argument order must line up with the types array: reason, price, adnType,
                // then the adnId string.
                ReflectUtils.invokeMethod(this.pluginInstance, methodName, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, new Object[]{Integer.valueOf(reason), Integer.valueOf(price), Integer.valueOf(adnType), adnId});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void showVideoAd(Activity activity) {
        if (this.plugin != null) {
            // Showing the video path takes an Activity, unlike the no-argument showAd further
            // down.
            this.plugin.showVideoAd(activity);
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            String methodName = SecretDecoder.decode(new byte[]{}, 227);
            try {
                ReflectUtils.invokeMethod(this.pluginInstance, methodName, new Class[]{Activity.class}, new Object[]{activity});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void setMediaListener(MediaListener mediaListener) {
        if (this.plugin != null) {
            this.plugin.setMediaListener(mediaListener);
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            String methodName = SecretDecoder.decode(new byte[]{}, 118);
            try {
                ReflectUtils.invokeMethod(this.pluginInstance, methodName, new Class[]{MediaListener.class}, new Object[]{mediaListener});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public String getPriceLevel() {
        if (this.plugin != null) {
            return this.plugin.getPriceLevel();
        }
        if (this.pluginClass == null || this.pluginInstance == null) {
            // The fallback is an empty string, not null, so callers can use the result without a
            // null check.
            return "";
        }
        try {
            // A null return from the plugin passes through as null, since casting null succeeds. A
            // non-String return throws ClassCastException, which is caught and turned into "".
            return (String) ReflectUtils.invokeMethod(this.pluginInstance, SecretDecoder.decode(new byte[]{}, 34), null, null);
        } catch (Exception e) {
            VADLog.print(e);
            return "";
        }
    }

    public void loadAd() {
        if (this.plugin != null) {
            this.plugin.loadAd();
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(this.pluginInstance, SecretDecoder.decode(new byte[]{}, 151), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void loadVideoAd() {
        if (this.plugin != null) {
            this.plugin.loadVideoAd();
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(this.pluginInstance, SecretDecoder.decode(new byte[]{}, 161), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void showAd() {
        if (this.plugin != null) {
            this.plugin.showAd();
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            // No parameter types are given, so the plugin's show method is looked up as the
            // no-argument overload.
            String methodName = StringDecoder.decode(new byte[]{}, 232);
            try {
                ReflectUtils.invokeMethod(this.pluginInstance, methodName, null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
