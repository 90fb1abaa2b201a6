/*
 * Fetches a remote configuration for this app and, depending on its status, delay and retry
 * values, opens an in-app page now, after a countdown, or never. The flow runs init, then
 * requestConfig, and its success callback goes to applyConfig, which either calls launchActivity
 * at once or starts a RetryTimer whose finish calls launchActivity. Alongside the countdown,
 * scheduleRetry keeps polling requestPluginInfo every intervalMinutes. Every result is handled on
 * the main-looper handler, so the fields it changes (pluginInfo, intervalMinutes, timer and
 * retryRunnable) are written only on that thread.
 */
package com.vivo.sdkplugin;

import app.util.TickTimer;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.model.OrderData;
import com.vivo.sdkplugin.parser.OrderDataParser;
import com.vivo.unionsdk.SdkConfig;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.config.OaidReader;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.network.RequestError;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;
import app.util.NetworkUtil;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * Use the process-wide instance from getInstance(); init must run before any request, because
 * putCommonParams and launchActivity read context.
 */
public class PluginUpdateManager {

    private Handler handler;

    /**
     * The single pending poll, kept so that scheduleRetry can cancel it before posting a new one.
     */
    private Runnable retryRunnable;

    private String appId;

    /**
     * Latest accepted config; its download URL and status are sent back on later polls.
     */
    private OrderData pluginInfo = new OrderData();

    /**
     * Minutes between polls; the server's retry value replaces it when that value is positive.
     */
    private long intervalMinutes = 10;

    private RetryTimer timer;

    private boolean launched = false;

    private boolean silent = true;

    private Context context;

    public PluginUpdateManager() {
        // Bound to the main looper so that callbacks, the toast and the activity start all run on
        // the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Holder idiom: INSTANCE is created only when getInstance first touches this class.
     */
    public static class Holder {
        public static final PluginUpdateManager INSTANCE = new PluginUpdateManager();
    }

    public static PluginUpdateManager getInstance() {
        return PluginUpdateManager.Holder.INSTANCE;
    }

    /**
     * 调用入口，发起一次异步网络请求，拿回配置信息。
     */
    @SuppressLint("LongLOGTag")
    public void init(Context context, String appId, boolean silent) {
        LogUtils.i(StringDecoder.decode(new byte[]{}, 102), SecretDecoder.decryptBase64(new byte[]{}, 207));
        // All three fields are needed by later callbacks, so they are set before the request
        // starts.
        this.context = context;
        this.appId = appId;
        this.silent = silent;
        requestConfig();
    }

    private void putCommonParams(HashMap<String, String> output) {
        output.put(StringDecoder.decode(new byte[]{}, 221), appId);
        // Adds one extra fixed pair only when the Helpers device check returns false.
        if (!Helpers.isVivoMobile()) {
            output.put(SecretDecoder.decryptBase64(new byte[]{}, 198), SecretDecoder.decryptBase64(new byte[]{}, 157));
        }
        output.put(StringDecoder.decode(new byte[]{}, 147), context.getPackageName());
        output.put(StringDecoder.decode(new byte[]{}, 241), SecretDecoder.decryptBase64(new byte[]{}, 11));
        // Device identifiers are added by ReportHelper into the same map, after the fixed keys.
        ReportHelper.addDeviceIds(output, context);
    }

    private void requestPluginInfo() {
        HashMap<String, String> output = new HashMap<>();
        putCommonParams(output);
        // The first poll has no stored URL yet, so these two keys are sent only after a config
        // with a URL has been accepted.
        if (pluginInfo != null && !TextUtils.isEmpty(pluginInfo.getDownloadUrl())) {
            output.put(StringDecoder.decode(new byte[]{}, 47), pluginInfo.getDownloadUrl());
            output.put(SecretDecoder.decryptBase64(new byte[]{}, 32), String.valueOf(pluginInfo.getStatus()));
        }
        DataLoader.load(SdkConfig.pluginInfoUrl, output, new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(final RequestError error) {
                // A failed poll is not dropped; it reschedules itself after intervalMinutes.
                scheduleRetry();
            }

            @Override
            public void onDataLoadSucceeded(final DataResult result) {
                applyConfig(result);
            }
        }, new OrderDataParser());
    }

    public void requestConfig() {
        LogUtils.i(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 43));
        HashMap<String, String> output = new HashMap<>();
        putCommonParams(output);
        // Same parameters as a poll but a different endpoint; both responses are parsed by
        // OrderDataParser into OrderData.
        DataLoader.load(SdkConfig.configUrl, output, new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(final RequestError error) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 2) + error.toString());
                scheduleRetry();
            }

            @Override
            public void onDataLoadSucceeded(final DataResult result) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, 183), SecretDecoder.decryptBase64(new byte[]{}, 58));
                applyConfig(result);
            }
        }, new OrderDataParser());
    }

    private void applyConfig(final DataResult result) {
        LogUtils.i(StringDecoder.decode(new byte[]{}, 173), SecretDecoder.decryptBase64(new byte[]{}, 85));
        // Network callbacks may arrive on another thread, so the work is moved to the main
        // handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result instanceof OrderData) {
                    OrderData orderData = (OrderData) result;
                    // Any status other than 1 leaves the current state, timer and polling
                    // untouched, and no new poll is scheduled from here.
                    if (orderData.getStatus() != 1) {
                        return;
                    }
                    pluginInfo = orderData;
                    int minutes = orderData.getDelayMinutes();
                    // A delay of zero or less means open the page now, with no timer and no
                    // further polling.
                    if (minutes <= 0) {
                        launchActivity();
                        return;
                    }
                    int retryInterval = orderData.getRetryMinutes();
                    if (retryInterval > 0) {
                        intervalMinutes = retryInterval;
                    }
                    // The old countdown is cancelled so that only one timer can call
                    // launchActivity.
                    if (timer != null) {
                        timer.cancel();
                    }
                    // The 60L keeps the product in long arithmetic; for example a delay of 15
                    // gives 900,000 ms, with a tick every 30,000 ms.
                    timer = new RetryTimer(minutes * 60L * 1000, 30 * 1000);
                    timer.restart();
                    scheduleRetry();
                }
            }
        });
    }

    private void scheduleRetry() {
        try {
            // Cancels the earlier poll so that repeated calls leave only one pending at a time.
            handler.removeCallbacks(retryRunnable);
        } catch (Exception e) {
            LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 232) + e);
        }
        retryRunnable = new Runnable() {
            @Override
            public void run() {
                requestPluginInfo();
            }
        };
        // With the default of 10 this is 600,000 ms; intervalMinutes is a long, so the product is
        // computed in long.
        handler.postDelayed(retryRunnable, intervalMinutes * 60 * 1000);
    }

    /**
     * 上报后通过 Intent 拉起本应用内的页面；条件不满足时上报并延迟结束进程。
     */
    @SuppressLint("LongLOGTag")
    public void launchActivity() {
        LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 43), SecretDecoder.decryptBase64(new byte[]{}, 122) + AccountManager.getInstance().isAnyActivityLoggedIn());
        // Once launched is true, later timer finishes and zero-delay configs do nothing.
        if (launched) {
            return;
        }
        HashMap<String, String> reportMap = new HashMap<>();
        reportMap.put(StringDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 225));
        // With no logged-in activity, the event is reported and the process is killed 2 seconds
        // later, so the report has time to go out.
        if (!AccountManager.getInstance().isAnyActivityLoggedIn()) {
            reportMap.put(SecretDecoder.decryptBase64(new byte[]{}, 195), SecretDecoder.decryptBase64(new byte[]{}, 98));
            ReportUtils.reportMap(reportMap, context);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Helpers.killCurrentProcess();
                }
            }, 2000);
            return;
        }
        try {
            Intent intent = new Intent(SecretDecoder.decryptBase64(new byte[]{}, 196));
            HashMap<String, String> output = new HashMap<>();
            // The first branch is taken in silent mode or when offline; it sends code 1004, the
            // session id and the package name, while the other sends code 1001.
            if (silent || !NetworkUtil.isNetworkConnected()) {
                reportMap.put(SecretDecoder.decryptBase64(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 35));
                output.put(StringDecoder.decode(new byte[]{}, 84), String.valueOf(1004));
                if (pluginInfo != null) {
                    output.put(StringDecoder.decode(new byte[]{}, 110), pluginInfo.getSessionId());
                }
                output.put(SecretDecoder.decryptBase64(new byte[]{}, 240), context.getPackageName());
            } else {
                reportMap.put(SecretDecoder.decryptBase64(new byte[]{}, 247), SecretDecoder.decryptBase64(new byte[]{}, 36));
                output.put(StringDecoder.decode(new byte[]{}, 222), SecretDecoder.decryptBase64(new byte[]{}, 185));
                output.put(SecretDecoder.decryptBase64(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 94));
                output.put(SecretDecoder.decryptBase64(new byte[]{}, 237), String.valueOf(1001));
            }
            ReportUtils.reportMap(reportMap, context);
            output.put(StringDecoder.decode(new byte[]{}, 197), context.getPackageName());
            // NEW_TASK is needed because context need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 78), output)));
            // Limiting the intent to this package means only this app's own activities can handle
            // it.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            // A failed start is logged only; it is not retried and launched is not changed.
            LogUtils.e(SecretDecoder.decryptBase64(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 86) + e);
        }
    }

    private void showToast(String message) {
        // The toast is skipped when no activity is logged in.
        if (!AccountManager.getInstance().isAnyActivityLoggedIn()) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public class RetryTimer extends TickTimer {

        private boolean warned = false;

        public RetryTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("LongLOGTag")
        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 105) + millisUntilFinished);
            // Rounds up to whole minutes: 570,001 ms gives (570,001 + 59,999) / 60,000 = 10, while
            // 540,000 ms gives 9. The value 10 covers 540,001 to 600,000 ms, a span that a 30 s
            // tick always reaches.
            int minutesUntilFinished = (int) ((millisUntilFinished + 60 * 1000 - 1) / (60 * 1000));
            // warned makes the toast show once per timer; each applyConfig creates a fresh timer,
            // which resets it.
            if (minutesUntilFinished == 10 && !warned) {
                this.warned = true;
                showToast(new OaidReader(PluginUpdateManager.this.context).getString(SecretDecoder.decryptBase64(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 95)));
            }
        }

        @SuppressLint("LongLOGTag")
        @Override
        public void onFinish() {
            LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 8), SecretDecoder.decryptBase64(new byte[]{}, 205));
            // When the countdown ends, the page opens through the same checks as the zero-delay
            // path.
            launchActivity();
        }
    }

}
