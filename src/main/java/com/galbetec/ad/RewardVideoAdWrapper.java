/*
 * Wraps a rewarded video ad, with bidding calls and a media listener, over either a
 * reflection-built plugin class or the SDK's UnifiedVivoRewardVideoAdPlugin. Unlike the other
 * wrappers it takes a Context at construction and an Activity only when showing. The constructor
 * picks the backend once, and each method prefers the direct instance, otherwise calling the
 * plugin method by a decoded name. Most reflective calls go through ReflectUtils and need only
 * pluginInstance, while showAd and loadAd use the class's declared methods and also need
 * pluginClass. Failures are logged and absorbed, with -1001 and "" as the fallbacks for price
 * queries.
 */
package com.galbetec.ad;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.app.Activity;
import android.content.Context;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class RewardVideoAdWrapper {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 152);
    private Class pluginClass;
    private Object pluginInstance;
    private UnifiedVivoRewardVideoAdPlugin plugin;

    public RewardVideoAdWrapper(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener unifiedVivoRewardVideoAdListener) {
        // Use the ad class from the loaded plugin when enabled, otherwise the bundled SDK class
        if (PluginLoader.isPluginEnabled()) {
            this.pluginClass = LightApp.getInstance().loadPluginClass(context, SecretDecoder.decode(new byte[]{}, 236));
            try {
                // The constructor lookup uses Context as the first parameter type, so the plugin
                // class must declare that exact signature rather than an Activity variant.
                this.pluginInstance = this.pluginClass.getConstructor(Context.class, AdParams.class, UnifiedVivoRewardVideoAdListener.class).newInstance(context, adParams, unifiedVivoRewardVideoAdListener);
                VADLog.d(TAG, SecretDecoder.decode(new byte[]{}, 13));
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            this.plugin = new UnifiedVivoRewardVideoAdPlugin(context, adParams, unifiedVivoRewardVideoAdListener);
        }
    }

    public void destroy() {
        if (this.plugin != null) {
            this.plugin.destroy();
        } else if (this.pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(this.pluginInstance, StringDecoder.decode(new byte[]{}, 254), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendWinNotification(int price) {
        if (this.plugin != null) {
            this.plugin.sendWinNotification(price);
        } else if (this.pluginInstance != null) {
            String methodName = SecretDecoder.decode(new byte[]{}, 110);
            try {
                // price travels as a primitive int parameter (Integer.TYPE), so the plugin's
                // method must accept int, not Integer.
                ReflectUtils.invokeMethod(this.pluginInstance, methodName, new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(price)});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendLossNotification(int reason, int price, int adnType, String adnId) {
        if (this.plugin != null) {
            this.plugin.sendLossNotification(reason, price, adnType, adnId);
        } else if (this.pluginInstance != null) {
            String methodName = StringDecoder.decode(new byte[]{}, 15);
            try {
                // Values must line up with the types array: reason, price, adnType, then the adnId
                // string.
                ReflectUtils.invokeMethod(this.pluginInstance, methodName, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, new Object[]{Integer.valueOf(reason), Integer.valueOf(price), Integer.valueOf(adnType), adnId});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void showAd(Activity activity) {
        if (this.plugin != null) {
            this.plugin.showAd(activity);
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            String methodName = StringDecoder.decode(new byte[]{}, 184);
            try {
                // getDeclaredMethod searches only methods declared on pluginClass itself, not
                // inherited ones, and needs the exact (Activity) signature. A missing method
                // throws NoSuchMethodException, which is logged.
                this.pluginClass.getDeclaredMethod(methodName, Activity.class).invoke(this.pluginInstance, activity);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void setMediaListener(MediaListener mediaListener) {
        if (this.plugin != null) {
            this.plugin.setMediaListener(mediaListener);
        } else if (this.pluginInstance != null) {
            String methodName = StringDecoder.decode(new byte[]{}, 153);
            try {
                ReflectUtils.invokeMethod(this.pluginInstance, methodName, new Class[]{MediaListener.class}, new Object[]{mediaListener});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public int getPrice() {
        if (this.plugin != null) {
            return this.plugin.getPrice();
        }
        // Only pluginInstance is checked here, because this call goes through ReflectUtils on the
        // instance rather than through pluginClass.
        if (this.pluginInstance == null) {
            return -1001;
        }
        try {
            // The result is cast to Integer and unboxed. A null return raises
            // NullPointerException, which is caught as an Exception and yields -1001.
            return ((Integer) ReflectUtils.invokeMethod(this.pluginInstance, SecretDecoder.decode(new byte[]{}, 178), null, null)).intValue();
        } catch (Exception e) {
            VADLog.print(e);
            return -1001;
        }
    }

    public String getPriceLevel() {
        if (this.plugin != null) {
            return this.plugin.getPriceLevel();
        }
        if (this.pluginInstance == null) {
            return "";
        }
        try {
            return (String) ReflectUtils.invokeMethod(this.pluginInstance, StringDecoder.decode(new byte[]{}, 195), null, null);
        } catch (Exception e) {
            VADLog.print(e);
            // Mirrors getPrice: an empty string comes back whenever there is no instance or the
            // call throws.
            return "";
        }
    }

    public void loadAd() {
        if (this.plugin != null) {
            this.plugin.loadAd();
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            String methodName = SecretDecoder.decode(new byte[]{}, 65);
            try {
                // The empty Class and Object arrays select and call the no-argument overload
                // declared on pluginClass.
                this.pluginClass.getDeclaredMethod(methodName, new Class[0]).invoke(this.pluginInstance, new Object[0]);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
