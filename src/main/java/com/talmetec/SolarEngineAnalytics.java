/*
 * Bridges the app's tracking layer to the SolarEngine SDK. init registers two LogEntry callbacks:
 * one runs SDK setup (preInit, then initSdk) when a message is empty or equals a fixed string, the
 * other forwards matching callback payloads to handleEvent. Events handled before SDK
 * initialization succeeds are queued in pendingEvents and replayed in onInitializationCompleted,
 * while each event is also reported to Analytics.tracker, with persisted MmkvStore flags
 * suppressing repeats. Attribution results go through processAttribution, which stores valid ad
 * identifiers and then either records the source and fires the static finish listener directly or
 * starts an AttributionFetcher network lookup.
 */
package com.talmetec;

import app.crypto.SecretDecoder;

import app.crypto.StringDecoder;

import app.events.SdkCore;

import app.metrics3.LogEntry;

import app.metrics3.TrackingListener;

import app.report2.MessageListener;

import app.report2.ResultCallback;

import app.task.TaskExecutor;

import app.util.DeviceInfo;

import app.util3.LogUtils;

import app.util3.MmkvStore;

import app.util3.StringConstants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.device.info.DeviceInfoUtil;
import com.reyun.solar.engine.OnAttributionListener;
import com.reyun.solar.engine.OnInitializationCallback;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import analytics.Analytics;

import app.callback.InitCallback;

import org.json.JSONObject;

public class SolarEngineAnalytics extends TrackingListener {

    public static final String TAG = null;
    /**
     * Set to true only when initialization reports code 0; handleEvent reads it to choose between
     * queueing and tracking directly.
     */
    public boolean initialized = false;
    /**
     * Events waiting for initialization, in arrival order; drained and cleared once initialization
     * succeeds, and never reassigned.
     */
    private List<String> pendingEvents = new ArrayList<>();
    /**
     * Static so the response handler and attribution callbacks can reach it through
     * getFinishListener; it may be null and every caller checks before use.
     */
    private static InitCallback finishListener;
    /**
     * Package-private so AttributionResponseHandler can call it; forwards to SdkCore.recordEvent
     * with 0 as the third argument.
     */
    void recordKeyValue(String key, String value) {
        SdkCore.getInstance().recordEvent(key,value, 0);
    }

    /**
     * One event name, matched case-insensitively, is handled specially: if a stored int is
     * non-zero the event is dropped before any queueing or reporting; otherwise the name is
     * replaced with another fixed name and an int of 1 is persisted.
     */
    private void handleEvent(String str) {
        if (str.equalsIgnoreCase(SecretDecoder.decryptBase64(new byte[]{}, 4))) {
            int value = MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 254), 0);
            if (value != 0) {
                // 本地已有标记，结束流程
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 213), SecretDecoder.decryptBase64(new byte[]{}, 225));
                return;
            }

            str = StringDecoder.decode(new byte[]{}, 41);
            MmkvStore.putInt(SecretDecoder.decryptBase64(new byte[]{}, 1), 1);
        }
        // 未初始化时先缓存事件
        if (!this.initialized) {
            if (this.pendingEvents != null) {
                this.pendingEvents.add(str);
            }
        } else {
            trackSolarEvent(str);
        }
        // Runs in both branches, so a queued event is still reported to Analytics.tracker
        // immediately, independent of SDK state.
        reportEvent(str);
    }

    /**
     * The fetcher constructor takes (value, key), so the arguments are swapped into that order
     * here; postImmediate runs the lookup on the TaskExecutor.
     */
    private void runInBackground(String key, String value) {
        TaskExecutor.getInstance().postImmediate(new SolarEngineAnalytics$AttributionFetcher(this, value, key));
    }

    /**
     * Null or empty input is false; otherwise a value with a fixed leading prefix is tested on the
     * text after its first character against one pattern, and any other value is tested whole
     * against a second pattern.
     */
    private boolean isValidValue(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.startsWith(SecretDecoder.decryptBase64(new byte[]{}, 225))) {
                if (str.substring(1, str.length()).matches(SecretDecoder.decryptBase64(new byte[]{}, 56))) {
                    return true;
                }
            } else if (str.matches(SecretDecoder.decryptBase64(new byte[]{}, 251))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Four fixed names are never reported; any other name is reported at most once, tracked by a
     * persisted boolean whose key is a fixed prefix plus the name.
     */
    private void reportEvent(String str) {
        String eventValue = str;
        // 判断事件名是否在指定列表中
        if (!StringDecoder.decode(new byte[]{}, 72).equals(str) &&
                !StringDecoder.decode(new byte[]{}, 227).equals(str) &&
                !StringDecoder.decode(new byte[]{}, 215).equals(str) &&
                !StringDecoder.decode(new byte[]{}, 221).equals(str)) {
            // 判断事件是否重复上报
            str = StringDecoder.decode(new byte[]{}, 163) + eventValue;
            // Example: the first report of event x stores true under prefix+x, so a second call
            // for x finds the flag, logs and returns without sending.
            if (MmkvStore.getBoolean(str, false)) {
                String str2 = eventValue + StringDecoder.decode(new byte[]{}, 250);

                LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 196), str2);
                return;
            }
            if (Analytics.tracker != null) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put(SecretDecoder.decryptBase64(new byte[]{}, 43), eventValue);
                // Alongside the event name, the payload carries four cached device values from
                // DeviceInfoUtil.
                String str2 = DeviceInfoUtil.getCachedSettingB();
                hashMap.put(StringDecoder.decode(new byte[]{}, 140), str2);
                str2 = DeviceInfoUtil.getCachedSettingA();
                hashMap.put(StringDecoder.decode(new byte[]{}, 232), str2);
                str2 = DeviceInfoUtil.getCachedDeviceToken();
                hashMap.put(StringDecoder.decode(new byte[]{}, 111), str2);
                str2 = DeviceInfoUtil.getCachedGuarded();
                hashMap.put(StringDecoder.decode(new byte[]{}, 153), str2);
                Analytics.tracker.event(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 83), hashMap);

                // 标记字段为已上报
                MmkvStore.putBoolean(str, true);
                return;
            }
            // With no tracker the flag stays unset, so a later call with a tracker present still
            // reports the event.
            return;
        }
        // 事件在指定列表中，跳过上报
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 183), SecretDecoder.decryptBase64(new byte[]{}, 65));
    }

    /**
     * Order matters: channel, debug mode and IMEI setting go into the config before initialize,
     * and the attribution listener must be attached to the config before it is passed to the SDK.
     */
    private void initSdk(Context ctx, String appKey) {
        // 获取渠道标识并设置
        String channel = DeviceInfoUtil.getCachedSubscriberIdInfo();
        SolarEngineManager.getInstance().setChannel(channel);
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 233) + channel);
        // 是否开启调试模式
        boolean demo = DeviceInfoUtil.getStoredFlag() == 1;
        // 获取设备品牌
        String brand = getDeviceBrand();
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 100) + brand);
        // getDeviceBrand lower-cases the brand, so the substring test can only match lower-case
        // text; a match turns IMEI collection off.
        boolean isImeiEnabled = true;
        if (brand.contains(SecretDecoder.decryptBase64(new byte[]{}, 49))) {
            isImeiEnabled = false;
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 79), SecretDecoder.decryptBase64(new byte[]{}, 52) + brand + StringDecoder.decode(new byte[]{}, 197));
        }
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 172), SecretDecoder.decryptBase64(new byte[]{}, 158) + demo);
        // 创建 SolarEngine配置实例
        SolarEngineConfig solarEngineConfig = new SolarEngineConfig.Builder()
                .logEnabled()
                .enable2GReporting(true)
                .isImeiEnabled(isImeiEnabled)
                .isDebugModel(demo)
                .build();

        // 本地标记为 false 时才设置归因监听器
        boolean attributionStatus = MmkvStore.getBoolean(StringDecoder.decode(new byte[]{}, 79), false);
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 118) + attributionStatus);
        // When the stored flag is true no attribution listener is attached, so the finish listener
        // is called here right away instead of from an attribution callback.
        if (!attributionStatus) {
            // 接收归因结果监听
            solarEngineConfig.setOnAttributionListener(new OnAttributionListener() {
                @Override
                public void onAttributionFail(int errorCode) {
                    LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 200) + errorCode);
                    JSONObject attribution = SolarEngineManager.getInstance().getAttribution();
                    LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 162) + attribution);
                    if (attribution != null) {
                        processAttribution(attribution);
                        return;
                    }
                    if (SolarEngineAnalytics.getFinishListener() != null) {
                        // 回调
                        SolarEngineAnalytics.getFinishListener().onFinish();
                    }
                }
                @Override
                public void onAttributionSuccess(JSONObject jsonObj) {
                    LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 250) + jsonObj);

                    processAttribution(jsonObj);
                }
            });
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 189), SecretDecoder.decryptBase64(new byte[]{}, 188));
        } else if (finishListener != null) {
            finishListener.onFinish();
        }

        SolarEngineManager.getInstance().initialize(ctx, appKey, solarEngineConfig, new OnInitializationCallback() {

            @Override
            public void onInitializationCompleted(int i) {
                // Only code 0 is treated as success; any other code leaves initialized false, so
                // later events keep queueing.
                if (i == 0) {
                    // Goes through reportEvent, so this fixed event is also subject to the
                    // once-only flag.
                    reportEvent(SecretDecoder.decryptBase64(new byte[]{}, 255));
                    // Set before the queue is drained, so events handled afterwards go straight to
                    // trackSolarEvent instead of into the list being replayed.
                    initialized = true;
                    LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 198) + i + StringDecoder.decode(new byte[]{}, 82) + SolarEngineManager.getInstance().getDistinctId());
                    // 初始化完成后，处理之前的事件
                    if (pendingEvents != null && pendingEvents.size() > 0) {
                        Iterator iterator = pendingEvents.iterator();
                        while (iterator.hasNext()) {
                            // Replays queued events in the order they were added.
                            trackSolarEvent((String) iterator.next());
                        }
                        pendingEvents.clear();
                    }
                } else LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 166) + i);
            }
        });
    }

    /**
     * Two fixed names map to the SDK's register and purchase calls with fixed arguments (purchase
     * amount 1.0, counts 1); any other name becomes a custom event. Throwables are caught per
     * call, so one failure cannot stop the replay loop.
     */
    private void trackSolarEvent(String key) {
        // 上报事件
        String tag = SecretDecoder.decryptBase64(new byte[]{}, 83);
        try {
            LogUtils.logWithStack(tag, StringDecoder.decode(new byte[]{}, 117) + key);
            if (key.equalsIgnoreCase(SecretDecoder.decryptBase64(new byte[]{}, 194))) {
                SolarEngineManager.getInstance().trackAppRegister(new SERegisterEventModel(StringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 64), null));
            } else if (key.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 19))) {
                SolarEngineManager.getInstance().trackPurchase(new SEPurchaseEventModel("", 1.0d, SecretDecoder.decryptBase64(new byte[]{}, 127), "", "", "", 1, 1, "", null));
            } else {
                SolarEngineManager.getInstance().track(new SECustomEventModel(key, null, null));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses BRAND, falls back to MANUFACTURER, then to an empty string, and lower-cases the result,
     * so it never returns null.
     */
    private static String getDeviceBrand() {
        String str = Build.BRAND;
        if (TextUtils.isEmpty(str)) {
            str = Build.MANUFACTURER;
        }
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        str = str.toLowerCase();
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 195), SecretDecoder.decryptBase64(new byte[]{}, 176) + str);
        return str;
    }

    private void processAttribution(JSONObject data) {
        String tag = SecretDecoder.decryptBase64(new byte[]{}, 13);
        try {
            LogUtils.logWithStack(tag, SecretDecoder.decryptBase64(new byte[]{}, 129) + data.toString());
            // Sent first, so the raw attribution JSON is reported even if a later step throws.
            reportAttribution(data);
            // optString yields an empty string for missing fields, so none of these values is
            // null.
            String mediaSource = data.optString(StringDecoder.decode(new byte[]{}, 216));
            String campaignId = data.optString(SecretDecoder.decryptBase64(new byte[]{}, 99));
            String adgroupId = data.optString(StringDecoder.decode(new byte[]{}, 200));
            String creativeId = data.optString(StringDecoder.decode(new byte[]{}, 172));
            String sourceKey = data.optString(StringDecoder.decode(new byte[]{}, 68));
            // A fixed source value is replaced by another fixed value before it is stored or
            // compared.
            if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 188), sourceKey)) {
                sourceKey = StringDecoder.decode(new byte[]{}, 233);
            }
            // Only ids that pass isValidValue are persisted; an invalid id leaves any previously
            // stored value untouched.
            if (isValidValue(adgroupId)) {
                MmkvStore.putString(StringConstants.adgroupIdKey, adgroupId);
            }
            if (isValidValue(creativeId)) {
                MmkvStore.putString(StringConstants.creativeIdKey, creativeId);
            }
            if (isValidValue(campaignId)) {
                MmkvStore.putString(StringConstants.campaignIdKey, campaignId);
            }
            // Written for every attribution that reaches this point, before the branch below is
            // chosen.
            MmkvStore.putInt(SecretDecoder.decryptBase64(new byte[]{}, 5), 1);
            String lowerSource = sourceKey.toLowerCase();
            String fingerprint = DeviceInfoUtil.getCachedFingerprint();
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 41) + lowerSource + StringDecoder.decode(new byte[]{}, 235) + fingerprint + SecretDecoder.decryptBase64(new byte[]{}, 53) + mediaSource);
            // The direct path is taken unless all three hold: the lower-cased source contains the
            // marker, the cached fingerprint is empty and mediaSource is empty. Example: a source
            // containing the marker with empty fingerprint and empty mediaSource skips this block
            // and runs the network lookup.
            if (!lowerSource.contains(SecretDecoder.decryptBase64(new byte[]{}, 121)) || !TextUtils.isEmpty(fingerprint) || !TextUtils.isEmpty(mediaSource)) {
                LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 29));
                // Records the original-case sourceKey, not the lower-cased copy used in the test.
                SdkCore.getInstance().recordEvent(sourceKey, mediaSource, 0);
                if (finishListener != null) {
                    finishListener.onFinish();
                    LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 237), SecretDecoder.decryptBase64(new byte[]{}, 202));
                }
                MmkvStore.putBoolean(SecretDecoder.decryptBase64(new byte[]{}, 252), true);
                return;
            }
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 138), SecretDecoder.decryptBase64(new byte[]{}, 220));
            // campaignId becomes the value encoded into the lookup URL, and sourceKey is the key
            // the lookup result is recorded under.
            runInBackground(sourceKey, campaignId);
        } catch (Throwable th) {
            // A throwable here is only logged; the finish listener is not called on this path.
            th.printStackTrace();
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 225), SecretDecoder.decryptBase64(new byte[]{}, 105) + th);
        }
    }

    /**
     * Sends the whole attribution JSON as one string field plus a fixed type field; nothing is
     * sent when Analytics.tracker is null.
     */
    private void reportAttribution(JSONObject data) {
        if (Analytics.tracker != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            String jsonString = data.toString();
            hashMap.put(StringDecoder.decode(new byte[]{}, 233), jsonString);
            hashMap.put(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 189));
            Analytics.tracker.event(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 83), hashMap);
        }
    }

    public static void setFinishListener(InitCallback finishListener) {
        SolarEngineAnalytics.finishListener = finishListener;
    }

    public static InitCallback getFinishListener() {
        return SolarEngineAnalytics.finishListener;
    }

    /**
     * The event, pay and lifecycle overrides are all empty; this class reacts only to the LogEntry
     * callbacks registered in init.
     */
    @Override
    public void event(Context ctx, String str) {
    }
    @Override
    public void event(Context ctx, String str, String str1) {
    }
    @Override
    public void event(Context ctx, String str, HashMap<String, String> hashMap) {
    }
    @Override
    public void pay(double d2, double d3, int vCount) {
    }
    @Override
    public void pay(double price, String str1, int amount, double price2, int num) {
    }
    @Override
    public void onCreate(Activity act) {
    }
    @Override
    public void onDestroy(Activity activity) {
    }
    @Override
    public void onPause(Activity act) {
    }
    @Override
    public void onResume(Activity act) {
    }
    @Override
    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
    }

    @Override
    public boolean init(Context ctx) {
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 159), SecretDecoder.decryptBase64(new byte[]{}, 95));
        DeviceInfoUtil.putExtraInfo(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 67));
        LogEntry.getInstance().addListener(new MessageListener(){
            @Override
            public void onMessage(String str) {
                LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 156), SecretDecoder.decryptBase64(new byte[]{}, 205) + str);
                // A null or empty message also triggers setup, since TextUtils.isEmpty covers
                // both.
                if (TextUtils.isEmpty(str) || TextUtils.equals(StringDecoder.decode(new byte[]{}, 85), str)) {
                    // The app key comes from manifest meta-data, and the same value is passed to
                    // both preInit and initSdk.
                    String value = DeviceInfo.getMetaDataValue(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 107));
                    SolarEngineManager.getInstance().preInit(ctx, value);
                    LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 52), SecretDecoder.decryptBase64(new byte[]{}, 30) + value);
                    initSdk(ctx, value);
                }
            }
        });
        LogEntry.getInstance().subscribe(SecretDecoder.decryptBase64(new byte[]{}, 159), new ResultCallback() {
            @Override
            public void onCallBack(String str, String str2) {
                LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 236) + str + StringDecoder.decode(new byte[]{}, 198) + str2);
                // Only callbacks whose first argument equals a fixed string are forwarded, and
                // just the second argument reaches handleEvent.
                if (str.equals(StringDecoder.decode(new byte[]{}, 222))) {
                    SolarEngineAnalytics.this.handleEvent(str2);
                }
            }
        });
        return true;
    }
}
