/*
 * Acts as the single entry point a host app calls for login, payment, sign-pay, exit, real-name,
 * vibration, community and assist-view requests, turning each into a command sent through
 * CommandClient or into an activity jump. initSdk must run first: it keeps the application
 * context, builds the main-thread handler that every posted request needs, and starts the auth
 * flow whose state decides readiness. Requests made before that state reaches 0 are parked in
 * pendingAction plus a few fields and replayed from logSdkInfo(0). Replies come back through the
 * on/handle methods, which look up one-shot callbacks held in fields or keyed maps and clear them
 * after use.
 */
package com.vivo.unionsdk.account;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.sdkplugin.registry.NameResolver;
import com.vivo.sdkplugin.model.PluginInfo;
import com.vivo.sdkplugin.model.PluginRegistry;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.DeviceIdStore;
import com.vivo.unionsdk.GameHelper;
import com.vivo.unionsdk.ResourceLoader;
import com.vivo.unionsdk.SdkConfig;
import com.vivo.unionsdk.account.state.StateDispatcher;
import com.vivo.unionsdk.account.state.ActivityListener;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.login.AuthStrategy;
import com.vivo.unionsdk.login.RemoteServiceClient;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.session.LoginRecorder;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UnionSdkManager {

    /**
     * Static counter behind nextTransSequence; it starts at 0 and is only read and advanced there,
     * so recharge trans numbers run 0, 1, 2 and so on for the life of the process.
     */
    private static int commandSequence;
    private FillRealNameCallback realNameCallback;
    private GameHelper gameHelper;
    private boolean selfCheck = true;
    private Thread shutdownHookThread = null;
    /**
     * Sign-pay callbacks keyed by the agreement number from SignPayInfo; each entry is removed
     * when handleSignPayResult delivers its result.
     */
    private HashMap<String, SignPayResultCallback> signPayCallbacks;
    private Handler mainHandler;
    private MissOrderEventHandler missOrderHandler;
    /**
     * Code of the request parked while the plugin was not ready: 0 account page, 1 payOrderNow, 2
     * payWithType, 3 rechargePay, 4 registerLogin, 5 signPay, 6 miss-order handler; -1 means
     * nothing is parked. Only the latest parked request survives, because each park overwrites it.
     */
    private int pendingAction = -1;
    private int appType;
    private SecretaryHandler secretaryHandler;
    private boolean secretaryRegistered = false;
    /**
     * Checked by showAssistViewIfNeeded. The constructor and initSdk set it to true, and nothing
     * in this class sets it to false.
     */
    private boolean started = true;
    private HashSet<VivoAccountCallback> accountCallbacks;
    /**
     * Counts how many times checkPendingPayOrders went on to show the assist view; it is capped at
     * 5 and never reset here, so that step runs at most five times per instance.
     */
    private int retryCount;
    private Activity activity;
    private String pendingLoginName;
    private String pendingLoginToken;
    private ProgressDialog progressDialog;
    /**
     * Width and height passed to the assist view, filled by setScreenSize or lazily from
     * AccountStore when first needed.
     */
    private int []screenSize;
    private com.vivo.unionsdk.login.AuthFlow stateManager;
    private VibrateStatusCallback vibrateCallback;
    private PayLauncher pluginHelper;
    private String pendingLoginExtra1;
    private String pendingLoginExtra2;
    private com.vivo.sdkplugin.pay.ResultListener pluginCallback;
    private com.vivo.sdkplugin.pay.PayCallback commandResultCallback;
    /**
     * True once startMissOrderHandler has created pluginManager; sendJoinedPayList and
     * showAccountPage refuse to run until then.
     */
    private boolean initialized;
    private com.vivo.sdkplugin.order.MissOrderManager pluginManager;
    private SignPayInfo signPayInfo;
    private VivoRechargeInfo rechargeInfo;
    private VivoExitCallback exitCallback;
    private Context context;
    private String packageName;
    private VivoCommunityCallback communityCallback;
    /**
     * Pay callbacks waiting for a result, keyed by the pay info's callback key; result handlers
     * look them up by either the CP order number or the trans number, depending on hasExtUid.
     */
    private HashMap<String, VivoPayCallback> payCallbacks;
    private VivoPayCallback payCallback;
    private int payTypeCode;
    private SignPayResultCallback signPayCallback;
    private BroadcastReceiver packageReceiver;
    private VivoPayInfo payInfo;
    private Runnable retryRunnable;
    /**
     * Generic callbacks for sendUnionCommand, keyed by the caller-supplied key and removed when
     * onCallbackResult fires.
     */
    private Map<String, VivoCallback> unionCallbacks;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private static UnionSdkManager instance;

    /**
     * Private so the lazily built instance from getInstance is the only one; the constructor only
     * wires the receiver, maps and retry runnable, and all context-dependent setup waits for
     * initSdk.
     */
    private UnionSdkManager() {
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Uri data = intent.getData();
                String pkgName = (data != null) ? data.getSchemeSpecificPart() : null;
                String logInfo = StringDecoder.decode(new byte[]{}, 137) + action + SecretDecoder.decryptBase64(new byte[]{}, 180) + pkgName;
                LogUtils.i(StringDecoder.decode(new byte[]{}, 221), logInfo);
                // Broadcasts about any package other than the one decoded here are ignored.
                if (!SecretDecoder.decryptBase64(new byte[]{}, 191).equals(pkgName)) {
                    return;
                }
                if (SecretDecoder.decryptBase64(new byte[]{}, 86).equals(action)) {
                    // Removing before posting debounces the restart: two broadcasts 100 ms apart
                    // leave a single retryRunnable run, 500 ms after the second one.
                    mainHandler.removeCallbacks(retryRunnable);
                    mainHandler.postDelayed(retryRunnable, 500);
                } else if (SecretDecoder.decryptBase64(new byte[]{}, 185).equals(action)) {
                    mainHandler.removeCallbacks(retryRunnable);
                    mainHandler.postDelayed(retryRunnable, 500);
                }
            }
        };
        signPayCallbacks = new HashMap<String, SignPayResultCallback>();
        retryCount = 0;
        payCallbacks = new HashMap<String, VivoPayCallback>();
        unionCallbacks = new HashMap<String, VivoCallback>();
        // Shared by the package receiver: restarts the auth flow and lets pluginHelper drop any
        // request it marked as in progress. It reads stateManager, which only exists after
        // initSdk.
        retryRunnable = new Runnable() {
            @Override
            public void run() {
                stateManager.startAuth();
                if (null != pluginHelper) {
                    pluginHelper.clearInProgress();
                }
            }
        };
    }

    /**
     * Only the first call does anything, since a non-null context marks the manager as set up;
     * destroy clears context, so a call after destroy runs the whole setup again.
     */
    public void initSdk(final Context ctx, String appId, boolean debug, final VivoConfigInfo config) {
        if (context != null) {
            LogUtils.logWarn(SecretDecoder.decryptBase64(new byte[]{}, 42), SecretDecoder.decryptBase64(new byte[]{}, 120));
            return;
        }
        // Keeps the application context rather than the caller's, so the manager does not hold an
        // Activity for the life of the singleton.
        context = ctx.getApplicationContext();
        started = true;
        VivoAuthClient.getInstance().init(ctx, appId, config);

        selfCheck = config.isSelfCheck();
        appType = config.getAppType();
        packageName = context.getPackageName();
        String logInfo = StringDecoder.decode(new byte[]{}, 154) + packageName;
        LogUtils.i(StringDecoder.decode(new byte[]{}, 197), logInfo);
        // postToMain drops work while this handler is null, so any request made before initSdk is
        // silently lost.
        mainHandler = new Handler(context.getMainLooper());
        gameHelper = new GameHelper(context, appType);
        registerPackageReceiver();
        pluginHelper = new PayLauncher(context);
        // The auth flow owns the state that ensureInitialized reads; auth starts at once only when
        // the switch manager is enabled, otherwise it starts later from a retry or from
        // ensureInitialized.
        stateManager = new com.vivo.unionsdk.login.AuthFlow(context, appId, appType);
        if (SdkSwitchManager.getInstance().isEnabled()) {
            stateManager.startAuth();
        }
        // Runs last because the listeners read appType, gameHelper and mainHandler, which are all
        // assigned above.
        registerListeners();
    }

    /**
     * Subscribes to state changes from StateDispatcher, mapping states 4 to 7 onto assist-view
     * show/hide, game helper calls and logout, and forwards configuration changes to the server
     * once the plugin is ready.
     */
    private void registerListeners() {
        StateDispatcher.getInstance().addListener(new ActivityListener() {
            @Override
            public void setState(int state) {
                // Events can still arrive after destroy nulls the context, so they are dropped
                // here.
                if (context == null) {
                    return;
                }
                if (state == 4) {
                    // For app types 0 and 1 a running gameHelper is stopped on entering state 4
                    // and restarted after state 6, so it runs only while the app is not in state
                    // 4.
                    if ((appType == 0 || appType == 1) && gameHelper.isRunning()) {
                        gameHelper.stop();
                    }
                    showAssistViewIfNeeded(SecretDecoder.decryptBase64(new byte[]{}, 12));
                    if (appType == 0) {
                        gameHelper.onResume();
                    }
                } else if (state == 5) {
                    // State 5 hides the assist view with a 200 ms delay, while state 7 hides it at
                    // once; both go through hideAssistViewIfNeeded, which does nothing if state 4
                    // has come back.
                    hideAssistViewIfNeeded(200L, SecretDecoder.decryptBase64(new byte[]{}, 122));
                    if (appType == 0) {
                        gameHelper.onPause();
                    }
                } else if (state == 6) {
                    // 稍后确认仍处于该状态再注销
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Re-reading the state after 200 ms means a quick 6-then-4 switch does
                            // not trigger logout; only a state that stays at 6 sends requestLogout
                            // with 20001.
                            if (StateDispatcher.getInstance().getState() == 6) {
                                requestLogout(20001);
                                if ((appType == 0 || appType == 1) && !gameHelper.isRunning()) {
                                    gameHelper.start();
                                }
                            }
                        }
                    }, 200L);
                } else if (state == 7) {
                    hideAssistViewIfNeeded(0L, StringDecoder.decode(new byte[]{}, 89));
                    if (appType == 0) {
                        gameHelper.onPause();
                    }
                }
            }
        });
        context.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                // ensureInitialized(false) also throws if context is null or the package check
                // fails, so the context check in front of it matters.
                if (context != null && ensureInitialized(false)) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * Asks the server for real-name data; the callback fires later through onRealNameInfoResult,
     * or at once with failure when the installed engine is too old.
     */
    public void queryRealName(final Activity activity, VivoRealNameInfoCallback callback) {
        if (activity == null) {
            return;
        }
        final VivoRealNameInfoCallback queryCallback = callback;
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!isPluginReady()) {
                    return;
                }
                // The callback is stored only after the readiness check, so a not-ready call
                // leaves any earlier callback in place and never notifies this one.
                realNameInfoCallback = queryCallback;
                int engineVersion = Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 179));
                // A version of 0 or less skips this check; for example 620 fails at once and
                // clears the callback, while 700 goes on to send the command.
                if (engineVersion > 0 && engineVersion < 640) {
                    if (null != realNameInfoCallback) {
                        realNameInfoCallback.onGetRealNameInfoFailed();
                        realNameInfoCallback = null;
                    }
                    return;
                }
                GetRealNameInfoCommand cmd = new GetRealNameInfoCommand();
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
            }
        });
    }

    /**
     * Delivers the pending real-name reply once: age -1 means failure, any other age (say 18) is
     * passed to the success callback with the status.
     */
    public void onRealNameInfoResult(boolean status, int age) {
        VivoRealNameInfoCallback callback = realNameInfoCallback;
        if (callback != null) {
            if (age == -1) {
                callback.onGetRealNameInfoFailed();
            } else {
                callback.onGetRealNameInfoSucc(status, age);
            }
            realNameInfoCallback = null;
        }
    }

    /**
     * Reports a normal, non-forced login for the given plugin info, which also notifies the
     * registered account callbacks.
     */
    public void loginWithUser(PluginInfo info) {
        sendLoginCommand(info, false, StringDecoder.decode(new byte[]{}, 138));
    }

    /**
     * Sends a login command built from the stored login info; context must be set, and for a
     * non-forced login the account callbacks get a success (code 0) with info, which must then be
     * non-null.
     */
    public void sendLoginCommand(PluginInfo info, boolean isForceLogin, String reason) {
        String loginForce = StringDecoder.decode(new byte[]{}, 174) + isForceLogin;
        LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 54), loginForce);

        if (context == null) {
            return;
        }
        // The assist view is requested before the login command, and it only appears if state 4
        // and the version checks in showAssistViewIfNeeded allow it.
        showAssistViewIfNeeded(StringDecoder.decode(new byte[]{}, 34));
        ClientLoginCommand client = new ClientLoginCommand();
        client.setCommandParams(AccountStore.getInstance(context).getLoginInfo(), isForceLogin);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), client);

        // A forced login only tells the server; the app's callbacks and the report event are left
        // out.
        if (!isForceLogin) {
            notifyAccountResult(0, info, -1);
            ReportUtils.reportEvent(context, SecretDecoder.decryptBase64(new byte[]{}, 98));
        }
    }

    /**
     * Opens the account page through a type 2 jump command once ready; if not ready, the request
     * is parked as pendingAction 0 and replayed from logSdkInfo.
     */
    public void openAccountActivity(final Activity activity) {
        if (activity == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (isPluginReady()) {
                    ChannelInfoManager.getInstance().loadChannelInfo();
                    pendingAction = -1;
                    // startLegacyPay acts as a gate: when it returns false no jump is sent and
                    // nothing is reported.
                    if (pluginHelper.startLegacyPay(activity, appType)) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(StringDecoder.decode(new byte[]{}, 194), String.valueOf(false));

                        String name = AccountStore.getInstance(context).getLoginInfo();
                        params.put(SecretDecoder.decryptBase64(new byte[]{}, 63), name);

                        // One extra flag set to true is added only when DeviceIdStore holds true
                        // for this package; otherwise the map carries just the false flag and the
                        // login info.
                        if (DeviceIdStore.getInstance(activity).getBoolean(activity.getPackageName(), false)) {
                            LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 161));
                            params.put(SecretDecoder.decryptBase64(new byte[]{}, 209), String.valueOf(true));
                        }

                        ReportUtils.reportEvent(UnionSdkManager.this.context, StringDecoder.decode(new byte[]{}, 151));
                        JumpCommand jumpCmd = new JumpCommand(activity, 2, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCmd);
                    }
                } else {
                    // Parking keeps the activity in a field and shows a progress dialog that
                    // closes itself after 3 seconds if the replay has not dismissed it.
                    pendingAction = 0;
                    UnionSdkManager.this.activity = activity;
                    UnionSdkManager.this.showProgressDialog(activity);
                    LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 198));
                }
            }
        });
    }

    public void openCommunity() {
        showAssistViewIfNeeded(SecretDecoder.decryptBase64(new byte[]{}, 195));
    }

    /**
     * Alias of payWithCpOrder.
     */
    public void payOrder(Activity activity, VivoPayInfo payInfoParam, VivoPayCallback callback) {
        payWithCpOrder(activity, payInfoParam, callback);
    }

    /**
     * A missing pay info or empty CP order number fails at once with -1; note notifyPayResult
     * skips the callback when the built order info is null.
     */
    public void payWithCpOrder(Activity activity, VivoPayInfo payInfoParam, VivoPayCallback callback) {
        if (payInfoParam == null || TextUtils.isEmpty(payInfoParam.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfoParam), callback);
            return;
        }
        // Marks the order as pushed by the SDK before it goes down the common payOrderNow path.
        payInfoParam.setPushBySdk(true);
        payOrderNow(activity, payInfoParam, callback);
    }

    /**
     * Starts a payment on the main thread once ready; the command type depends on withhold mode,
     * on whether extUid or access openid is set, and on the engine version, with 1500 as the
     * split.
     */
    public void payOrderNow(final Activity activity, final VivoPayInfo payInfoParam, final VivoPayCallback callback) {
        if (payInfoParam == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // For app type 2 the registry cache key is taken from extUid synchronously, before the
        // posted work runs.
        if (appType == 2) {
            PluginRegistry.getInstance().setCacheKey(payInfoParam.getExtUid());
        }

        postToMain(new Runnable() {
            @Override
            public void run() {
                if (isPluginReady()) {
                    // 已启动，调用pay接口
                    pendingAction = -1;
                    // Orders carrying a second number also need pluginHelper's pay version check;
                    // a failure returns without any callback.
                    if (payInfoParam.hasSecondNum()) {
                        if (!pluginHelper.checkSdkVersionForPay(activity)) {
                            return;
                        }
                    }
                    // If startPay declines, the callback is never stored, so no later result can
                    // reach it.
                    if (pluginHelper.startPay(activity, payInfoParam, callback, appType)) {
                        notifyLaunchEvent();
                    } else {
                        return;
                    }

                    // Stored before the command is sent, so a fast reply can already find it by
                    // its callback key.
                    payCallbacks.put(payInfoParam.getCallbackKey(), callback);

                    int engineVersion = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 128));
                    JumpCommand payCmd = null;
                    // Examples: a withhold order uses type 45; no extUid and no openid with engine
                    // 1400 converts units and uses type 27 (only with a RemoteServiceClient
                    // strategy), with engine 1600 it uses 39; otherwise type 3 with getPayParams.
                    if (payInfoParam.isWithHoldPay()) {
                        payCmd = new JumpCommand(activity, 45, getPayParams(payInfoParam));
                    } else if (TextUtils.isEmpty(payInfoParam.getExtUid()) && TextUtils.isEmpty(payInfoParam.getAccessOpenid())) {
                        if (engineVersion < 1500) {
                            payInfoParam.unitConvert();
                            AuthStrategy invoker = stateManager.getAuthStrategy();
                            if (invoker instanceof RemoteServiceClient) {
                                ((RemoteServiceClient) invoker).registerClient(0);
                                payCmd = new JumpCommand(activity, 27, payInfoParam.toMapParams());
                            }
                        } else {
                            payCmd = new JumpCommand(activity, 39, payInfoParam.toMapParams());
                        }
                    } else {
                        if (engineVersion < 1500) {
                            // Below 1500 the remote client is registered with the app type, or 1
                            // when app type is -1.
                            int payEventType = 1;
                            if (appType != -1) {
                                payEventType = appType;
                            }
                            AuthStrategy invoker = stateManager.getAuthStrategy();
                            if (invoker instanceof RemoteServiceClient) {
                                ((RemoteServiceClient) invoker).registerClient(payEventType);
                            }
                        }
                        Map<String, String> params = getPayParams(payInfoParam);
                        payCmd = new JumpCommand(activity, 3, params);
                    }
                    // Only logs the pay info; it does not change the order.
                    notifyPayInfo(payInfoParam);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), payCmd);

                    ReportUtils.reportPayment(activity, payInfoParam);
                } else {
                    // Parked as pendingAction 1; logSdkInfo replays it and then clears activity,
                    // payInfo and payCallback.
                    pendingAction = 1;
                    UnionSdkManager.this.activity = activity;
                    payInfo = payInfoParam;
                    payCallback = callback;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * Same CP order check as payWithCpOrder, but the order continues through payWithType with the
     * given pay type.
     */
    public void payOrderWithType(Activity activity, VivoPayInfo payInfoParam, VivoPayCallback callback, int payType) {
        if (payInfoParam == null || TextUtils.isEmpty(payInfoParam.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfoParam), callback);
            return;
        }
        payInfoParam.setPushBySdk(true);
        payWithType(activity, payInfoParam, callback, payType);
    }

    /**
     * Like payOrderNow but forwards an explicit pay type: it is added to the params,
     * startPayWithRedirect is used, and the extUid branch uses jump type 40.
     */
    public void payWithType(final Activity activity, final VivoPayInfo payInfoParam, final VivoPayCallback callback, final int payType) {
        if (payInfoParam == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (isPluginReady()) {
                    // 已启动，调用pay接口
                    pendingAction = -1;
                    // Computed before any params are filled in, so it reflects only what the
                    // caller supplied.
                    boolean hasExtUid = !TextUtils.isEmpty(payInfoParam.getExtUid());

                    if (payInfoParam.hasSecondNum()) {
                        if (!pluginHelper.checkSdkVersionForPay(activity)) {
                            return;
                        }
                    }
                    if (pluginHelper.startPayWithRedirect(activity, payInfoParam, callback, payType, appType, hasExtUid)) {
                        notifyLaunchEvent();
                    } else {
                        return;
                    }

                    payCallbacks.put(payInfoParam.getCallbackKey(), callback);

                    JumpCommand payCmd = null;
                    // With no extUid and no openid: engine 1400 converts units and uses type 27 if
                    // the strategy is remote, engine 1600 uses 39; both add payType to the params.
                    if (TextUtils.isEmpty(payInfoParam.getExtUid()) && TextUtils.isEmpty(payInfoParam.getAccessOpenid())) {
                        int engineVersion = Helpers.getAppVersionCode(context, SecretDecoder.decryptBase64(new byte[]{}, 178));
                        if (engineVersion < 1500) {
                            payInfoParam.unitConvert();
                            Map<String, String> params = payInfoParam.toMapParams();
                            params.put(SecretDecoder.decryptBase64(new byte[]{}, 37), String.valueOf(payType));
                            AuthStrategy invoker = stateManager.getAuthStrategy();
                            if (invoker instanceof RemoteServiceClient) {
                                ((RemoteServiceClient) invoker).registerClient(0);
                                payCmd = new JumpCommand(activity, 27, params);
                            }
                        } else {
                            Map<String, String> params = payInfoParam.toMapParams();
                            params.put(StringDecoder.decode(new byte[]{}, 129), String.valueOf(payType));
                            payCmd = new JumpCommand(activity, 39, params);
                        }
                    } else {
                        AuthStrategy invoker = stateManager.getAuthStrategy();
                        Map<String, String> params = getPayParams(payInfoParam);
                        params.put(SecretDecoder.decryptBase64(new byte[]{}, 15), String.valueOf(payType));
                        // Type 40 is built only for a RemoteServiceClient strategy; with any other
                        // strategy payCmd stays null before being sent.
                        if (invoker instanceof RemoteServiceClient) {
                            payCmd = new JumpCommand(activity, 40, params);
                        }
                    }
                    notifyPayInfo(payInfoParam);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), payCmd);

                    ReportUtils.reportPayment(activity, payInfoParam);
                } else {
                    // Parked as pendingAction 2 together with payTypeCode; replay in logSdkInfo
                    // does not clear these fields.
                    pendingAction = 2;
                    UnionSdkManager.this.activity = activity;
                    payInfo = payInfoParam;
                    payCallback = callback;
                    payTypeCode = payType;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * Requires an agreement number here, and then payWithCpOrder also requires a CP order number,
     * so a withhold order needs both to be non-empty.
     */
    public void payWithholdOrder(Activity activity, VivoPayInfo payInfoParam, VivoPayCallback callback) {
        if (payInfoParam == null || TextUtils.isEmpty(payInfoParam.getCpAgreementNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfoParam), callback);
            return;
        }
        payInfoParam.setWithHoldPay(true);
        payWithCpOrder(activity, payInfoParam, callback);
    }

    /**
     * Turns the reply code into an int: null or empty keeps -100, "6000" gives 6000, and a
     * non-number such as "x" is logged and stays -100.
     */
    public void onPayResultWithCode(OrderResultInfo vivoInfo, String code, boolean hasExtUid) {
        String logInfo = SecretDecoder.decryptBase64(new byte[]{}, 12) + vivoInfo.toString() + StringDecoder.decode(new byte[]{}, 168) + code;
        LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 127), logInfo);
        // The map key depends on hasExtUid: CP order number when true, trans number otherwise; it
        // must match the key used when the callback was stored.
        String callbackKey = hasExtUid ? vivoInfo.getCpOrderNumber() : vivoInfo.getTransNo();
        VivoPayCallback callback = payCallbacks.get(callbackKey);
        if (callback != null) {
            int codeNum = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    codeNum = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                String errorInfo = e.toString();
                LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 43), errorInfo);
            }
            notifyPayResult(codeNum, vivoInfo, callback);
        }
        // Removed even when no callback was found, so a duplicate reply for the same key finds
        // nothing.
        removePayCallback(callbackKey);
    }

    /**
     * Success path: code 0 is delivered if a callback is found for the key, which is then removed.
     */
    public void onPayResult(OrderResultInfo vivoInfo, boolean hasExtUid) {
        String logInfo = StringDecoder.decode(new byte[]{}, 186) + vivoInfo.toString();
        LogUtils.d(StringDecoder.decode(new byte[]{}, 136), logInfo);
        String callbackKey = hasExtUid ? vivoInfo.getCpOrderNumber() : vivoInfo.getTransNo();
        VivoPayCallback callback = payCallbacks.get(callbackKey);
        notifyPayResult(0, vivoInfo, callback);
        removePayCallback(callbackKey);
    }

    /**
     * Failure path: always reports -1; the status flag is only logged.
     */
    public void onPayFailed(OrderResultInfo vivoInfo, boolean status, boolean hasExtUid) {
        String logInfo = StringDecoder.decode(new byte[]{}, 15) + vivoInfo.toString() + StringDecoder.decode(new byte[]{}, 60) + status;
        LogUtils.d(StringDecoder.decode(new byte[]{}, 50), logInfo);
        String callbackKey = hasExtUid ? vivoInfo.getCpOrderNumber() : vivoInfo.getTransNo();
        notifyPayResult(-1, vivoInfo, payCallbacks.get(callbackKey));
        removePayCallback(callbackKey);
    }

    /**
     * Only calls back when both the order info and the callback exist, and then reports an event
     * with the code and trans number.
     */
    public void notifyPayResult(int code, OrderResultInfo orderInfo, VivoPayCallback callback) {
        if (orderInfo != null && callback != null) {
            callback.onVivoPayResult(code, orderInfo);
            String[] eventParams = new String[] {null, String.valueOf(code), orderInfo.getTransNo()};
            ReportUtils.reportEvent(context, StringDecoder.decode(new byte[]{}, 162), eventParams);
        }
    }

    /**
     * Fails every outstanding payment with -100, using an order info that holds only the key as
     * trans number, and empties the map; then, for a remote strategy with a current activity, a
     * supported version and fewer than 5 earlier tries, shows the assist view again.
     */
    public void checkPendingPayOrders() {
        boolean hasActivity = (StateDispatcher.getInstance().getCurrentActivity() != null);
        LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 150), SecretDecoder.decryptBase64(new byte[]{}, 195) + hasActivity);
        try {
            for (Map.Entry<String, VivoPayCallback> entry : payCallbacks.entrySet()) {
                String callbackKey = entry.getKey();
                VivoPayCallback callback = entry.getValue();
                OrderResultInfo orderInfo = new OrderResultInfo.Builder().transNo(callbackKey).build();
                notifyPayResult(-100, orderInfo, callback);
            }
            payCallbacks.clear();
            AuthStrategy stateTmp = stateManager.getAuthStrategy();
            if (!(stateTmp instanceof RemoteServiceClient)) {
                return;
            }
            // The current-activity check is taken before the loop, at the start of the method.
            if (!hasActivity) return;
            RemoteServiceClient client = (RemoteServiceClient) stateTmp;
            if (client.isSdkVersionBelow620()) {
                return;
            }
            if (retryCount >= 5) {
                return;
            }
            // Incremented before showing, so the fifth call that gets this far is the last one;
            // after that the method stops at the cap.
            ++retryCount;
            LogUtils.d(StringDecoder.decode(new byte[]{}, 148), SecretDecoder.decryptBase64(new byte[]{}, 53));
            showAssistViewIfNeeded(SecretDecoder.decryptBase64(new byte[]{}, 65));
        } catch (Exception e) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 64), SecretDecoder.decryptBase64(new byte[]{}, 150) + e);
        }
    }


    private void removePayCallback(String callbackKey) {
        LogUtils.d(StringDecoder.decode(new byte[]{}, 6), SecretDecoder.decryptBase64(new byte[]{}, 15) + callbackKey);
        payCallbacks.remove(callbackKey);
    }

    public AuthStrategy getCurrentState() {
        // Returns null before initSdk, when no auth flow exists yet.
        return (null == stateManager)? null : stateManager.getAuthStrategy();
    }

    public Activity getTopActivity() {
        return StateDispatcher.getInstance().getCurrentActivity();
    }

    /**
     * Restarts auth unless the flow is already in state 0, the ready state in ensureInitialized;
     * before initSdk nothing happens.
     */
    public void refreshState() {
        if (null != stateManager) {
            int state = stateManager.getState();
            if (state == 0) {
                LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 193));
                return;
            }
            stateManager.startAuth();
        }
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    /**
     * Shows the secretary only when ready and when pluginHelper reports query ability; both checks
     * run on the main thread without a tip.
     */
    public void showSecretary() {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!ensureInitialized(false))    return;
                if (!pluginHelper.hasQueryAbility()) return;
                ShowSecretaryCommand cmd = new ShowSecretaryCommand();
                CommandClient.getInstance().sendCommandToServer(getAppPackage(), cmd);
            }
        });
    }

    /**
     * Public logout always uses code 20002; requestLogout may still drop it depending on app type
     * and version.
     */
    public void logout() {
        requestLogout(20002);
    }

    /**
     * A null callback is ignored; others are added on the main thread, and the HashSet means
     * adding the same callback twice keeps one entry.
     */
    public void addAccountCallback(final Activity activity, final VivoAccountCallback callback) {
        if (callback == null) {
            return;
        }

        postToMain(new Runnable() {
            @Override
            public void run() {
                if (null == accountCallbacks) {
                    accountCallbacks = new HashSet<VivoAccountCallback>();
                }
                accountCallbacks.add(callback);
            }
        });
    }

    /**
     * Logs a status line and, when the switch is off, only records the step as channel; with the
     * switch on, step 0 runs the launch sequence and replays any parked request, and other steps
     * do nothing more.
     */
    public void logSdkInfo(int step) {
        String logInfo = StringDecoder.decode(new byte[]{}, 27) + step + StringDecoder.decode(new byte[]{}, 127) + String.valueOf(stateManager.getAuthStrategy()) + StringDecoder.decode(new byte[]{}, 1) + getAppTypeFor(context, context.getPackageName()) + SecretDecoder.decryptBase64(new byte[]{}, 176) + "4771" + StringDecoder.decode(new byte[]{}, 220) + StringDecoder.decode(new byte[]{}, 73) + SecretDecoder.decryptBase64(new byte[]{}, 40) + context.getPackageName();
        LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 67), logInfo);
        if (!SdkSwitchManager.getInstance().isEnabled()) {
            LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 172));
            SdkSwitchManager.getInstance().setChannel(step);
            return;
        }
        if (step != 0) {
            return;
        }
        // 异常情况
        if (context == null) {
            return;
        }
        // Registry and client are set up before any command is sent, and the client is told the
        // current strategy before the launch command goes out.
        PluginRegistry.getInstance().init(context);
        CommandClient.getInstance().init(context);
        CommandClient.getInstance().onInvokerChanged(stateManager.getAuthStrategy());
        ClientLaunchCommand cmd = new ClientLaunchCommand();
        cmd.setParams(ChannelInfoManager.getInstance().getChannelId(), Helpers.formatPackageVersion(context));
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);

        ClientReconnectRemoteCommand reloginRemote = new ClientReconnectRemoteCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), reloginRemote);

        // 恢复用户登录信息
        PluginInfo info = PluginRegistry.getInstance().getPluginByPackage(context.getPackageName());
        if (info != null) {
            String logInfo1 = SecretDecoder.decryptBase64(new byte[]{}, 24) + info.getPluginId();
            LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 88), logInfo1);
            RestoreLoginStateCommand restoreStateCmd = new RestoreLoginStateCommand();
            restoreStateCmd.setCommandPrams(info);
            if (info.hasPackageName()) {
                PluginInfo parent = PluginRegistry.getInstance().getPluginById(info.getPackageName());
                if (parent != null) {
                    String logInfo2 = StringDecoder.decode(new byte[]{}, 124) + parent.getPluginId();
                    LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 215), logInfo2);
                    restoreStateCmd.addParentParam(parent);
                }
            }
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreStateCmd);
        }

        pluginHelper.onResumeCheck();
        ReportUtils.clearCookies(context);

        if (appType == 0 || appType == 1) {
            gameHelper.onLaunch();
        }

        // The hook thread is built once and reused; it hides the assist view at shutdown.
        if (shutdownHookThread == null) {
            shutdownHookThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 137), SecretDecoder.decryptBase64(new byte[]{}, 156));
                    hideAssistView(packageName, 0L, StringDecoder.decode(new byte[]{}, 34));
                }
            });
        }

        // Runtime rejects a thread already registered as a hook with IllegalArgumentException, so
        // a repeat step-0 call ends up in this catch and is logged.
        try {
            Runtime.getRuntime().addShutdownHook(shutdownHookThread);
        } catch (Exception e) {
            LogUtils.e(SecretDecoder.decryptBase64(new byte[]{}, 129), SecretDecoder.decryptBase64(new byte[]{}, 218), e);
        }

        showAssistViewIfNeeded(StringDecoder.decode(new byte[]{}, 1));

        // Each case closes the progress dialog and calls the original method again, which checks
        // readiness once more and may park the request again; only cases 1 and 5 null their saved
        // fields afterwards.
        switch (pendingAction) {
            case 0: // openAccountActivity() 传过来的参数
                dismissProgress(activity);
                if (activity != null) {
                    openAccountActivity(activity);
                }
                break;
            case 1: // payOrderNow() 传过来的参数
                dismissProgress(activity);
                if (activity != null && payInfo != null && payCallback != null) {
                    payOrderNow(activity, payInfo, payCallback);
                    activity = null;
                    payInfo = null;
                    payCallback = null;
                }
                break;
            case 2: // payWithType() 传过来的参数
                dismissProgress(activity);
                if (activity != null && payInfo != null && payCallback != null) {
                    payWithType(activity, payInfo, payCallback, payTypeCode);
                }
                break;
            case 3: // rechargePay() 传过来的参数
                dismissProgress(activity);
                if (activity != null && rechargeInfo != null&& payCallback != null) {
                    rechargePay(activity, rechargeInfo, payCallback);
                }
                break;
            case 4: // registerLogin 传过来的参数
                dismissProgress(activity);
                if (activity != null && pendingLoginName != null) {
                    registerLogin(activity, pendingLoginName, pendingLoginToken, pendingLoginExtra1, pendingLoginExtra2);
                }
                break;
            case 5: // signPay() 传过来的参数
                dismissProgress(activity);
                if (activity != null && signPayInfo != null&& signPayCallback != null) {
                    signPay(activity, signPayInfo, signPayCallback);
                    activity = null;
                    signPayInfo = null;
                    signPayCallback = null;
                }
                break;
            case 6: // registerMissOrderHandler() 暂存的请求
                // Case 6 had no progress dialog, so it starts the miss-order handler directly with
                // the handler stored when it was parked.
                startMissOrderHandler();
        }
    }

    public void openUserCenter() {
        showAssistViewIfNeeded(StringDecoder.decode(new byte[]{}, 160));
    }

    /**
     * One-shot delivery of the community reply; later replies find no callback.
     */
    public void onCommunityResult2(boolean status, String userName, String icon) {
        if (communityCallback != null) {
            communityCallback.onCommunityResult(status, userName, icon);
            communityCallback = null;
        }
    }

    public void updateSecretary(int count, boolean visible) {
        pluginHelper.handleResult(count, visible);
    }

     public void updateSecretaryVisible(boolean isPayWorking, boolean isSecretaryVisible, int count) {
        pluginHelper.onPayFinished(isPayWorking, isSecretaryVisible, count);
    }

     /**
      * Requests community info; strategies below version 620 get a false result with null name and
      * icon at once, others send the command and wait for onCommunityResult2.
      */
     public void requestCommunity(final VivoCommunityCallback callback) {
        if (context == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!isPluginReady()) {
                    return;
                }
                communityCallback = callback;
                AuthStrategy stateTmp = stateManager.getAuthStrategy();
                if (stateTmp instanceof RemoteServiceClient) {
                    RemoteServiceClient client = (RemoteServiceClient) stateTmp;
                    if (client.isSdkVersionBelow620()) {
                        communityCallback.onCommunityResult(false, null, null);
                        communityCallback = null;
                        return;
                    }
                }
                RequestCommunityCommand cmd = new RequestCommunityCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
            }
        });
    }

    /**
     * Recharge gets a fresh trans number from the static counter, e.g. the first recharge gets
     * "0"; that number is both the callback key and the trans number in the params.
     */
    public void rechargePay(final Activity activity, final VivoRechargeInfo rechargeInfoParam, final VivoPayCallback callback) {
        if (activity == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (isPluginReady()) {
                    pendingAction = -1;
                    rechargeInfoParam.setTransNo(String.valueOf(nextTransSequence()));
                    Map<String, String> payParams = rechargeInfoParam.toMapParams();
                    payCallbacks.put(rechargeInfoParam.getTransNo(), callback);
                    payParams.put(SecretDecoder.decryptBase64(new byte[]{}, 224), String.valueOf(true));

                    // Below 622 the payment fails at once with -1 and the just-stored callback is
                    // removed, so nothing is left waiting.
                    if (Helpers.getAppVersionCode(activity, SecretDecoder.decryptBase64(new byte[]{}, 233)) < 622) {
                        String callbackKey = rechargeInfoParam.getTransNo();
                        OrderResultInfo orderInfo = new OrderResultInfo.Builder().transNo(callbackKey).build();
                        notifyPayResult(-1, orderInfo, payCallbacks.get(callbackKey));
                        payCallbacks.remove(callbackKey);
                        return;
                    }
                    JumpCommand payCmd = new JumpCommand(activity, 13, payParams);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), payCmd);
                } else {
                    // Parked as pendingAction 3; the recharge info and callback stay in fields
                    // after replay.
                    pendingAction = 3;
                    UnionSdkManager.this.activity = activity;
                    rechargeInfo = rechargeInfoParam;
                    payCallback = callback;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * Plays a vibration effect by id only when ready and when pluginHelper reports the secondary
     * ability; otherwise it returns after at most a warning.
     */
    public void vibrateEffect(final int id) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!isPluginReady())   return;
                if (!pluginHelper.hasSecondaryAbility()) {
                    LogUtils.logWarn(SecretDecoder.decryptBase64(new byte[]{}, 227), SecretDecoder.decryptBase64(new byte[]{}, 68));
                    return;
                }
                GameVibrateCommand cmd = new GameVibrateCommand();
                cmd.setEffectID(id);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
            }
        });

    }

     /**
      * Same gating as vibrateEffect, then sends a cancel command.
      */
     public void cancelVibrate() {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!isPluginReady())   return;
                if (!pluginHelper.hasSecondaryAbility()) {
                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 189));
                    return;
                }
                CancelVibrateCommand cmd = new CancelVibrateCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
            }
        });
    }

    /**
     * Callback checks run first: no callback means nothing happens, a null pay info gives -3 at
     * once; a null activity is dropped without notice.
     */
    public void signPay(final Activity activity, final SignPayInfo payInfoParam, final SignPayResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (payInfoParam == null) {
            callback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (isPluginReady()) {
                    pendingAction = -1;
                    // After readiness, an invalid pay info gives -3 and a failed pay version check
                    // gives -1, both before the callback is stored.
                    if (!payInfoParam.check()) {
                        LogUtils.d(StringDecoder.decode(new byte[]{}, 122), payInfoParam.toString());
                        callback.onSignPayResult(-3, null);
                        return;
                    }
                    if (!pluginHelper.checkPayVersion(activity)) {
                        callback.onSignPayResult(-1, null);
                        return;
                    }
                    // Keyed by agreement number, so a second sign-pay with the same number
                    // replaces the first callback.
                    signPayCallbacks.put(payInfoParam.getCpAgreementNo(), callback);
                    // An empty uid is filled from the registry entry for this package when one
                    // exists; otherwise it stays empty.
                    if (TextUtils.isEmpty(payInfoParam.getUid())) {
                        PluginInfo info = PluginRegistry.getInstance().getPluginByPackage(getAppPackage());
                        if (info != null) {
                            payInfoParam.setUid(info.resolveKey());
                        }
                    }
                    JumpCommand jumpCmd = new JumpCommand(activity, 49, payInfoParam.toMapParams());
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCmd);
                } else {
                    // Parked as pendingAction 5; replay clears activity, signPayInfo and
                    // signPayCallback.
                    pendingAction = 5;
                    UnionSdkManager.this.activity = activity;
                    signPayInfo = payInfoParam;
                    signPayCallback = callback;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * An empty agreement number ends here without notifying anyone; otherwise the code parses like
     * the pay results, with -100 for empty or non-numeric input, and the callback is removed
     * before it is called.
     */
    public void handleSignPayResult(String resultCode, String resultMsg, String cpAgreementNo) {
        String logInfo = StringDecoder.decode(new byte[]{}, 167) + resultCode + SecretDecoder.decryptBase64(new byte[]{}, 57) + resultMsg + StringDecoder.decode(new byte[]{}, 234) + cpAgreementNo;
        LogUtils.d(StringDecoder.decode(new byte[]{}, 109), logInfo);
        if (TextUtils.isEmpty(cpAgreementNo)) {
            return;
        }
        int code = -100;
        try {
            if (!TextUtils.isEmpty(resultCode)) {
                code = Integer.valueOf(resultCode);
            }
        } catch (NumberFormatException e) {
            String errorInfo = e.toString();
            LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 161), errorInfo);
        }
        SignPayResultCallback callback = signPayCallbacks.remove(cpAgreementNo);
        if (callback != null) {
            callback.onSignPayResult(code, resultMsg);
        }
    }

    /**
     * Sends the miss-order command, then builds the manager with the stored handler and sets
     * initialized, which unlocks sendJoinedPayList and showAccountPage.
     */
    private void startMissOrderHandler() {
        MissOrderHandlerCommand cmd = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);

        pluginManager = new MissOrderManager(context, missOrderHandler);
        initialized = true;
    }

    /**
     * Reports completed orders to the miss-order manager; it requires a non-empty list and the
     * handler to be started, and throws if initialized is set but the manager is missing.
     */
    public void  sendJoinedPayList(final List<String> list) {
        if (list == null || list.isEmpty()) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 135), SecretDecoder.decryptBase64(new byte[]{}, 185));
            return;
        }
        if (!initialized) {
            LogUtils.e(SecretDecoder.decryptBase64(new byte[]{}, 186), SecretDecoder.decryptBase64(new byte[]{}, 124));
            return;
        }
        if (pluginManager == null) {
            throw new RuntimeException(SecretDecoder.decryptBase64(new byte[]{}, 191));
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                // The manager call runs later on the main thread, while the report below runs at
                // once on the caller's thread.
                pluginManager.sendCompleteOrder(list);
            }
        });

        // 上报参数
        StringBuilder resultList = new StringBuilder();
        // The separator goes only between items, so three orders A, B, C give A, sep, B, sep, C
        // with no trailing separator.
        for (int i = 0; i < list.size(); i++) {
            String orderNumber = list.get(i);
            resultList.append(orderNumber);
            if (i < list.size() - 1) {
                resultList.append(SecretDecoder.decryptBase64(new byte[]{}, 189));
            }
        }
        // The report carries one of two decoded flags depending on whether the manager matches any
        // order in the list.
        boolean found = pluginManager.hasMatchingOrder(list);
        if (!TextUtils.isEmpty(resultList.toString())) {
            ReportUtils.reportEvent(context, SecretDecoder.decryptBase64(new byte[]{}, 53),
            found ? StringDecoder.decode(new byte[]{}, 49) : StringDecoder.decode(new byte[]{}, 35),
            resultList.toString());
        }
    }

    /**
     * For this SDK's own package the local app type is used; any other package's type comes from
     * CommandServer.
     */
    public static int getAppTypeFor(Context ctx, String packageName) {
        int appType;
        if (isSelfPackage(ctx)) {
            appType = getInstance().getAppType();
        } else {
            appType = CommandServer.getInstance(ctx).getAppType(packageName);
        }
        return appType;
    }

    /**
     * True only when this manager has a non-empty package name equal to the given context's
     * package.
     */
    private static boolean isSelfPackage(Context context) {
        String selfPackageName = UnionSdkManager.getInstance().getAppPackage();
        return !TextUtils.isEmpty(selfPackageName) && selfPackageName.equals(context.getPackageName());
    }

    /**
     * The handler is stored even when it is then told the feature is off: code 1 means not ready,
     * code 2 means no query ability; otherwise registration is sent.
     */
    public void registerSecretaryHandler(final Context context, final SecretaryHandler listener) {
        if (listener == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 28));
        }
        secretaryHandler = listener;
        if (ensureInitialized(false)) {
            if (!pluginHelper.hasQueryAbility()) {
                secretaryHandler.onSecretaryEnable(false, 2);
                return;
            } else {
                registerSecretary();
            }
        } else {
            secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    /**
     * Counts reach the handler only after registerSecretary has run; before that they are logged
     * and dropped.
     */
    public void notifyMessageCount(int count) {
        if (!secretaryRegistered) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 213));
            return;
        }
        secretaryHandler.onMessageCountChanged(count);
    }

    public void onSecretaryEnable(boolean status, int code) {
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(status, code);
        }
    }

    /**
     * Unlike most requests, readiness is checked on the caller's thread; when ready, the registry
     * entry and the login command are posted to the main thread.
     */
    public void registerLogin(final Activity activity, final String name, final String token, final String extra1, final String extra2) {
        if (this.context == null) {
            return;
        }
        if (isPluginReady()) {
            pendingAction = -1;

            // Name, token and the two extras are stored in the entry's plugin id, app name,
            // fallback URL and download URL fields, matching what notifyAccountResult later reads
            // back.
            final PluginInfo info = new PluginInfo();
            info.setPluginId(name);
            info.setAppName(token);
            info.setFallbackUrl(extra1);
            info.setDownloadUrl(extra2);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PluginRegistry.getInstance().register(context.getPackageName(), info, null);
                    RegisterLoginCommand cmd = new RegisterLoginCommand();
                    cmd.setCommandParams(name, token, extra1, extra2);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
                }
            });
        } else {
            // Parked as pendingAction 4; replay needs only the activity and name to be non-null.
            pendingAction = 4;
            showProgressDialog(activity);
            pendingLoginName = name;
            UnionSdkManager.this.activity = activity;
            pendingLoginToken = token;
            pendingLoginExtra1 = extra1;
            pendingLoginExtra2 = extra2;
        }
    }

    /**
     * Sends the role info only once ready; otherwise it is dropped with only the readiness tip.
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (context == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!isPluginReady()) {
                    return;
                }
                RoleInfoReportCommand cmd = new RoleInfoReportCommand();
                cmd.setCommandParams(roleInfo);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
            }
        });
    }

    /**
     * Only FORUM and SECRETARY are handled; any other jump type is ignored.
     */
    public void handleJumpType(VivoConstants.JumpType type) {
        if (type == null) {
            LogUtils.e(SecretDecoder.decryptBase64(new byte[]{}, 175), SecretDecoder.decryptBase64(new byte[]{}, 221));
            return;
        }
        if (context == null) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 30), SecretDecoder.decryptBase64(new byte[]{}, 181));
            return;
        }
        switch (type) {
            case FORUM:
                jumpToForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
            default:
                break;
        }
    }

    /**
     * Logout with 20000 is requested before the app hears the exit confirmation, and the exit
     * callback is one-shot.
     */
    public void handleExitConfirm(String data) {
        LogUtils.d(StringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 241) + data);
        if (exitCallback != null) {
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }
        if (null != pluginHelper) {
            pluginHelper.clearInProgress();
        }
    }

    public void onPluginPay(VivoPayInfo info) {
        if (null != commandResultCallback) {
            commandResultCallback.onPayInfo(info);
        }
    }

    /**
     * The exit callback is stored on the main thread; a remote strategy below 600 and any
     * non-remote strategy confirm at once, otherwise a type 31 jump asks the server and the answer
     * arrives in handleExitConfirm or onExitCancel.
     */
    public void vivoExitGame(Activity activity, VivoExitCallback callback) {
        if (activity == null) {
            return;
        }
        final VivoExitCallback exitCallback = callback;
        final Activity act = activity;
        postToMain(new Runnable() {
            @Override
            public void run() {
                UnionSdkManager.this.exitCallback = exitCallback;
                // stateManager is created by initSdk, and without it this posted task never runs
                // because mainHandler is also null.
                AuthStrategy stateTmp = stateManager.getAuthStrategy();
                if (stateTmp instanceof RemoteServiceClient) {
                    RemoteServiceClient client = (RemoteServiceClient) stateTmp;
                    if (client.isSdkVersionBelow600()) {
                        UnionSdkManager.this.exitCallback.onExitConfirm();
                        UnionSdkManager.this.exitCallback = null;
                    } else {
                        JumpCommand exitCmd = new JumpCommand(act, 31, null);
                        CommandClient.getInstance().sendCommandToServer(act.getPackageName(), exitCmd);
                    }
                } else {
                    UnionSdkManager.this.exitCallback.onExitConfirm();
                    UnionSdkManager.this.exitCallback = null;
                }
            }
        });
    }

    /**
     * Fills identity fields according to app type: type 1 copies uid, extUid and token from this
     * package's registry entry and puts the plugin id in the map; type 2 uses extUid as uid; other
     * types log an error and keep a null value for that key.
     */
    private Map<String, String> getPayParams(VivoPayInfo payInfoParam) {
        String pkg = null;
        if (appType == 1) {
            PluginInfo current = PluginRegistry.getInstance().getPluginByPackage(packageName);
            if (current != null) {
                pkg = current.getPluginId();
                payInfoParam.setUid(current.resolveKey());
                payInfoParam.setExtUid(current.getPluginId());
                payInfoParam.setToken(current.resolveAppName());
            }
        } else if (appType == 2) {
            payInfoParam.setUid(payInfoParam.getExtUid());
        } else {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 134), SecretDecoder.decryptBase64(new byte[]{}, 103));
        }
        Map<String, String> payParams = payInfoParam.toMapParams();
        payParams.put(SecretDecoder.decryptBase64(new byte[]{}, 4), pkg);
        return payParams;
    }

    /**
     * Delivers cancel once and clears the exit callback; unlike confirm, no logout is sent.
     */
    public void onExitCancel(String data) {
        LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 96), SecretDecoder.decryptBase64(new byte[]{}, 107) + data);
        if (exitCallback != null) {
            exitCallback.onExitCancel();
            exitCallback = null;
        }
    }

    public static int nextTransSequence() {
        return commandSequence++;
    }

    /**
     * Lazily creates the one instance; synchronized so that concurrent first calls share a single
     * object.
     */
    public static synchronized UnionSdkManager getInstance() {
        if (instance == null) {
            instance = new UnionSdkManager();
        }
        return instance;
    }

    /**
     * Readiness with the toast enabled; true only when the auth state is 0.
     */
    private boolean isPluginReady() {
        return ensureInitialized(true);
    }

    /**
     * Calls notifyAccountResult with code 1, which stores the logged-in flag as false and calls
     * onVivoAccountLoginCancel on every account callback.
     */
    public void handlePayStart(String data) {
        LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 72), SecretDecoder.decryptBase64(new byte[]{}, 87));
        notifyAccountResult(1, null, -1);
        ReportUtils.reportEvent(context, StringDecoder.decode(new byte[]{}, 38));
    }

    /**
     * Asks the miss-order manager to query orders; needs startMissOrderHandler to have run, with
     * the same guard and throw as sendJoinedPayList.
     */
    public void showAccountPage(String data) {
        if (!initialized) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 45));
            return;
        }
        if (pluginManager == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 83));
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                pluginManager.sendQueryOrderCommand();
            }
        });
        String []eventParams = new String[] {StringDecoder.decode(new byte[]{}, 125)};
        ReportUtils.reportEvent(context, SecretDecoder.decryptBase64(new byte[]{}, 157), eventParams);
    }

    /**
     * Sends a generic keyed command; at engine version 640 or below the callback answers at once
     * with a decoded code and an empty message, otherwise it is stored by key until
     * onCallbackResult.
     */
    public void sendUnionCommand(final Context context1, final String callbackKey, final String paramsStr, final VivoCallback callback) {
        String logInfo = StringDecoder.decode(new byte[]{}, 46) + callbackKey;
        LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 44), logInfo);
        if (context1 == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!isPluginReady()) {
                    return;
                }
                if (Helpers.getAppVersionCode(context1, SecretDecoder.decryptBase64(new byte[]{}, 221)) <= 640) {
                    callback.onCallbackResult(callbackKey, StringDecoder.decode(new byte[]{}, 6), "");
                    return;
                }

                unionCallbacks.put(callbackKey, callback);

                VivoUnionCommand cmd = new VivoUnionCommand();
                cmd.setCommandParams(callbackKey, paramsStr);
                CommandClient.getInstance().sendCommandToServer(context1.getPackageName(), cmd);
            }
        });
    }

    /**
     * Removes the key even when no callback was stored, so duplicate replies are ignored.
     */
    public void onCallbackResult(String callbackKey, String code, String msg) {
        VivoCallback callback = unionCallbacks.get(callbackKey);
        if (callback != null) {
            callback.onCallbackResult(callbackKey, code, msg);
        }
        unionCallbacks.remove(callbackKey);
    }

    /**
     * Caches the size in memory and persists it, so showAssistViewIfNeeded can reload it after a
     * restart; context must already be set.
     */
    public void setScreenSize(int width, int height) {
        if (screenSize == null) {
            screenSize = new int[2];
        }
        screenSize[0] = width;
        screenSize[1] = height;
        AccountStore.getInstance(UnionSdkManager.this.context).saveScreenSize(width, height);
    }

    /**
     * The callback is stored before the checks, so the status 1 (not ready) and 2 (no ability)
     * answers reach it through onVibrateStatus just like a server reply.
     */
    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                vibrateCallback = callback;
                if (!isPluginReady()) {
                    onVibrateStatus(1);
                    return;
                }
                if (!pluginHelper.hasSecondaryAbility()) {
                    onVibrateStatus(2);
                    return;
                }
                QueryVibrateEnableStatusCommand cmd = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
            }
        });
    }

    public void onVibrateStatus(int status) {
        if (vibrateCallback != null) {
            vibrateCallback.onReceivedVibrateStatus(status);
            vibrateCallback = null;
        }
    }

    /**
     * Sends the light level only when ready and when pluginHelper reports pay ability; otherwise
     * it logs a warning.
     */
    public void showCoolLight(final int mode) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!isPluginReady()) {
                    return;
                }

                if (!pluginHelper.hasPayAbility()) {
                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 48), SecretDecoder.decryptBase64(new byte[]{}, 105));
                    return;
                }

                ShowCoolLightCommand cmd = new ShowCoolLightCommand();
                cmd.setLevel(mode);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
            }
        });
    }

    /**
     * Forwards a plugin state to the listener from sendPluginCommand, which stays set until
     * clearPluginCallback.
     */
    public void setPluginState(int state) {
        if (pluginCallback != null) {
            pluginCallback.onResult(state);
        }
    }

    /**
     * Only acts while a real-name callback is set: "true" in any letter case gives status 1, any
     * other text or null gives 2.
     */
    public void onPluginResult(String identifier, String result) {
        String logInfo = SecretDecoder.decryptBase64(new byte[]{}, 161) + identifier + SecretDecoder.decryptBase64(new byte[]{}, 112) + result;
        LogUtils.d(StringDecoder.decode(new byte[]{}, 233), logInfo);
        if (realNameCallback != null) {
            if (result != null) {
                if (Boolean.parseBoolean(result)) {
                    notifyRealNameStatus(1);
                } else {
                    notifyRealNameStatus(2);
                }
            } else {
                notifyRealNameStatus(2);
            }
        }
    }

    /**
     * Reports the status, then calls and clears the callback; callers must check realNameCallback
     * is non-null first.
     */
    private void notifyRealNameStatus(int status) {
        String[] eventParams = new String[] {String.valueOf(status)};
        ReportUtils.reportEvent(context, SecretDecoder.decryptBase64(new byte[]{}, 200), eventParams);
        realNameCallback.onRealNameStatus(status);
        realNameCallback = null;
    }

    public void onUnusedEvent(String data) {}

    /**
     * Status 0 or 1 sends account code 2, so every account callback gets a logout with that status
     * as code; other statuses clear pluginHelper's in-progress mark, and the assist view is hidden
     * in every case.
     */
    public void onRealNameStatus(int status) {
        String logInfo = SecretDecoder.decryptBase64(new byte[]{}, 89) + status;
        LogUtils.i(StringDecoder.decode(new byte[]{}, 129), logInfo);
        if (status == 0 || status == 1) {
            notifyAccountResult(2, null, status);
        } else if (null != pluginHelper) {
            pluginHelper.clearInProgress();
        }
        hideAssistView(context.getPackageName(), 0L, StringDecoder.decode(new byte[]{}, 215));
    }

    public void cancelPluginOrder(String orderNumber) {
        if (null != pluginManager) {
            pluginManager.handleOrderList(orderNumber);
        }
    }

    public void clearPluginCallback() {
        pluginCallback = null;
    }

    /**
     * Only clears the context: later requests stop at their context checks, ensureInitialized
     * throws, and initSdk can run again.
     */
    public void destroy() {
        context = null;
    }

    /**
     * Each call makes a new dialog and overwrites progressDialog; after 3000 ms it is dismissed,
     * and a toast appears if the auth state is still not 0.
     */
    private void showProgressDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(ResourceLoader.getString(StringDecoder.decode(new byte[]{}, 16)));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // 3秒后，强制关闭对话框
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgress(activity);
                if (stateManager != null && stateManager.getState() != 0) {
                    Toast.makeText(context, ResourceLoader.getString(SecretDecoder.decryptBase64(new byte[]{}, 186)), Toast.LENGTH_SHORT).show();
                }
            }
        }, 3000);
    }

    /**
     * Dismissal is skipped for a null or finishing activity, which leaves the dialog to be closed
     * with its window.
     */
    private void dismissProgress(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            Dialog dialog = progressDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    private void notifyPayInfo(VivoPayInfo info) {
        String logInfo = StringDecoder.decode(new byte[]{}, 66) + info;
        LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 194), logInfo);
    }

    private void notifyLaunchEvent() {
        ReportUtils.reportEvent(context, StringDecoder.decode(new byte[]{}, 44));
    }

    /**
     * Stores a logged-in flag that is true only for code 0 with info, saves the uid when info is
     * present, then maps code 0 to login, 2 to logout with logoutCode, and any other code to login
     * cancel for each callback.
     */
    private void notifyAccountResult(int code, PluginInfo info, int logoutCode) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            boolean loggedIn = code == 0 && info != null;
            prefs.edit().putBoolean(SecretDecoder.decryptBase64(new byte[]{}, 154), loggedIn).commit();
            if (info != null) {
                AccountStore.getInstance(context).saveUid(info.resolveKey());
            }
        }
        HashSet<VivoAccountCallback> callbacks = accountCallbacks;
        if (callbacks != null) {
            for (VivoAccountCallback callback : callbacks) {
                if (callback == null) {
                    continue;
                }
                LogUtils.d(StringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 161) + callback.toString());
                if (code == 0) {
                    // An empty signature falls back to the entry's fallback URL, which
                    // registerLogin filled from its first extra.
                    String authToken = info.getSignature();
                    if (TextUtils.isEmpty(authToken)) {
                        LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 78), SecretDecoder.decryptBase64(new byte[]{}, 153));
                        authToken = info.resolveFallbackUrl();
                    }
                    callback.onVivoAccountLogin(NameResolver.resolve(info.resolveAppName()), info.getPluginId(), authToken);
                    LoginRecorder.getInstance().record(info);
                    continue;
                }
                if (code == 2) {
                    callback.onVivoAccountLogout(logoutCode);
                    continue;
                }
                callback.onVivoAccountLoginCancel();
            }
        }
    }

    /**
     * Sends the show command only in the ready state; ensureInitialized may throw if context is
     * missing or the package is not this SDK's own.
     */
    private void showAssistView(String packagename, int width, int height, boolean screenFull, String msg) {
        if (ensureInitialized(false)) {
            ShowAssitViewCommand cmd = new ShowAssitViewCommand();
            cmd.setCommandParams(width, height, screenFull, msg);
            CommandClient.getInstance().sendCommandToServer(packagename, cmd);
        }
    }

    private void hideAssistView(String packageName, long delay, String msg) {
        if (ensureInitialized(false)) {
            HideAssitViewCommand cmd = new HideAssitViewCommand();
            cmd.setCommandParams(delay, msg);
            CommandClient.getInstance().sendCommandToServer(packageName, cmd);
        }
    }

    private int getAppType() {
        return appType;
    }

    /**
     * App types 0 and 2 never send logout, they only clear pluginHelper's in-progress mark; others
     * send it unless the engine is below 1500 and no registry entry exists for this package.
     */
    public void requestLogout(int code) {
        if (appType == 0 || appType == 2) {
            if (null != pluginHelper) {
                pluginHelper.clearInProgress();
            }
            return;
        }
        // 异常情况，不作处理
        if (context == null) {
            return;
        }
        boolean isSamePlugin = PluginRegistry.getInstance().getPluginByPackage(context.getPackageName()) != null;
        String logInfo = SecretDecoder.decryptBase64(new byte[]{}, 255) + code + SecretDecoder.decryptBase64(new byte[]{}, 87) + isSamePlugin;
        LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 224), logInfo);
        if (1500 > Helpers.getAppVersionCode(context, SecretDecoder.decryptBase64(new byte[]{}, 182)) && !isSamePlugin) {
            return;
        }
        ClientRequestLogoutCommand logoutCmd = new ClientRequestLogoutCommand();
        logoutCmd.setCommandParams(code);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), logoutCmd);
    }

    /**
     * Skips when there is no registry entry and either the engine is below 1500 or started is
     * false; otherwise shows the view only in state 4. Example: no entry and engine 1600 with
     * started true still passes the first check.
     */
    private void showAssistViewIfNeeded(final String reason) {
        LogUtils.d(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 237));
        boolean isSamePlugin = PluginRegistry.getInstance().getPluginByPackage(context.getPackageName()) != null;
        boolean miniVersion = Helpers.getAppVersionCode(context, SecretDecoder.decryptBase64(new byte[]{}, 94)) < 1500;
        if (!isSamePlugin && (miniVersion || !started)) {
            String logInfo = StringDecoder.decode(new byte[]{}, 220) + isSamePlugin + SecretDecoder.decryptBase64(new byte[]{}, 210) + miniVersion + StringDecoder.decode(new byte[]{}, 226) + started;
            LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 211), logInfo);
            return;
        }

        if (StateDispatcher.getInstance().getState() == 4) {
            if (screenSize == null) {
                screenSize = AccountStore.getInstance(UnionSdkManager.this.context).getScreenSize();
            }
            Activity curAct = getTopActivity();
            // Without a top activity the view is treated as full screen.
            boolean isFullScreen = (curAct != null) ? Helpers.isFullScreen(curAct) : true;
            showAssistView(context.getPackageName(), screenSize[0], screenSize[1], isFullScreen, reason);
        }
    }

    private void hideAssistViewIfNeeded(long delay, String reason) {
        String logInfo = StringDecoder.decode(new byte[]{}, 39) + reason;
        LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 44), logInfo);
        // Hiding is skipped while in state 4, the state in which the view is meant to show.
        if (StateDispatcher.getInstance().getState() != 4) {
            hideAssistView(context.getPackageName(), delay, reason);
        }
    }

    /**
     * Throws if context is null or the package is not this SDK's own; warns (with a toast when
     * showTip) for states other than 0 and 2, restarts auth on the main thread for states other
     * than 0, 1 and 2, and returns true only for state 0.
     */
    private boolean ensureInitialized(boolean showTip) {
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 102));
        }
        int state = stateManager.getState();
        if (state != 2 && state != 0) {
            if (showTip) {
                Toast.makeText(context, ResourceLoader.getString(StringDecoder.decode(new byte[]{}, 190)), Toast.LENGTH_SHORT).show();
            }
            String logInfo = StringDecoder.decode(new byte[]{}, 57) + state;
            Throwable e = new Throwable();
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 85), logInfo, e);
        }

        if (!isSelfPackage(context)) {
            // 如果是接入的，未检查sdk，则抛出异常
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 50));
        }
        // State 2 neither warns nor restarts, state 1 warns but does not restart, and a state like
        // 3 both warns and schedules startAuth.
        if (state != 0 && state != 2 && state != 1) {
            final int currentState = state;
            postToMain(new Runnable() {
                @Override
                public void run() {
                    String logInfo = SecretDecoder.decryptBase64(new byte[]{}, 50) + currentState;
                    LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 186), logInfo);
                    stateManager.startAuth();
                }
            });
        }

        boolean isValid = state == 0;
        return isValid;
    }

    /**
     * Runnables posted before initSdk, or while no handler exists, are dropped rather than queued.
     */
    private void postToMain(Runnable action) {
        if (mainHandler != null) {
            mainHandler.post(action);
        }
    }

    private String getAppPackage() {
        return packageName;
    }

    /**
     * Registers the shared package receiver on the application context, filtered by a decoded data
     * scheme.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("");
        filter.addAction("");
        filter.addDataScheme(StringDecoder.decode(new byte[]{}, 203));
        context.registerReceiver(packageReceiver, filter);
    }

    /**
     * Picks a route from the registry entry and engine version: entry with 1540 or more uses an
     * indirect command, entry with 600 to 1539 opens a client URL built from the package name, no
     * entry with 1500 or more jumps with type 2, anything else uses the fallback jump.
     */
    private void jumpToForum() {
        int engineVersion = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 150));
        boolean isSamePlugin = PluginRegistry.getInstance().getPluginByPackage(packageName) != null;
        if (isSamePlugin && engineVersion >= 600) {
            // 有插件
            if (engineVersion >= 1540) {
                JumpIndirectCommand jumpCmd = new JumpIndirectCommand();
                jumpCmd.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(packageName, jumpCmd);
            } else {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringDecoder.decode(new byte[]{}, 136), SecretDecoder.decryptBase64(new byte[]{}, 239));
                params.put(SecretDecoder.decryptBase64(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 181));
                String extraStr = packageName;
                // The URL is a decoded template in which another decoded string is replaced by
                // this package's name.
                String url = StringDecoder.decode(new byte[]{}, 94).replace(StringDecoder.decode(new byte[]{}, 181), extraStr);
                JumpUtils.jumpToClientActivity(getTopActivity(), url, packageName, params);
            }
        } else if (!isSamePlugin && engineVersion >= 1500) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(SecretDecoder.decryptBase64(new byte[]{}, 208), String.valueOf(true));
            JumpUtils.jumpTo(getTopActivity(), 2, packageName, params);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put(SecretDecoder.decryptBase64(new byte[]{}, 242), String.valueOf(26));
            params.put(StringDecoder.decode(new byte[]{}, 153), String.valueOf(true));
            Activity topActivity = getTopActivity();
            String appPackageName = context.getPackageName();
            JumpUtils.jumpToClientActivity(topActivity, SecretDecoder.decryptBase64(new byte[]{}, 141), appPackageName, params);
        }
    }

    /**
     * Marks the secretary as registered right after sending the command, which lets
     * notifyMessageCount pass counts on.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand cmd = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        secretaryRegistered = true;
    }

    /**
     * Clears the listener set by setPluginCommandCallBack, so onPluginPay stops forwarding.
     */
    public void clearMissOrderHandler() {
        commandResultCallback = null;
    }

    public String getOpenId() {
        return AccountStore.getInstance(context).getLoginInfo();
    }

    /**
     * Stores the listener for setPluginState and hands the command to PluginAuthenticator for the
     * given server package.
     */
    public void sendPluginCommand(BaseCommand cmd, com.vivo.sdkplugin.pay.ResultListener callBack, String cmdServerPkg) {
        pluginCallback = callBack;
        PluginAuthenticator.getInstance().dispatchCommand(cmdServerPkg, cmd);
    }

    /**
     * Stores the callback for onPluginPay, then dispatches the command like sendPluginCommand.
     */
    public void setPluginCommandCallBack(BaseCommand cmd, com.vivo.sdkplugin.pay.PayCallback callBack, String cmdServerPkg) {
        commandResultCallback = callBack;
        PluginAuthenticator.getInstance().dispatchCommand(cmdServerPkg, cmd);
    }

    /**
     * The version check comes first and clears initialized on failure; when ready, an already
     * stored handler is kept over the new one, and when not ready the new handler is stored and
     * parked as pendingAction 6.
     */
    public void registerMissOrderHandler(final Context context, final MissOrderEventHandler handler) {

        // pluginHelper is assigned in initSdk, so this method is meant to run after it.
        if (!pluginHelper.isSupportedVersion(context)) {
            ReportUtils.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 30), new String[0]);
            initialized = false;
            LogUtils.e(StringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 8));
            return;
        }

        if (this.context == null) {
            throw new RuntimeException(SecretDecoder.decryptBase64(new byte[]{}, 173));
        }
        if (handler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 51));
        }
        if (isPluginReady()) {
            pendingAction = -1;

            if (missOrderHandler == null) {
                missOrderHandler = handler;
            }
            startMissOrderHandler();

        } else {
            pendingAction = 6;
            missOrderHandler = handler;
            LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 196));
        }
    }

}
