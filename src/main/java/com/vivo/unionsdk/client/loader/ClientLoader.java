/*
 * Builds the ISdkClient once, on a pool thread, preferring a client created through a policy class
 * loaded from an installed plugin and otherwise using the bundled ClientPolicyImpl. start stores
 * the callback and races the load against a five-second main-thread timeout that delivers a
 * default client. Whichever path first takes the callback out of the AtomicReference delivers, so
 * the callback fires at most once. As a side effect, every client build also stores a degrade
 * client in a field that getClient returns.
 */
package com.vivo.unionsdk.client.loader;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.update.PluginRegistry;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.update.check.UpdateChecker;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import app.util.MainThreadUtil;
import app.util.ThreadPools;

import java.util.concurrent.atomic.AtomicReference;

class ClientLoader {
    /**
     * Holds the pending callback until a path claims it with getAndSet(null); null afterwards
     * means a client was already delivered.
     */
    private final AtomicReference<Callback2> callback = new AtomicReference<>();
    /**
     * Overwritten by each policy that runs, so it holds the degrade client from whichever build
     * ran last, and null before any build.
     */
    private ISdkClient client;

    /**
     * Also replaces the stored degrade client, so a timeout after a plugin build swaps the
     * plugin's degrade client for the bundled one.
     */
    private ISdkClient createDefaultClient(Context context, final int orientation) {
        IClientPolicy policy = new ClientPolicyImpl();
        this.client = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = SdkManager.getInstance().collectActivityInfo(context);
        return policy.createClient(context, LogBinding.decode(new byte[]{}, 62), activityInfos, orientation);
    }

    public void start(final Context context, Callback2 clientCallback, final int i) {
        this.callback.set(clientCallback);
        // Falls back to the default client if loading has not finished within five seconds.
        final SafeRunnable timeoutTask = new SafeRunnable() {
            @Override
            public void safelyRun() {
                // getAndSet makes this path and loadClient mutually exclusive: if loadClient
                // delivered first, this sees null and does nothing.
                Callback2 currentCallback = ClientLoader.this.callback.getAndSet(null);
                if (currentCallback != null) {
                    // Flag 3 marks a client delivered because of the timeout.
                    currentCallback.onClientReady(ClientLoader.this.createDefaultClient(context, i), 3);
                }
            }
        };
        MainThreadUtil.postDelayed(timeoutTask, 5000L);
        ThreadPools.cachedPool.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                ClientLoader.this.loadClient(context, i);
                // Removal only comes after loadClient finishes; if the timeout already fired,
                // loadClient found a null callback and its client was dropped.
                MainThreadUtil.removeCallback(timeoutTask);
            }
        });
    }

    /**
     * Returns null when PluginLoader.install reports failure. Otherwise the policy class is looked
     * up in the plugin's class loader without being initialized, then instantiated, and reflection
     * errors are left for loadPluginClientSafely.
     */
    private ISdkClient loadPluginClient(Context context, UpdateInfo updateinfo, int i) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        ISdkClient result;
        if (PluginLoader.install(context, updateinfo)) {
            ClassLoader pluginClassLoader = PluginLoader.loadPlugin(context, updateinfo);
            IClientPolicy policy = (IClientPolicy) Class.forName(LogBinding.decode(new byte[]{}, 68), false, pluginClassLoader).newInstance();
            this.client = policy.createDegradeClient(context);
            SparseArray<ActivityInfo> activityInfos = SdkManager.getInstance().collectActivityInfo(context);
            result = policy.createClient(context, SecretDecoder.decryptBase64(new byte[]{}, 147), activityInfos, i);
        } else {
            result = null;
        }
        return result;
    }

    public ISdkClient getClient() {
        return this.client;
    }

    private void loadClient(Context context, int i) {
        // The plugin path is tried only when this config value equals the decoded one-byte
        // constant, Helpers.isThirdApp is true, and the API level reaches the configured minimum.
        String enableValue = ConfigManager.getInstance().getConfig(SecretDecoder.decryptBase64(new byte[]{}, 209), SecretDecoder.decryptBase64(new byte[]{}, 141));
        // flag stays 1 when no plugin is tried; otherwise it becomes 0 when a client came back or
        // 2 when install failed.
        int flag = 1;
        byte[] enableBuff = new byte[1];
        int pluginFlag = 0;
        enableBuff[0] = 61;
        boolean tempEnableCient = TextUtils.equals(enableValue, LogBinding.decode(enableBuff, 12));
        ConfigManager tempConfigManager = ConfigManager.getInstance();
        String defaultMinSdk = String.valueOf(23);
        // The minimum API level comes from config, with 23 given both as the lookup default and as
        // the parse fallback; with that value, API 22 skips the plugin and delivers a default
        // client with flag 1.
        int tempMinSdk = Helpers.stringToInt(tempConfigManager.getConfig(SecretDecoder.decryptBase64(new byte[]{}, 119), defaultMinSdk), 23);
        ISdkClient tempClient;
        if (Helpers.isThirdApp() && tempEnableCient && Build.VERSION.SDK_INT >= tempMinSdk) {
            if (!Helpers.isVivoMobile()) {
                UpdateChecker.checkForUpdate(context);
            }
            UpdateInfo tempUpdate = PluginRegistry.getInstance(context).getUpdateInfo();
            if (tempUpdate != null) {
                String message = SecretDecoder.decryptBase64(new byte[]{}, 84) + tempUpdate.packageName;
                LogUtils.d(LogBinding.decode(new byte[]{}, 17), message);
                // Throwables are turned into a default client inside this call, so null here means
                // only that install failed.
                tempClient = loadPluginClientSafely(context, tempUpdate, i);
                if (tempClient == null) {
                    pluginFlag = 2;
                }
                StabilityReporter.report(context, pluginFlag, tempUpdate.packageName, 1);
                flag = pluginFlag;
            } else {
                tempClient = null;
            }
        } else {
            tempClient = null;
        }
        // Every null outcome is funnelled here, so a non-null client always reaches the delivery
        // step.
        if (tempClient == null) {
            LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 250), LogBinding.decode(new byte[]{}, 165));
            tempClient = createDefaultClient(context, i);
        }
        // If the timeout already claimed the callback, this client is built but never delivered.
        Callback2 currentCallback = this.callback.getAndSet(null);
        if (currentCallback != null) {
            currentCallback.onClientReady(tempClient, flag);
        }
    }

    /**
     * Catches Throwable, including class-loading errors, reports it as non-fatal, and substitutes
     * the bundled default client.
     */
    private ISdkClient loadPluginClientSafely(Context context, UpdateInfo updateinfo, int i) {
        try {
            return loadPluginClient(context, updateinfo, i);
        } catch (Throwable th) {
            ExceptionReporter.getInstance().report(th, false);
            return createDefaultClient(context, i);
        }
    }

    /**
     * Flag values seen in this class: 0 for the plugin path returning a client, 1 for no plugin
     * attempt, 2 for a failed install, 3 for the timeout.
     */
    public interface Callback2 {
        void onClientReady(ISdkClient client, int flag);
    }
}
