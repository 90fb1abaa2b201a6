/*
 * Sets up the SDK client shared by its subclasses and supplies default, mostly empty, versions of
 * the ISdkClient operations. initSdk fills configInfo from the caller's extras and checks which
 * process is running. Only in the main process does it start the managers and set the dispatcher
 * state to 1. It then hands plugin loading to a runnable given to HookManager; that runnable moves
 * the state to 2 and calls sdkInitCallback. Subclasses read the protected otherProcess flag and
 * the configInfo instance that this class fills.
 */
package com.vivo.unionsdk.client;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.DeviceIdStore;
import com.vivo.unionsdk.Bootstrap;
import com.vivo.unionsdk.account.PluginAuthenticator;
import com.vivo.unionsdk.account.SdkSwitchManager;
import com.vivo.unionsdk.account.state.StateDispatcher;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.call.handler.CallHandlerFactory;
import com.vivo.unionsdk.plugin2.PluginLoader;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.client.hook.HookManager;
import com.vivo.unionsdk.dynamic.client.internal.ClientContext;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK客户端基类，实现SDK客户端的基本功能。
 */
public abstract class BaseSdkClient implements ISdkClient {

    /**
     * Only isMainProcess sets this, to true, when the current process name differs from the
     * required one. Nothing here sets it back to false, and subclasses read it to skip
     * main-process-only work.
     */
    protected boolean otherProcess;// true:非主进程
    /**
     * Created in the constructor so initSdk can fill it from the extras map; subclasses pass this
     * same instance on to their own managers.
     */
    protected VivoConfigInfo configInfo;

    protected BaseSdkClient() {
        this.configInfo = new VivoConfigInfo();
    }

    /**
     * Throws IllegalArgumentException unless called on the main looper thread with a non-empty
     * appId. The required name is the config's process name, or the package name when that is
     * empty. For example, with no process name configured, package "pkg" and current process
     * "pkg:remote", the names differ and otherProcess becomes true. Also rewrites an app type of
     * -1 to 1 on the passed config.
     */
    private boolean isMainProcess(Context context, String appId, VivoConfigInfo config) {
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 177));
        }

        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 54));
        }

        String requirePackage = config.getProcessName();
        if (TextUtils.isEmpty(requirePackage)) {
            requirePackage = context.getPackageName();
        }

        if (config.getAppType() == -1) {
            config.setAppType(1);
        }

        String currentProcess = Helpers.getCurrentProcessNameNew(context);
        String statement = StringDecoder.decode(new byte[]{}, 79) + requirePackage +
                SecretDecoder.decode(new byte[]{}, 250) + currentProcess;
        LogUtils.d(StringDecoder.decode(new byte[]{}, 194), statement);

        if (!requirePackage.equals(currentProcess)) {
            otherProcess = true;// 非主进程
            return false;
        } else {
            return true;
        }
    }

    /**
     * Order matters here. The config is filled from extras before SdkSwitchManager reads its
     * privacy and app-type values. The process check runs before any manager init, so a secondary
     * process returns with nothing started. On the main process, extras must be non-null because a
     * value is read from it for HookManager.start.
     */
    @Override
    public void initSdk(final Context context, String appId, Map<String, String> extras,
                        final SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        this.configInfo.fromMap(extras);
        this.configInfo.setInitCallback(initCallback);
        SdkSwitchManager.getInstance().configure(configInfo.isPassPrivacy(),
                configInfo.getAppType());

        // The boolean result is not used; the decision is read from otherProcess just below.
        isMainProcess(context, appId, configInfo);
        if (this.otherProcess) {
            // not main process, return
            return;
        }
        Wave.init();
        Bootstrap.init(context);
        // initialize channel info manager and others
        ChannelInfoManager.getInstance().init(context);
        ConfigManager.getInstance().init(context);
        updateVivoMobileFlag(context);
        PluginAuthenticator.getInstance().setPackageSign(appId);
        // update current state
        StateDispatcher.getInstance().setState(1);
        final Map<String, String> finalExtras = extras;
        // Plugin loading, the move to state 2 and the sdkInitCallback notification happen only
        // when HookManager runs this runnable, so initSdk can return before initialization has
        // finished.
        HookManager.start(context, extras.get(SecretDecoder.decode(new byte[]{}, 196)), new SafeRunnable() {
            @Override
            public void safelyRun() {
                LogUtils.d(StringDecoder.decode(new byte[]{}, 231), SecretDecoder.decode(new byte[]{}, 227));
                PluginLoader.loadPlugins(ClientContext.get(), finalExtras);
                // update current state, phase done
                StateDispatcher.getInstance().setState(2);
                sdkInitCallback.onInitFinished();
            }
        });
    }

    /**
     * CallHandlerFactory picks the handler for each call, and the handler receives this client so
     * it can call back into these methods.
     */
    @Override
    public void doCall(SdkCall call) {
        CallHandlerFactory.create(call).execute(this, call);
    }

    /**
     * In this base class showCoolLight, gameVibrate, cancelVibrate, sendCommand and the three pay
     * methods do nothing; VivoSdkClient overrides each of them.
     */
    @Override
    public void showCoolLight(int status) {

    }

    @Override
    public void gameVibrate(int status) {

    }

    @Override
    public void cancelVibrate() {

    }

    /**
     * Callbacks are queued on ChannelInfoManager, which initSdk initializes only in the main
     * process.
     */
    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        // 获取渠道信息
        ChannelInfoManager.getInstance().addCallback(callback);
    }

    @Override
    public void sendCommand(Context context, String command, String params, VivoCallback callback) {
    }

    /**
     * Builds a string map holding the caller's package name under two keys plus fixed values, then
     * passes it to JumpUtils together with the activity's package name.
     */
    @Override
    public void jumpGameCenter(Activity activity) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put(StringDecoder.decode(new byte[]{}, 74), SecretDecoder.decode(new byte[]{}, 97));
        paramsMap.put(StringDecoder.decode(new byte[]{}, 214), activity.getPackageName());
        paramsMap.put(SecretDecoder.decode(new byte[]{}, 11), activity.getPackageName());
        paramsMap.put(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 158));
        paramsMap.put(StringDecoder.decode(new byte[]{}, 66), SecretDecoder.decode(new byte[]{}, 11));
        JumpUtils.jumpToClientActivity(activity, SecretDecoder.decode(new byte[]{}, 120),
                activity.getPackageName(), paramsMap);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
    }

    @Override
    public void paySign(Activity activity, SignPayInfo info, SignPayResultCallback callback) {
    }

    /**
     * Advances the state through 3 to 4 only when it is at most 2. For example, state 2 ends at 4,
     * while state 4 or higher is left unchanged. VivoSdkClient replaces this without calling it.
     */
    @Override
    public void registerLoginInfo(Activity activity, String rln, String appid, String openid,
                                  String accessToken) {
        if (StateDispatcher.getInstance().getState() <= 2) {
            StateDispatcher.getInstance().setState(3);
            StateDispatcher.getInstance().setState(4);
        }
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo info) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void onCrash(Throwable e) {
        // report crash info
        ExceptionReporter.getInstance().report(e, true);
    }

    /**
     * Verification and callback delivery are left to PluginAuthenticator, which initSdk gave the
     * appId through setPackageSign.
     */
    @Override
    public void doAuthentication(final AuthenticCallback callback,
                                 Activity activity, String serviceID) {
        PluginAuthenticator.getInstance().verify(callback, activity, serviceID);
    }

    /**
     * The config key depends on whether Helpers.isVivoMobile() reports true. After ConfigManager
     * refreshes this package's config, the value under that key is checked for a fixed marker or
     * for the device product name. The result is saved in DeviceIdStore under the same key, and an
     * empty or missing value stores false.
     */
    private void updateVivoMobileFlag(final Context context) {
        final String key = Helpers.isVivoMobile() ?
                StringDecoder.decode(new byte[]{}, 30)
                : SecretDecoder.decode(new byte[]{}, 86);
        ConfigManager.getInstance().refresh(context.getPackageName(),
                new ConfigManager.RefreshCallback() {
            @Override
            public void onUpdated() {
                String mobileFlag = ConfigManager.getInstance().getConfig(key, "");
                boolean isVivoMobile = false;
                if (!TextUtils.isEmpty(mobileFlag)) {
                    isVivoMobile = mobileFlag.contains(StringDecoder.decode(new byte[]{}, 199))
                            || mobileFlag.contains(Device.getProductName());
                }
                DeviceIdStore.getInstance(context).putBoolean(key, isVivoMobile);
            }
        });
    }

    /**
     * Returns a fixed decoded string that does not depend on any state.
     */
    @Override
    public String getVersion() {
        return StringDecoder.decode(new byte[]{}, 203);
    }

    /**
     * Only reports startup through SdkSwitchManager; it does not rerun any part of initSdk.
     */
    @Override
    public void onPrivacyAgreed(final Context context) {
        SdkSwitchManager.getInstance().reportStartup(context);
    }
}
