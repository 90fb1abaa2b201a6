/*
 * Holds SDK-wide switch state (enabled flag, channel and scene) in one shared instance and drives
 * startup reporting. reportStartup marks the SDK enabled and sends one of two startup reports,
 * depending on whether VivoAuthClient authenticates for the current scene. It then refreshes
 * UnionSdkManager state when a second authentication fails, and finally runs init. init refreshes
 * remote config, records whether this device's product is in scope, and may start an update check.
 * configure and setChannel change the scene and channel used by the unauthenticated report.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.DeviceIdStore;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.update.check.UpdateChecker;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;

import java.util.HashMap;

public class SdkSwitchManager {

    /**
     * Starts true and is set back to true by reportStartup; while it is true, setChannel has no
     * effect.
     */
    private boolean enabled = true;
    private int channel = 1;
    private int scene = 1;

    public static class InstanceHolder {
        public static final SdkSwitchManager INSTANCE = new SdkSwitchManager();
    }

    public static SdkSwitchManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A scene of -1 leaves the current scene unchanged; any other value, including 0, replaces it.
     */
    public void configure(boolean enabled, int scene) {
        this.enabled = enabled;
        if (scene != -1) {
            this.scene = scene;
        }
    }

    /**
     * A null context is logged and ignored. Otherwise the config refresh is started before the
     * update check, and its result arrives later through a callback.
     */
    public void init(final Context context) {
        if (context == null) {
            LogUtils.e(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 133), app.crypto.StringDecoder.decryptBase64(new byte[]{}, 248));
            return;
        }

        updateProductFlag(context);

        boolean enableUpdate = TextUtils.equals(ConfigManager.getInstance().getConfig(
                app.crypto.StringDecoder.decryptBase64(new byte[]{}, 3), app.crypto.StringDecoder.decryptBase64(new byte[]{}, 24)),
                app.crypto.StringDecoder.decryptBase64(new byte[]{}, 214));
        // Minimum SDK level for the update check, read from config. Build.VERSION_CODES.M (API 23)
        // is passed both as the config default and as the stringToInt fallback, so by default a
        // device on API 22 is skipped.
        int miniVersion = Helpers.stringToInt(ConfigManager.getInstance().getConfig(
                app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 171), String.valueOf(Build.VERSION_CODES.M)), Build.VERSION_CODES.M);
        // The update check runs only for a third-party app with the update flag matched, on a
        // device at or above the minimum level, and only when Helpers.isVivoMobile is false.
        if (Helpers.isThirdApp() && enableUpdate && Build.VERSION.SDK_INT >= miniVersion &&
                !com.vivo.unionsdk.utils.Helpers.isVivoMobile()) {
            UpdateChecker.checkForUpdate(context);
        }

        String isVivoMobile = app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 62) + Helpers.isVivoMobile();
        LogUtils.d(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 44), isVivoMobile);
    }

    /**
     * The authenticated report uses index 1 and the application context. The other report uses the
     * current scene and the caller's context, and it carries the current channel. Authentication
     * is asked for a second time afterwards, so the state refresh depends on that second answer.
     */
    public void reportStartup(Context context) {
        enabled = true;
        Context appContext = context.getApplicationContext();
        if (VivoAuthClient.getInstance().authenticate(context, scene)) {
            HashMap<String, String> startupParams = new HashMap<String, String>();
            String mockTimestamp = String.valueOf(System.currentTimeMillis());
            startupParams.put(app.crypto.StringDecoder.decryptBase64(new byte[]{}, 46), mockTimestamp);
            startupParams.put(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 213), app.crypto.StringDecoder.decryptBase64(new byte[]{}, 122));
            startupParams.put(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 215), app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 194));
            ReportUtils.reportMapWithIndex(startupParams, appContext,
                    1, appContext.getPackageName(), null);
        } else {
            HashMap<String, String> startupParamsLocal = new HashMap<String, String>();
            startupParamsLocal.put(app.crypto.StringDecoder.decryptBase64(new byte[]{}, 123), app.crypto.StringDecoder.decryptBase64(new byte[]{}, 209));
            startupParamsLocal.put(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 63), String.valueOf(channel));
            ReportUtils.reportMapWithIndex(startupParamsLocal, context,
                    scene, context.getPackageName(), null);
        }

        if (!VivoAuthClient.getInstance().authenticate(context, scene)) {
            UnionSdkManager.getInstance().refreshState();
        }

        LogUtils.d(app.crypto.StringDecoder.decryptBase64(new byte[]{}, 84), app.crypto.StringDecoder.decryptBase64(new byte[]{}, 89));

        init(context);
    }

    /**
     * Picks a config key by device type. Once the refresh completes, it stores under that same key
     * whether the config value is non-empty and contains either a fixed marker or this device's
     * product name; an empty value stores false.
     */
    private void updateProductFlag(final Context context) {
        String subscribedProduct = Helpers.isVivoMobile() ? app.crypto.StringDecoder.decryptBase64(new byte[]{}, 110) : app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 49);
        ConfigManager.getInstance().refresh(context.getPackageName(), new ConfigManager.RefreshCallback() {
            @Override
            public void onUpdated() {
                String scope = ConfigManager.getInstance().getConfig(subscribedProduct, "");
                boolean inScope = !TextUtils.isEmpty(scope)
                        && (scope.contains(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 205)) || scope.contains(Device.getProductName()));
                DeviceIdStore.getInstance(context).putBoolean(subscribedProduct, inScope);
            }
        });
    }

    /**
     * Because reportStartup sets enabled to true, a channel set after it is ignored unless
     * configure(false, ...) has run since then.
     */
    public void setChannel(int channel) {
        if (enabled) {
            return;
        }
        this.channel = channel;
    }
}
