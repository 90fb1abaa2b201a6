/*
 * Builds report URLs for ad requests and internal events and sends them over HTTP on worker
 * threads, through one shared instance. reportEvent builds an event URL on the class's own thread
 * pool. reportCachedData loads stored AdRequest objects after a delay, submits a batch summary and
 * then up to 100 of the items to a shared default pool. sendReport appends device and app
 * parameters, may substitute placeholders, encrypts the URL and sends it. A failed send is written
 * back to the cache, and a request with priority 0 is raised to 1 and resubmitted once. When the
 * network type reads 0, a broadcast receiver is registered instead of reporting.
 */
package com.vivo.mobilead.manager;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.net.HttpUtils;
import com.vivo.mobilead.net.ReportHttpClient;
import com.vivo.mobilead.prefs.PrefsManager;
import com.vivo.mobilead.cache.AdRequest;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.lifecycle.ActivityLifecycleTracker;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.IdUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.SystemInfoUtil;
import com.vivo.mobilead.util.PackageInfoHelper;
import com.vivo.mobilead.util.CipherHelper;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.ClientConfig;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.MiscUtil;
import com.vivo.secboxsdk.SecBoxCipherException;
import app.util.MainThreadUtil;
import app.util.ThreadPools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

public class ReportManager {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamps the core size to the range 2 to 4: with 8 CPUs min(7, 4) = 4 and max(2, 4) = 4; with
     * 2 CPUs min(1, 4) = 1, which max raises to 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * With 8 CPUs this is 17.
     */
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * Static, so every caller of getEmptyBytes locks on the same object; reportCachedData uses it
     * as the monitor around cache processing.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Used only by reportEvent; queued cache reports go through ThreadPools.defaultPool instead.
     */
    private Executor executor;

    /**
     * Holds a value only while a receiver has been registered by registerNetworkReceiver; the null
     * check there keeps a second receiver from being registered, and unregisterNetworkReceiver
     * resets it.
     */
    private com.vivo.mobilead.receiver.ReportReceiver networkReceiver = null;

    /**
     * The instance is created when InstanceHolder is first initialised, which the JVM's class
     * initialisation makes happen once even under concurrent first calls.
     */
    public static class InstanceHolder {
        private static final ReportManager instance = new ReportManager();

        public static ReportManager getInstance() {
            return instance;
        }
    }

    /**
     * Each thread is named with a decoded prefix followed by a counter that starts at 1 and
     * increases per created thread.
     */
    private ThreadFactory threadFactory = new ThreadFactory() {

        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, SecretDecoder.decode(new byte[]{}, 15) + threadCounter.getAndIncrement());
        }
    };

    /**
     * Set true while the delayed task in reportCachedData is submitting a batch. It is checked
     * both before the task is scheduled and again inside the lock, so a call that overlaps a
     * running batch does nothing.
     */
    private Boolean reporting = false;
    private String reportMarker = SecretDecoder.decode(new byte[]{}, 125);

    /**
     * Because the LinkedBlockingQueue is unbounded, tasks wait in it once the core threads are
     * busy, so the pool does not grow past CORE_POOL_SIZE. allowCoreThreadTimeOut lets even core
     * threads end after 30 idle seconds.
     */
    private ReportManager() {
        ThreadPoolExecutor threadPoolExecutor =
                new ThreadPoolExecutor(
                        CORE_POOL_SIZE,
                        MAX_POOL_SIZE,
                        30L,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(),
                        threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
    }

    /**
     * Adds the priority parameter only when the URL does not already contain a particular decoded
     * marker, so a URL that already carries it is returned unchanged. The separator and key
     * spelling depend on whether the URL contains a second decoded string.
     */
    private String appendIntParam(String reportUrl, int priority) {
        if (!reportUrl.contains(SecretDecoder.decode(new byte[]{}, 186))) {
            if (reportUrl.contains(LogBinding.decode(new byte[]{}, 180))) {
                reportUrl = reportUrl + LogBinding.decode(new byte[]{}, 63) + SecretDecoder.decode(new byte[]{}, 145) + LogBinding.decode(new byte[]{}, 200) + priority;
            } else {
                reportUrl = reportUrl + LogBinding.decode(new byte[]{}, 23) + LogBinding.decode(new byte[]{}, 166) + LogBinding.decode(new byte[]{}, 175) + priority;
            }
        }
        return reportUrl;
    }


    /**
     * Appends one key and its URL-encoded value; the key itself is not encoded. The separator
     * depends on whether the URL already contains a decoded string. Nothing is deduplicated, so
     * calling twice with the same key adds the parameter twice.
     */
    public static String appendEncodedParam(String reportUrl, String key, String value) {
        if (reportUrl.contains(SecretDecoder.decode(new byte[]{}, 253))) {
            reportUrl = reportUrl + SecretDecoder.decode(new byte[]{}, 251) + key + SecretDecoder.decode(new byte[]{}, 35) + HttpUtils.urlEncode(value);
        } else {
            reportUrl = reportUrl + LogBinding.decode(new byte[]{}, 110) + key + LogBinding.decode(new byte[]{}, 76) + HttpUtils.urlEncode(value);
        }
        return reportUrl;
    }

    /**
     * 上报事件
     */
    public void reportEvent(final Context context, final String code, final String msg, final boolean valid, final String errorMsg, final String requestId, final String deviceId) {
        // All URL building and sending runs on the executor, so the caller returns at once. The
        // outer catch only covers a failure to queue the task.
        try {
            executor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Parameters are appended in this fixed order onto a decoded base URL. Any
                    // exception while building or sending is swallowed by the inner catch.
                    String baseUrl = LogBinding.decode(new byte[]{}, 171);
                    try {
                        baseUrl = ReportManager.appendEncodedParam(baseUrl, LogBinding.decode(new byte[]{}, 215), LogBinding.decode(new byte[]{}, 6));
                        baseUrl = ReportManager.appendEncodedParam(baseUrl, SecretDecoder.decode(new byte[]{}, 129), String.valueOf(code));
                        baseUrl = ReportManager.appendEncodedParam(baseUrl, SecretDecoder.decode(new byte[]{}, 69), String.valueOf(msg));
                        baseUrl = ReportManager.appendEncodedParam(baseUrl, LogBinding.decode(new byte[]{}, 17), SystemUtils.getProductName());

                        // With a null context the package-name parameter is left out and the rest
                        // of the URL is still sent.
                        if (context != null) {
                            baseUrl = ReportManager.appendEncodedParam(baseUrl, SecretDecoder.decode(new byte[]{}, 116), PackageInfoHelper.from(context).getPackageName());
                        }
                        baseUrl = ReportManager.appendEncodedParam(baseUrl, SecretDecoder.decode(new byte[]{}, 175), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
                        baseUrl = ReportManager.appendEncodedParam(baseUrl, SecretDecoder.decode(new byte[]{}, 78), String.valueOf(MiscUtil.getMode()));
                        baseUrl = ReportManager.appendEncodedParam(baseUrl, LogBinding.decode(new byte[]{}, 157), String.valueOf(5));
                        baseUrl = ReportManager.appendEncodedParam(baseUrl, SecretDecoder.decode(new byte[]{}, 230), String.valueOf(CipherHelper.getInstance().getVersion()));
                        baseUrl = ReportManager.appendEncodedParam(baseUrl, SecretDecoder.decode(new byte[]{}, 76), String.valueOf(CipherHelper.getInstance().getType()));
                        baseUrl = ReportManager.appendEncodedParam(baseUrl, LogBinding.decode(new byte[]{}, 240), DeviceInfo.getOsVersion());
                        baseUrl = ReportManager.appendEncodedParam(baseUrl, SecretDecoder.decode(new byte[]{}, 210),String.valueOf(DeviceInfo.getOsLevel()));
                        baseUrl = ReportManager.appendEncodedParam(baseUrl, LogBinding.decode(new byte[]{}, 227), SecretDecoder.decode(new byte[]{}, 65));
                        baseUrl = ReportManager.appendEncodedParam(baseUrl, SecretDecoder.decode(new byte[]{}, 106),String.valueOf(ClientConfig.INSTANCE.getVersion()));
                        // The boolean result of sendRequest is not used, so a failed event report
                        // is neither retried nor cached.
                        ReportHttpClient client = new ReportHttpClient();
                        client.sendRequest(baseUrl);
                    } catch (Exception e) {
                        // 上报失败时直接忽略
                    }
                }
            });
        } catch (Exception e) {
            // Reached when execute throws, for example when the executor rejects the task.
            VADLog.e(SecretDecoder.decode(new byte[]{}, 219), LogBinding.decode(new byte[]{}, 18) + e.getMessage());
        }
    }

    /**
     * 上报异常
     */
    public void reportException(Throwable e, boolean valid, String errorMsg, String requestId, String deviceId) {
        // A null throwable produces no report at all.
        if (e == null) {
            return;
        }
        String errorCode = "";
        // The error code stays an empty string unless the throwable is a SecBoxCipherException, in
        // which case it is the string form of that exception's code.
        if (e instanceof SecBoxCipherException) {
            SecBoxCipherException cipherException = (SecBoxCipherException) e;
            errorCode = errorCode + cipherException.getErrorCode();
        }
        String errorMsg2 = "";
        String message = e.getMessage();
        if (!TextUtils.isEmpty(message)) {
            // Messages are cut to 108 characters: a 200-character message sends its first 108, a
            // 50-character one is sent whole, and a null or empty message sends "".
            if (message.length() > 108) {
                errorMsg2 = message.substring(0, 108);
            } else {
                errorMsg2 = message;
            }
        }
        // Reports through the singleton with the context held by GalbeTecHelper, which may be
        // null; reportEvent then omits the package name.
        ReportManager.getInstance().reportEvent(GalbeTecHelper.from().getContext(), errorCode, errorMsg2, valid, errorMsg, requestId, deviceId);
    }

    /**
     * 上报缓存的数据
     */
    public void reportCachedData() {
        // Returns at once while a batch is already being submitted.
        if (reporting) {
            return;
        }
        if (null != GalbeTecHelper.from().getContext()) {
            // A network type of 0 logs a warning, registers the network receiver and returns
            // without scheduling anything. If the context is null, this check is skipped and the
            // delayed task is scheduled.
            int type = NetworkUtil.getNetworkType(GalbeTecHelper.from().getContext());
            if (type == 0) {
                VADLog.w(LogBinding.decode(new byte[]{}, 92), LogBinding.decode(new byte[]{}, 212));
                registerNetworkReceiver();
                return;
            }
        }
        // The cache is read only when this task runs, 10000 ms after the call, through
        // MainThreadUtil.
        MainThreadUtil.postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() throws JSONException {
                // Locking the shared static array means only one delayed task at a time can load
                // and submit the cache.
                synchronized (getEmptyBytes()) {
                    List<AdRequest> cacheList = CacheManager.getInstance().loadAll();
                    if (cacheList != null && cacheList.size() > 0) {
                        String tag = SecretDecoder.decode(new byte[]{}, 127);
                        StringBuilder append = new StringBuilder().append(LogBinding.decode(new byte[]{}, 206));
                        int size = cacheList.size();
                        append.append(size);
                        String msg = append.toString();
                        VADLog.w(tag, msg);
                        // Repeats the check under the lock, because another task may have set the
                        // flag between scheduling and running.
                        if (reporting) {
                            String tag2 = SecretDecoder.decode(new byte[]{}, 255);
                            String msg2 = LogBinding.decode(new byte[]{}, 57);

                            VADLog.d(tag2, msg2);
                            return;
                        }
                        reporting = true;
                        // The summary counts every cached item, but only the first 100 are
                        // submitted below. For example, with 250 cached the summary says 250 and
                        // 100 items are sent.
                        buildBatchReport(cacheList.size(), cacheList);

                        int count = Math.min(cacheList.size(), 100);
                        for (int i = 0; i < count; i++) {
                            AdRequest adRequest = cacheList.get(i);
                            // Items whose channel equals a decoded value are not submitted.
                            // TextUtils.equals compares null channels without throwing.
                            if (!TextUtils.equals(adRequest.getChannel(), SecretDecoder.decode(new byte[]{}, 36))) {
                                submitReport(adRequest);
                            }
                        }
                        // Submission is asynchronous, so the flag is cleared once the tasks are
                        // queued, not when their sends finish.
                        reporting = false;
                    } else {
                        // A null or empty cache list only logs.
                        String tag3 = SecretDecoder.decode(new byte[]{}, 253);
                        String msg3 = SecretDecoder.decode(new byte[]{}, 36);
                        VADLog.i(tag3, msg3);
                    }
                }
            }
        }, 10000L);
    }

    /**
     * 提交上报
     */
    public void submitReport(final AdRequest adRequest) {
        // Runs sendReport on ThreadPools.defaultPool, so the network call never happens on the
        // caller's thread. A failure to queue is only logged.
        try {
            ThreadPools.defaultPool.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    sendReport(adRequest);
                }
            });
        } catch (Exception e) {
            String tag = SecretDecoder.decode(new byte[]{}, 98);
            String msg = LogBinding.decode(new byte[]{}, 73) + e.getMessage();
            VADLog.e(tag, msg);
        }
    }

    /**
     * 上报缓存的事件
     */
    private void buildBatchReport(int cacheSize, List<AdRequest> totalCacheList) throws JSONException {
        // Channels are collected in list order. A null channel is appended by StringBuilder as the
        // text "null".
        List<String> channelList = new ArrayList<>();
        for (AdRequest adRequest : totalCacheList) {
            String channel = adRequest.getChannel();
            channelList.add(channel);
        }
        StringBuilder channels = new StringBuilder();
        // A decoded separator goes before every channel except the first: channels a, b and c
        // become a, sep, b, sep, c.
        for (int i = 0; i < channelList.size(); i++) {
            if (i < channelList.size() && i > 0) {
                channels.append(LogBinding.decode(new byte[]{}, 242));
            }
            channels.append(channelList.get(i));
        }
        // The summary URL gets three parameters: a fixed decoded pair, the cache size and the
        // joined channels. It is wrapped in a new AdRequest built with a decoded second argument.
        Map<String, String> extra = new HashMap<>();
        extra.put(LogBinding.decode(new byte[]{}, 107), LogBinding.decode(new byte[]{}, 93));
        extra.put(LogBinding.decode(new byte[]{}, 179), String.valueOf(cacheSize));
        extra.put(LogBinding.decode(new byte[]{}, 142), channels.toString());
        AdRequest adEvent = new AdRequest(AdRequest.buildUrl(LogBinding.decode(new byte[]{}, 103), extra), SecretDecoder.decode(new byte[]{}, 214));
        // The summary goes through submitReport like any cached item, so it gets the same
        // parameters, encryption and failure handling in sendReport.
        ReportManager.getInstance().submitReport(adEvent);
    }

    /**
     * Returns the shared static lock object used by reportCachedData.
     */
    private static byte[] getEmptyBytes() {
        return EMPTY_BYTES;
    }

    /**
     * 发送单条上报数据
     */
    private void sendReport(AdRequest adRequest) {
        // A null request or an empty URL returns silently; nothing is sent and the cache is not
        // touched.
        if (adRequest == null) {
            return;
        }

        String targetUrl = adRequest.getUrl();
        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }

        // On a restricted network the request is neither sent nor re-cached.
        if (GalbeTecHelper.from().getContext() != null) {
            if (NetworkUtil.isRestricted(GalbeTecHelper.from().getContext())) {
                return;
            }
        }

        // A priority above 0 adds the priority parameter, which is how a request raised to 1 by
        // handleFailedReport differs on its resend.
        if (adRequest.getPriority() > 0) {
            targetUrl = appendIntParam(targetUrl, adRequest.getPriority());
        }

        boolean isCacheOk = false;
        // A retry count of exactly 1 skips this parameter block and also the encryption further
        // down, so such a URL is sent as stored. isCacheOk records whether encryption succeeded.
        int retryCount = adRequest.getRetryTimes();
        if (retryCount != 1) {
            if (!TextUtils.isEmpty(adRequest.getAppId())) {
                String appIdNumber = adRequest.getAppId();
                // The app ID and slot ID parameters are added only when non-empty.
                targetUrl = appendEncodedParam(targetUrl, SecretDecoder.decode(new byte[]{}, 167), appIdNumber);
            }

            if (!TextUtils.isEmpty(adRequest.getSlotId())) {
                String slotIdNumber = adRequest.getSlotId();
                targetUrl = appendEncodedParam(targetUrl, LogBinding.decode(new byte[]{}, 227), slotIdNumber);
            }

            // An exception in this block stops the remaining parameters from being added, but
            // those already appended stay and the request still continues to be sent.
            try {
                targetUrl = appendEncodedParam(targetUrl, LogBinding.decode(new byte[]{}, 78), String.valueOf(adRequest.getRequestId()));
                targetUrl = appendEncodedParam(targetUrl, SecretDecoder.decode(new byte[]{}, 226), String.valueOf(adRequest.getDeviceId()));
                targetUrl = appendEncodedParam(targetUrl, SecretDecoder.decode(new byte[]{}, 19), SystemUtils.getProductName());
                // The timestamp is taken at send time, so every resend of the same request carries
                // a new value.
                targetUrl = appendEncodedParam(targetUrl, SecretDecoder.decode(new byte[]{}, 227), String.valueOf(System.currentTimeMillis()));
                targetUrl = appendEncodedParam(targetUrl, SecretDecoder.decode(new byte[]{}, 202), String.valueOf(NetworkUtil.getNetworkType(GalbeTecHelper.from().getContext())));
                targetUrl = appendEncodedParam(targetUrl, SecretDecoder.decode(new byte[]{}, 204), String.valueOf(ClientConfig.INSTANCE.getVersion()));
                targetUrl = appendEncodedParam(targetUrl, LogBinding.decode(new byte[]{}, 94), String.valueOf(MiscUtil.getMode()));
                targetUrl = appendEncodedParam(targetUrl, LogBinding.decode(new byte[]{}, 127), String.valueOf(5));
                targetUrl = appendEncodedParam(targetUrl, SecretDecoder.decode(new byte[]{}, 10), ConfigManager.getInstance().getModel());
                targetUrl = appendEncodedParam(targetUrl, SecretDecoder.decode(new byte[]{}, 81), Uri.encode(String.valueOf(Build.MANUFACTURER)));
                targetUrl = appendEncodedParam(targetUrl, SecretDecoder.decode(new byte[]{}, 50), Uri.encode(ConfigManager.getInstance().getBrand()));
                targetUrl = appendEncodedParam(targetUrl, LogBinding.decode(new byte[]{}, 108), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
                targetUrl = appendEncodedParam(targetUrl, SecretDecoder.decode(new byte[]{}, 57), adRequest.getExtra());
                targetUrl = appendEncodedParam(targetUrl, SecretDecoder.decode(new byte[]{}, 210), LogBinding.decode(new byte[]{}, 104));
                targetUrl = appendEncodedParam(targetUrl, LogBinding.decode(new byte[]{}, 37), String.valueOf(adRequest.getStartTime()));
                targetUrl = appendEncodedParam(targetUrl, LogBinding.decode(new byte[]{}, 36), GalbeTecHelper.from().getMediaId());
                targetUrl = appendEncodedParam(targetUrl, SecretDecoder.decode(new byte[]{}, 127), ActivityLifecycleTracker.getInstance().getTopActivityName());
                targetUrl = appendEncodedParam(targetUrl, LogBinding.decode(new byte[]{}, 34), ConfigManager.getInstance().getRegion());
                targetUrl = appendEncodedParam(targetUrl, SecretDecoder.decode(new byte[]{}, 249), ConfigManager.getInstance().getLanguage());
                // The sign is appended only when it is non-empty and differs from a decoded value.
                if(!TextUtils.isEmpty(adRequest.getSign())){
                    if(!SecretDecoder.decode(new byte[]{}, 111).equals(adRequest.getSign())){
                        targetUrl = appendEncodedParam(targetUrl, SecretDecoder.decode(new byte[]{}, 6), adRequest.getSign());
                    }

                }
                targetUrl = appendEncodedParam(targetUrl, SecretDecoder.decode(new byte[]{}, 142), Uri.encode(String.valueOf(GalbeTecHelper.from().getInitState())));
                targetUrl = appendEncodedParam(targetUrl, SecretDecoder.decode(new byte[]{}, 51), Uri.encode(PackageInfoHelper.from(GalbeTecHelper.from().getContext()).getVersionName()));
                targetUrl = appendEncodedParam(targetUrl, SecretDecoder.decode(new byte[]{}, 156), String.valueOf(ClientConfig.getType()));
                targetUrl = appendEncodedParam(targetUrl, SecretDecoder.decode(new byte[]{}, 213), String.valueOf(SystemInfoUtil.getState()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When the URL contains one decoded string, every occurrence of another decoded string is
        // replaced with the request's error code as text.
        if (targetUrl.contains(LogBinding.decode(new byte[]{}, 121))) {
            String errorCode = String.valueOf(adRequest.getErrorCode());
            targetUrl = targetUrl.replace(LogBinding.decode(new byte[]{}, 116), errorCode);
        }

        // Only requests with status 1 get the ID substitutions and HttpUtils.formatUrl. Both
        // substitutions also need the data type to be CHANNEL or CHANNEL_DATA.
        if (adRequest.getStatus() == 1) {
            int dataType = adRequest.getAdData();
            String veaid = IdManager.getInstance().getAdId();

            boolean isStatusChannelDataNeed = dataType == AdType.AdData.CHANNEL || dataType == AdType.AdData.CHANNEL_DATA;
            // The ad ID from IdManager is substituted only when it is non-empty; otherwise the
            // placeholder stays in the URL.
            if (isStatusChannelDataNeed && targetUrl.contains(LogBinding.decode(new byte[]{}, 85)) && !TextUtils.isEmpty(veaid)) {
                targetUrl = targetUrl.replace(LogBinding.decode(new byte[]{}, 236), veaid);
            }

            if (isStatusChannelDataNeed && targetUrl.contains(SecretDecoder.decode(new byte[]{}, 4))){
              String oaid = IdUtil.getId();
              targetUrl = targetUrl.replace(SecretDecoder.decode(new byte[]{}, 27), oaid);
            }

            targetUrl = HttpUtils.formatUrl(targetUrl);
        }

        // Encryption uses the scene reported by CipherHelper. On any Throwable the failure is
        // reported as a separate event, the URL is cleared and the request is re-cached through
        // handleFailedReport without being sent.
        if (adRequest.getRetryTimes() != 1) {
            try {
                CipherHelper cipher = CipherHelper.getInstance();
                String scene = cipher.getScene();
                targetUrl = cipher.encrypt(targetUrl, scene);
                isCacheOk = true;
            } catch (Throwable e) {
                reportException(e, adRequest.isValid(), adRequest.getErrorMsg(), adRequest.getRequestId(), adRequest.getDeviceId());
                VOpenLog.w(LogBinding.decode(new byte[]{}, 249), LogBinding.decode(new byte[]{}, 190) + e.getMessage());
                targetUrl = "";
            }
            if (!isCacheOk) {
                handleFailedReport(adRequest);
                return;
            }
        }

        // The send result decides whether the request is re-cached or removed.
        boolean result = new ReportHttpClient().sendRequest(targetUrl);

        String tag = LogBinding.decode(new byte[]{}, 142);

        String msg = LogBinding.decode(new byte[]{}, 242)+ result + LogBinding.decode(new byte[]{}, 121)+ adRequest.getExpireTime()+ LogBinding.decode(new byte[]{}, 153)+ adRequest.getPriority();
        VADLog.d(tag, msg);

        // Only a failed request with priority below 5 is re-cached. A success, or a failure at
        // priority 5 or more, removes it from the cache and clears PrefsManager. For example, a
        // failed priority 3 request stays cached, while a failed priority 5 request is dropped.
        if(!result && adRequest.getPriority() < 5){
            handleFailedReport(adRequest);
        }else{
            CacheManager.getInstance().removeAsync(adRequest);
            PrefsManager.getInstance().clear();
        }
    }

    /**
     * The request is written back through CacheManager.updateAsync. At priority 0 it is raised to
     * 1 and submitted again at once. If that resend also fails, priority is now 1, so it is only
     * updated in the cache and not resubmitted again from here.
     */
    private void handleFailedReport(AdRequest adRequest) {
        if (adRequest == null) {
            return;
        }
        //上报失败，缓存
        CacheManager.getInstance().updateAsync(adRequest);
        //优先级为0时置为1，并立刻上报一次
        if (adRequest.getPriority() == 0) {
            adRequest.setPriority(1);
            String tag = LogBinding.decode(new byte[]{}, 220);
            String msg = LogBinding.decode(new byte[]{}, 196);
            VADLog.d(tag, msg);
            submitReport(adRequest);
        }
    }

    /**
     * Registers at most one receiver at a time. On API O and above it passes
     * Context.RECEIVER_EXPORTED. If registration throws, the field still holds the receiver, so a
     * later call will not try again until it is unregistered.
     */
    private void registerNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new com.vivo.mobilead.receiver.ReportReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(LogBinding.decode(new byte[]{}, 85));
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    GalbeTecHelper.from().getContext().registerReceiver(networkReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    GalbeTecHelper.from().getContext().registerReceiver(networkReceiver, filter);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The field is reset even if unregistering throws, so a later registerNetworkReceiver can
     * register a fresh receiver.
     */
    public void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            try {
                GalbeTecHelper.from().getContext().unregisterReceiver(networkReceiver);
            } catch (Exception e){
                e.printStackTrace();
            }
            networkReceiver = null;
        }
    }

    /**
     * Delegates to InstanceHolder, so every caller shares one instance and its thread pool.
     */
    public static ReportManager getInstance() {
        return InstanceHolder.getInstance();
    }
}
