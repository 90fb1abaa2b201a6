/*
 * Binds this process to a remote execute service over AIDL, registers callbacks on it, and relays
 * login, pay and recharge results from binder threads to UnionSdkManager on the main thread.
 * connect() binds after a 100 ms delay, and a failed bind goes through bindWithRetry, which may
 * first launch a plugin activity and gives up after three attempts by reporting 3 to the result
 * listener. The ServiceConnection picks the registration call by SDK version. A disconnect sets
 * connected, so the next connection counts as a reconnect: it restores login state and flushes
 * pendingCommand.
 */
package com.vivo.unionsdk.login;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.model.PluginInfo;
import com.vivo.sdkplugin.model.PluginRegistry;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import app.util3.LogUtils;

/**
 * 绑定远程服务，转发命令并处理账号与支付回调
 */

public class RemoteServiceClient extends AuthStrategy {
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected, so it is null before the
     * first connection and after a loss; getExecuteServiceInstance and registerClient read it as
     * is.
     */
    private ExecuteServiceAIDL executeService;
    /**
     * True once startPluginActivity launched without throwing; bindWithRetry uses it to launch
     * only once per retry cycle, and clears it when the cycle ends in success or in giving up.
     */
    private boolean activityStarted = false;
    private int sdkVersion = 0;
    /**
     * Set true by onServiceDisconnected and false at the end of each successful
     * onServiceConnected, so true means the next connection follows a lost one.
     */
    private boolean connected = false;
    /**
     * Stored by sendCommand and sent only from the reconnect branch of onServiceConnected, then
     * cleared.
     */
    private BaseCommand pendingCommand = null;
    /**
     * Bind attempts made by bindWithRetry in the current cycle, reset to 0 when a bind is accepted
     * or after the third failure.
     */
    private int retryCount;

    /**
     * Binder callbacks run on binder threads, so every result is posted to this main-looper
     * handler before it reaches UnionSdkManager.
     */
    private Handler mainHandler;

    public RemoteServiceClient(Context context, String appKey, int clientId, int sdkversion, ResultListener listener) {
        super(context, appKey, clientId, listener);
        this.sdkVersion = sdkversion;
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * 服务连接创建成功，读取服务处执行请求
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            executeService = ExecuteServiceAIDL.Stub.asInterface(service);

            try {
                // The boundary is 600: sdkVersion 599 registers the separate account and pay
                // callbacks, while 600 registers clientCallback and then calls
                // registerProcessDeath.
                if (getSdkVersionValue() < 600) {
                    executeService.registerCallBack(context.getPackageName(), accountCallBack, payCallBack,
                        context.getResources().getConfiguration().orientation, singlePayCallBack);
                } else {
                    executeService.registerClient(clientCallback, context.getPackageName(), appKey, clientId, 0x12a3);

                    executeService.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (RemoteException e) {

                LogUtils.e(SecretDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 30) + activityStarted
                        + SecretDecoder.decode(new byte[]{}, 104) + retryCount);

                // Registration failed, so the binding is retried and the method returns early,
                // leaving the listener unnotified and connected unchanged.
                bindWithRetry();

                e.printStackTrace();
                return;
            }

            LogUtils.i(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 64) + connected);
            // A first connection only reports 0 to the listener; after a disconnect, the server is
            // told the client reconnected and the saved login state is replayed.
            if (!connected) {
                resultListener.onResult(0);
            } else {
                // 重新连接：通知服务端并恢复登录状态
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                        new ClientReconnectRemoteCommand());

                // Finds the PluginInfo registered for this package by loginResult. If it exists, a
                // RestoreLoginStateCommand carries it, plus the plugin whose id equals its package
                // name when such a parent is registered.
                PluginInfo pluginInfo = PluginRegistry.getInstance().getPluginByPackage(context.getPackageName());
                if (pluginInfo != null) {
                    LogUtils.d(StringDecoder.decode(new byte[]{}, 37),
                            SecretDecoder.decode(new byte[]{}, 56) + pluginInfo.getPluginId());
                    RestoreLoginStateCommand loginStateCommand = new RestoreLoginStateCommand();
                    loginStateCommand.setCommandPrams(pluginInfo);
                    if (pluginInfo.hasPackageName()) {
                        PluginInfo parentPluginInfo = PluginRegistry.getInstance().getPluginById(
                                pluginInfo.getPackageName());
                        if (parentPluginInfo != null) {
                            LogUtils.d(SecretDecoder.decode(new byte[]{}, 212), SecretDecoder.decode(new byte[]{}, 160) +
                                    parentPluginInfo.getPluginId());

                            loginStateCommand.addParentParam(parentPluginInfo);
                        }
                    }

                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), loginStateCommand);
                }

                if (pendingCommand != null) { // 停留在等待确认状态的，重连之后再发出去
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
                    pendingCommand = null;
                }
            }

            // This is reached only after registration succeeded; later connections count as first
            // ones until another disconnect.
            connected = false;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, 199), SecretDecoder.decode(new byte[]{}, 9) + name);
            executeService = null;

            // Makes the next onServiceConnected take the reconnect branch.
            connected = true;

            UnionSdkManager.getInstance().checkPendingPayOrders();
        }
    };

    /**
     * 支付返回
     */
    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean success, final String msg, final String type,
                              final String sign) {
            LogUtils.i(SecretDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 70) + transNo
                    + StringDecoder.decode(new byte[]{}, 175) + msg);
            // Success goes to onPayResult, a msg equal to one fixed decoded string goes to
            // onPayFailed, and any other msg is passed as the code to onPayResultWithCode.
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    OrderResultInfo orderRsutInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (success) {
                        // 支付成功
                        UnionSdkManager.getInstance().onPayResult(orderRsutInfo, false);
                    } else if (StringDecoder.decode(new byte[]{}, 113).equals(msg)) {
                        UnionSdkManager.getInstance().onPayFailed(orderRsutInfo, false, false);
                    } else {// 支付失败
                        UnionSdkManager.getInstance().onPayResultWithCode(orderRsutInfo, msg, false);
                    }
                }
            });
        }

        @Override
        public void rechargeResult(final String transNo, final boolean success, final String msg, final String type,
                                   final String sign) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 158) + msg);
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (success) {
                        // Recharge results carry no order info, so null is passed in all three
                        // branches.
                        UnionSdkManager.getInstance().onPayResult(null, false);
                    } else if (StringDecoder.decode(new byte[]{}, 133).equals(msg)) {
                        UnionSdkManager.getInstance().onPayFailed(null, false, false);
                    } else {// 充值失败
                        UnionSdkManager.getInstance().onPayResultWithCode(null, msg, false);
                    }
                }
            });
        }
    };

    /**
     * 支付返回
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean success, final String msg, final String type,
                final String sign) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 31) + transNo
                    + SecretDecoder.decode(new byte[]{}, 177) + msg);
            mainHandler.post(new Runnable() {

                @Override
                public void run() {

                    // Same three-way split as payCallBack, compared against its own decoded
                    // string; this callback is registered only on the below-600 path.
                    OrderResultInfo orderRsutInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (success) {
                        // 支付成功
                        UnionSdkManager.getInstance().onPayResult(orderRsutInfo, false);
                    } else if (StringDecoder.decode(new byte[]{}, 8).equals(msg)) {
                        UnionSdkManager.getInstance().onPayFailed(orderRsutInfo, false, false);
                    } else {// 支付失败
                        UnionSdkManager.getInstance().onPayResultWithCode(orderRsutInfo, msg, false);
                    }

                }
            });
        }
    };

    private boolean bindRemoteService() {
        // The intent names action, package and component. bindService returns whether the bind
        // request was accepted, not whether onServiceConnected has run. BIND_AUTO_CREATE starts
        // the service if needed.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 43));
        intent.setPackage(SecretDecoder.decode(new byte[]{}, 188));
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 181),
                SecretDecoder.decode(new byte[]{}, 156)));
        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void startPluginActivity() {
        try {
            Intent i = new Intent();
            i.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 203),
                    SecretDecoder.decode(new byte[]{}, 71)));
            // Required because context need not be an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            // Set only if startActivity did not throw; after a failure the flag stays false, so
            // the next bindWithRetry tries the launch again.
            activityStarted = true;
        } catch (Exception e) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 190));
        }
    }

    private void bindWithRetry() {
        if (!activityStarted) {
            startPluginActivity();
        }

        // Trace when binds keep failing: calls raise retryCount to 1, 2, then 3; at 3 the check
        // below fails, state resets and the listener gets 3, so one cycle makes at most three
        // binds.
        retryCount++;

        if (bindRemoteService()) {
            activityStarted = false;
            retryCount = 0;
            return;
        } else {
            if (retryCount < 3) {
                bindWithRetry();
            } else {
                activityStarted = false;
                retryCount = 0;
                if (resultListener != null) {
                    resultListener.onResult(3);
                }
            }
        }
    }

    /**
     * 账号返回
     */
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {

        @Override
        public void loginResult(final String type, final String sign, final String invalidMsg) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 217));

            // The callback fields map to PluginInfo: type to fallback URL, sign to plugin id,
            // invalidMsg to app name. Registering it under the package lets the reconnect branch
            // find it again.
            final PluginInfo pluginInfo = new PluginInfo();
            pluginInfo.setFallbackUrl(type);
            pluginInfo.setPluginId(sign);
            pluginInfo.setAppName(invalidMsg);

            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    PluginRegistry.getInstance().register(context.getPackageName(), pluginInfo, null);
                    UnionSdkManager.getInstance().loginWithUser(pluginInfo);
                }
            });

        }

        @Override
        public void loginCancel() {
            LogUtils.i(StringDecoder.decode(new byte[]{}, 50), SecretDecoder.decode(new byte[]{}, 35));

            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    // loginCancel and updateCancel both end in handlePayStart, each with its own
                    // decoded argument.
                    UnionSdkManager.getInstance().handlePayStart(SecretDecoder.decode(new byte[]{}, 51));
                }
            });

        }

        @Override
        public void updateCancel() {
            LogUtils.i(SecretDecoder.decode(new byte[]{}, 196), SecretDecoder.decode(new byte[]{}, 109));

            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    UnionSdkManager.getInstance().handlePayStart(SecretDecoder.decode(new byte[]{}, 52));
                }
            });
        }

    };

    @Override
    public void connect() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // The plugin activity is launched before binding only when this device check returns
        // false.
        if (!Helpers.isVivoMobile()) {
            startPluginActivity();
        }

        /**
         * 延时绑定
         */
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                boolean bindResult = bindRemoteService();

                LogUtils.i(SecretDecoder.decode(new byte[]{}, 112), SecretDecoder.decode(new byte[]{}, 250) +
                        getSdkVersionValue() + StringDecoder.decode(new byte[]{}, 211) + bindResult);
                // This first bind does not touch retryCount, so a failure here starts a fresh
                // retry cycle of up to three more binds if the count is below 3.
                if (!bindResult && retryCount < 3) {
                    bindWithRetry();
                }

            }
        }, 100);
    }

    /**
     * The boundaries are strict: sdkVersion 620 returns false here, and 600 returns false from
     * isSdkVersionBelow600.
     */
    public boolean isSdkVersionBelow620() {
        return sdkVersion < 620;
    }

    public boolean isSdkVersionBelow600() {
        return sdkVersion < 600;
    }

    /**
     * 服务连接创建成功后，提供可用的服务
     * 
     * @return 服务接口，未连接时为null
     */
    public ExecuteServiceAIDL getExecuteServiceInstance() {
        return executeService;
    }

    public void sendCommand(BaseCommand command) {
        LogUtils.i(SecretDecoder.decode(new byte[]{}, 51), SecretDecoder.decode(new byte[]{}, 19) + command);
        // The command is only stored here. It is sent when a connection comes in after a
        // disconnect, not on the first connection.
        pendingCommand = command;
        bindWithRetry();
    }

    public void registerClient(int clientId) {
        try {
            this.clientId = clientId;
            // Uses the current executeService directly. Any exception, including one from a
            // service that is not bound, is logged and not rethrown; clientId is updated either
            // way.
            executeService.registerClient(clientCallback, context.getPackageName(), appKey, clientId, 0x12a3);
        } catch (Exception e) {
            LogUtils.e(SecretDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 185) + e);
        }
    }

    public int getSdkVersionValue() {
        return sdkVersion;
    }

    private IClient clientCallback = new IClient.Stub() {

        @Override
        public void doCommandCallback(int clientId, String commandFeature) {
            // Commands pushed by the server go to CommandClient with the flag set to true.
            CommandClient.getInstance().onReceiveServerCommand(clientId, commandFeature, true);
        }
    };
}
