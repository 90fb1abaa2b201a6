/*
 * A process-wide singleton that starts the SDK. init loads config, starts reporting and activity
 * tracking, and builds a dynamic proxy that turns each app call into a queued MethodTask. It also
 * installs a default hostname verifier and starts ClientLoader with a ClientReadyCallback. That
 * callback and the init callbacks reach this object's state through the static accessors at the
 * end. loadClient later hands the loaded client and the collected init parameters to the same task
 * queue.
 */
package com.vivo.unionsdk.client.loader;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.account.SdkSwitchManager;
import com.vivo.unionsdk.activitylifecycle.ActivityStateTracker;
import com.vivo.unionsdk.task.MethodTask;
import com.vivo.unionsdk.task.SdkTaskQueue;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.manifest.SdkEnvChecker;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.tls.CertHostnameVerifier;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SdkManager {
    /**
     * Method names checked for duplicate calls; deviceIdMethods holds these three plus three more
     * names that trigger a device-id fetch.
     */
    private static final Set<String> interceptMethods = new HashSet<String>();
    private static final Set<String> deviceIdMethods = new HashSet<String>();

    static {
        interceptMethods.add(StringDecoder.decode(new byte[]{}, 176));
        interceptMethods.add(SecretDecoder.decode(new byte[]{}, 239));
        interceptMethods.add(SecretDecoder.decode(new byte[]{}, 208));
        // Copied after the three adds above, so every intercepted name also triggers the device-id
        // fetch.
        deviceIdMethods.addAll(interceptMethods);

        deviceIdMethods.add(SecretDecoder.decode(new byte[]{}, 166));
        deviceIdMethods.add(SecretDecoder.decode(new byte[]{}, 156));
        deviceIdMethods.add(SecretDecoder.decode(new byte[]{}, 217));
    }

    /**
     * Defaults to 1 until init stores the configured value; the proxy passes it to
     * SdkSwitchManager.
     */
    private int appType = 1;

    private Context appContext;
    /**
     * Created in the constructor and registered in init; collectActivityInfo unregisters it and
     * sets it to null, so tracking happens only once.
     */
    private ActivityStateTracker activityInfoCache;
    private ISdkClient proxyClient;
    private ISdkClient dynamicClient;
    /**
     * The inner check that the verifier installed by installHostnameVerifier falls back to for
     * hosts it does not block.
     */
    private final HostnameVerifier hostnameVerifier = new CertHostnameVerifier(false);
    /**
     * Filled by putInitParam and by configInfo.appendToMap in both init and loadClient; a repeated
     * key overwrites the earlier value.
     */
    private final Map<String, String> initParams = new HashMap<String, String>();
    private ISdkClient loadedClient;
    private SdkInitCallback initCallback;
    private final SdkTaskQueue initHelper = new SdkTaskQueue();

    private SdkManager() {
        activityInfoCache = new ActivityStateTracker();
    }

    /**
     * App调用UnionSdk的入口代理类，调用的命令先放入队列，等待动态模块就绪后执行
     */
    private ISdkClient createClientProxy() {
        // Every call returns null to the app, because it is only queued here and its real result
        // is never passed back synchronously.
        InvocationHandler ih = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, final Method method, final Object[] args) {
                if (interceptMethods.contains(method.getName())) {
                    // A repeat of an intercepted method, judged by DoubleCallInterceptor on its
                    // generic signature, is dropped before it can be queued.
                    if (DoubleCallInterceptor.intercept(method.toGenericString())) {
                        String message = StringDecoder.decode(new byte[]{}, 244) + method.toGenericString();
                        LogUtils.e(SecretDecoder.decode(new byte[]{}, 2), message);
                        return null;
                    }
                }

                String message = StringDecoder.decode(new byte[]{}, 69) + method.toGenericString()
                        + SecretDecoder.decode(new byte[]{}, 248) + Helpers.isDynamicEnv();
                LogUtils.d(StringDecoder.decode(new byte[]{}, 37), message);

                String methodName = method.getName();
                // Calling this one method switches SdkSwitchManager to the passed state, using the
                // appType stored by init.
                if (TextUtils.equals(SecretDecoder.decode(new byte[]{}, 36), methodName)) {
                    SdkSwitchManager.getInstance().configure(true, appType);
                }

                // 获取oaid
                if (deviceIdMethods.contains(method.getName())) {
                    // The device ids are fetched before the call is queued; appContext is still
                    // null if this runs before init.
                    MiitIds.getDeviceAvalidIds(appContext);
                }

                MethodTask destination = new MethodTask(method, args);
                // Calls are queued even after the client is loaded; only the warning below depends
                // on whether dynamicClient is set.
                initHelper.enqueue(destination);

                if (getDynamicClient(SdkManager.this) == null) {
                    String message2 = StringDecoder.decode(new byte[]{}, 16) + method.toGenericString();
                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 187), message2);
                }
                return null;
            }
        };

        // The proxy class is defined with SdkManager's own loader, not the dynamic client's.
        return (ISdkClient) Proxy.newProxyInstance(SdkManager.class.getClassLoader(), new Class[]{ISdkClient.class}, ih);
    }

    public static SdkManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public ISdkClient getProxyClient() {
        // Lazily created and not synchronized; init calls this so the proxy exists before the
        // client starts loading.
        if (proxyClient == null) {
            proxyClient = createClientProxy();
        }
        return proxyClient;
    }

    public ClassLoader getClientClassLoader() {
        // Until onClientReady sets the client, callers get SdkManager's own loader.
        if (dynamicClient == null) {
            return SdkManager.class.getClassLoader();
        }
        return dynamicClient.getClass().getClassLoader();
    }

    private void installHostnameVerifier(final Context context) {
        try {
            // If this config switch holds the fixed value, nothing is installed.
            if (TextUtils.equals(ConfigManager.getInstance().getConfig(SecretDecoder.decode(new byte[]{}, 207),
                    SecretDecoder.decode(new byte[]{}, 158)), SecretDecoder.decode(new byte[]{}, 42)))
                return;
            final String pkgNames = ConfigManager.getInstance().getConfig(StringDecoder.decode(new byte[]{}, 103), "");
            // A substring test: a configured list "com.example.game" also matches a package named
            // "com.example".
            if (!pkgNames.contains(context.getPackageName())) return;

            final String hosts = ConfigManager.getInstance().getConfig(StringDecoder.decode(new byte[]{}, 199), "");

            // This replaces the process-wide default for all HttpsURLConnection instances, not
            // just for SDK requests.
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // 在屏蔽主机列表内，拒绝访问
                    if (!TextUtils.isEmpty(hosts) && hosts.contains(hostname)) {
                        LogUtils.e(SecretDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 88));
                        return false;
                    }
                    try {
                        return hostnameVerifier.verify(hostname, session);
                    } catch (Exception e) {
                        // 校验异常时拒绝连接
                        return false;
                    }
                }
            });

        } catch (Exception e) {
            // Config or verifier setup failures are logged and init carries on without the
            // verifier.
            LogUtils.e(StringDecoder.decode(new byte[]{}, 186), SecretDecoder.decode(new byte[]{}, 121), e);
        }
    }

    /**
     * The order matters: the proxy and appType must exist before ClientLoader starts, because the
     * ready callback and the queued calls depend on them.
     */
    public void init(final Context context, final String appKey, final VivoConfigInfo configInfo) {
        SdkEnvChecker.checkSdkInterfaces();
        ConfigManager.getInstance().init(context);

        final StabilityReporter.Record record = new StabilityReporter.Record();
        final long t1 = System.currentTimeMillis();
        // The application context is stored, not the caller's context, so a passed Activity is not
        // kept alive.
        this.appContext = context.getApplicationContext();

        ExceptionReporter.getInstance().init(context);
        if (activityInfoCache != null) {
            activityInfoCache.registerCallbacks(context);
        }
        // 将调用方提供的初始化参数传递给下一阶段
        configInfo.appendToMap(initParams);

        // Stored here so that proxy calls made later use the configured appType.
        this.appType = configInfo.getAppType();
        SdkSwitchManager.getInstance().configure(configInfo.isPassPrivacy(), configInfo.getAppType());
        getProxyClient();
        installHostnameVerifier(context);

        final ClientLoader clientLoader = new ClientLoader();
        ClientLoader.Callback2 callback2 = new ClientReadyCallback(this, clientLoader, record, t1, context, appKey, configInfo);
        clientLoader.start(context, callback2, configInfo.getAppType());
        // totalDuration covers only init's own steps up to the return of start, not the loading
        // that ends in onClientReady.
        record.totalDuration = System.currentTimeMillis() - t1;
    }

    /**
     * 设置对Init方法的回调
     */
    public void setInitCallback(SdkInitCallback callback) {
        this.initCallback = callback;
    }

    /**
     * 放入Init方法初始化参数
     */
    public void putInitParam(String name, String value) {
        // A later put with the same name replaces the earlier value.
        initParams.put(name, value);
    }

    /**
     * The JVM runs the holder's static initializer once, on the first getInstance call, so only
     * one SdkManager is created.
     */
    public static class SingletonHolder {
        private static final SdkManager INSTANCE = new SdkManager();

        public static SdkManager getInstance() {
            return INSTANCE;

        }
    }

    /**
     * loadedClient is null until onClientReady runs; the queue gets an internal callback that only
     * logs, plus the app's callback from configInfo.
     */
    public void loadClient(Context context, String sdkClientRev, VivoConfigInfo configInfo) {
        configInfo.appendToMap(initParams);
        initHelper.init(loadedClient, context, sdkClientRev, initParams, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LogUtils.i(SecretDecoder.decode(new byte[]{}, 187), SecretDecoder.decode(new byte[]{}, 134));
            }
        }, configInfo.getInitCallback());
    }

    /**
     * Builds a report with three keys (a fixed value, the method name and the app key) and a mode
     * chosen by comparing method with one fixed name.
     */
    public void reportStatistics(Context context, String method, String appkey) {
        HashMap<String, String> extraParams = new HashMap<String, String>();
        extraParams.put(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 35));
        extraParams.put(StringDecoder.decode(new byte[]{}, 92), method);
        extraParams.put(SecretDecoder.decode(new byte[]{}, 239), appkey);

        String mode = TextUtils.equals(StringDecoder.decode(new byte[]{}, 102), method)
                ? SecretDecoder.decode(new byte[]{}, 109) : StringDecoder.decode(new byte[]{}, 16);
        extraParams.put(StringDecoder.decode(new byte[]{}, 146), mode);

        ReportUtils.reportMap(extraParams, context);
    }

    /**
     * One-shot: after the first call the cache is gone, and later calls get an empty array.
     */
    public SparseArray<ActivityInfo> collectActivityInfo(Context context) {
        if (activityInfoCache == null) {
            return new SparseArray<ActivityInfo>();
        }

        activityInfoCache.unregisterCallbacks(context);
        SparseArray<ActivityInfo> res = activityInfoCache.getActivities();
        activityInfoCache = null;
        return res;
    }

    /**
     * Static accessors that let ClientReadyCallback and InitFinishedCallback read and write this
     * instance's private state.
     */
    public static int getAppType(SdkManager paramSdkManager) {
        return paramSdkManager.appType;
    }
    public static Context getAppContext(SdkManager paramSdkManager) {
        return paramSdkManager.appContext;
    }
    public static ISdkClient getDynamicClient(SdkManager paramSdkManager) {
        return paramSdkManager.dynamicClient;
    }
    public static SdkInitCallback getInitCallback(SdkManager paramSdkManager) {
        return paramSdkManager.initCallback;
    }
    public static HostnameVerifier getHostnameVerifier(SdkManager paramSdkManager) {
        return paramSdkManager.hostnameVerifier;
    }
    public static Map getInitParams(SdkManager paramSdkManager) {
        return paramSdkManager.initParams;
    }
    public static SdkTaskQueue getInitHelper(SdkManager paramSdkManager) {
        return paramSdkManager.initHelper;
    }
    public static Set getDeviceIdMethods() {
        return deviceIdMethods;
    }
    public static Set getInterceptMethods() {
        return interceptMethods;
    }
    /**
     * Returns the argument so the caller can assign and use it in one expression.
     */
    public static ISdkClient setDynamicClient(SdkManager paramSdkManager, ISdkClient paramClient) {
        paramSdkManager.dynamicClient = paramClient;
        return paramClient;
    }
    public static ISdkClient setLoadedClient(SdkManager paramSdkManager, ISdkClient paramClient) {
        paramSdkManager.loadedClient = paramClient;
        return paramClient;
    }
}
