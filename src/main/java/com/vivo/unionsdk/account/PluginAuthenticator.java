/*
 * A single process-wide instance runs one plugin verification at a time. verify stores the
 * caller's callback, activity and app id, fills the shared parameter map from the plugin registry,
 * and connects a remote service client when dynamic clients are enabled. Without a client, a
 * PluginContext2 built from the stored fields starts at once. Otherwise it starts when the client
 * reports back through onResult. verifyOk and notifyFailed pass the outcome to the callback,
 * report an event and clear the per-request references. Commands and ability checks use the
 * connected service when dynamic clients are enabled, and CommandClient otherwise.
 */
package com.vivo.unionsdk.account;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PluginContext2;
import com.vivo.sdkplugin.model.PluginInfo;
import com.vivo.sdkplugin.model.PluginRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientRegistry;
import com.vivo.unionsdk.login.AuthStrategy;
import com.vivo.unionsdk.login.RemoteServiceClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 单例，维护全局唯一的插件验证状态
 */
public class PluginAuthenticator implements AuthStrategy.ResultListener {
    private Activity activity;
    private AuthenticCallback callback;
    private RemoteServiceClient client;
    /**
     * Filled by putParams and returned as-is by getParams. Entries are overwritten on each verify
     * and never removed.
     */
    private HashMap<String, String> params;
    private String packageSign;
    private String pluginSign;
    private String pluginPackage;
    private String appId;
    /**
     * True for one second after each accepted verify call; only the delayed runnable sets it back,
     * since reset leaves it untouched.
     */
    private boolean verifying = false;
    private Handler handler;

    public static class InstanceHolder {
        static PluginAuthenticator instance = new PluginAuthenticator();
    }

    /**
     * The no-argument Handler binds to the current thread's Looper, so the first getInstance call
     * must happen on a thread that has one.
     */
    private PluginAuthenticator() {
        params = new HashMap<String, String>();
        handler = new Handler();
    }

    public static PluginAuthenticator getInstance() {
        return InstanceHolder.instance;
    }

    public void setPackageSign(String packageSign) {
        this.packageSign = packageSign;
    }

    public void verify(AuthenticCallback callback, Activity activity, String appId) {
        if (verifying) {
            return;
        }

        String msg = StringDecoder.decode(new byte[]{}, 240) + activity.getPackageName();
        LogUtils.d(StringDecoder.decode(new byte[]{}, 42), msg);
        // 1 秒内忽略重复的验证请求
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                verifying = false;
            }
        }, 1000);
        verifying = true;
        this.callback = callback;
        this.activity = activity;
        this.appId = appId;
        // Must run before putParams and before any PluginContext2 is created, because both read
        // pluginSign and pluginPackage. If the registry has no entry, values from an earlier
        // request stay in place.
        loadPluginInfo(activity.getPackageName());
        putParams();
        ReportUtils.reportEvent(this.activity, StringDecoder.decode(new byte[]{}, 93), new String[0]);
        // When dynamic clients are disabled, initClient leaves client null, so the next branch
        // starts PluginContext2 immediately. When enabled, the start waits for onResult.
        initClient(activity);
        if (client == null) {
            PluginContext2.create(callback, activity, appId, packageSign, pluginSign, pluginPackage)
                    .start();
        }
    }

    private void loadPluginInfo(String packageName) {
        PluginInfo pluginInfo = PluginRegistry.getInstance().getPluginByPackage(packageName);
        if (pluginInfo != null) {
            pluginSign = pluginInfo.resolveKey();
            pluginPackage = pluginInfo.resolveAppName();
        }
    }

    private void putParams() {
        params.put(SecretDecoder.decode(new byte[]{}, 20), packageSign);
        params.put(StringDecoder.decode(new byte[]{}, 9), pluginSign);
        params.put(StringDecoder.decode(new byte[]{}, 140), pluginPackage);
    }

    public void verifyOk() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 176));
        if (callback != null) {
            callback.verifyOk();
        }
        // Reported before reset because reset nulls the activity that reportEvent receives.
        ReportUtils.reportEvent(activity, StringDecoder.decode(new byte[]{}, 254), new String[]{});
        reset();
    }

    public void notifyFailed(int errorCode) {
        String msg = StringDecoder.decode(new byte[]{}, 249) + errorCode;
        LogUtils.d(StringDecoder.decode(new byte[]{}, 233), msg);
        if (callback != null) {
            callback.verifyFailed(errorCode);
        }
        ReportUtils.reportEvent(activity, SecretDecoder.decode(new byte[]{}, 60),
                new String[]{String.valueOf(errorCode)});
        reset();
    }

    /**
     * Clears only the per-request references; appId, the signatures, params and the verifying flag
     * survive until the next verify.
     */
    private void reset() {
        this.activity = null;
        this.client = null;
        this.callback = null;
        UnionSdkManager.getInstance().clearPluginCallback();
        UnionSdkManager.getInstance().clearMissOrderHandler();
    }

    private void initClient(Context context) {
        if (isPluginEnabled()) {
            // The remote client gets this object as listener with type 1, so its connection result
            // arrives in onResult.
            int versionCode = Helpers.getAppVersionCode(context, SecretDecoder.decode(new byte[]{}, 103));
            client = new RemoteServiceClient(context, SecretDecoder.decode(new byte[]{}, 17),
                    1, versionCode, this);
            client.connect();
            CommandClient.getInstance().init(context);
        } else {
            client = null;
        }
    }

    /**
     * If the service is not yet connected, sendCommand drops the command without notice. A
     * RemoteException is only logged.
     */
    public void dispatchCommand(String target, BaseCommand command) {
        if (isPluginEnabled()) {
            sendCommand(target, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(target, command);
        }
    }

    private void sendCommand(String target, BaseCommand command) {
        try {
            if (getPluginService() != null) {
                getPluginService().doCommand(command.getCommandKey(), command.getJsonArg(), target, 0x12A3);
            }
        } catch (RemoteException e) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 207), e);
        }
    }

    public boolean checkApkAbility2(String packageName) {
        if (isPluginEnabled()) {
            return checkAbility(packageName);
        } else {
            return CommandClient.getInstance().checkApkAbility(packageName);
        }
    }

    /**
     * Yields false both when no service is connected and when the remote call throws.
     */
    private boolean checkAbility(String packageName) {
        if (getPluginService() != null) {
            try {
                return getPluginService().checkApkAbility(packageName, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private ExecuteServiceAIDL getPluginService() {
        if (client != null && client.getExecuteServiceInstance() != null) {
            return client.getExecuteServiceInstance();
        }
        return null;
    }

    public boolean isPluginEnabled() {
        return DynamicClientRegistry.getInstance().isEnabled();
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * A nonzero state drops the client, so later commands and ability checks find no service. Any
     * state, including 0, starts PluginContext2 with the stored fields.
     */
    @Override
    public void onResult(int state) {

        if (state != 0) {
            client = null;
        }
        PluginContext2.create(callback, activity, appId, packageSign, pluginSign, pluginPackage)
                .start();
    }
}
