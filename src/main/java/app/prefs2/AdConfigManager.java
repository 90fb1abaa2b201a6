/*
 * Runs a one-time remote configuration fetch. requestConfig first checks a stored boolean. If it
 * is unset, requestConfig asks Analytics for a result string, stores it, and uses it as a path
 * appended to a base URL from app.config4.AdConfigManager. fetchData sends the GET on the
 * TaskExecutor and retries non-200 responses. A successful JSON reply goes through handleConfig,
 * which stores the content, records and reports an event, and sets flags in MmkvStore. Completion
 * is reported through the optional InitCallback.
 */
package app.prefs2;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import analytics.Analytics;

import android.text.TextUtils;

import com.device.info.DeviceInfoUtil;
import com.sdk.analytics.manager.AnalyticsManager;

import java.util.HashMap;

import app.callback.InitCallback;

import app.util3.LogUtils;
import app.util3.MmkvStore;

import app.events.SdkCore;

import app.http.HttpClientManager;
import app.http.HttpResult;

import app.task.TaskExecutor;

import org.json.JSONObject;

import app.callback.ResultCallback;

public class AdConfigManager {
    /**
     * Created lazily by getInstance on first use.
     */
    public static AdConfigManager instance;

    /**
     * Can be null; every call site checks it before calling onFinish, so set it before start to
     * receive completion.
     */
    public InitCallback callback;

    public static AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    public void setCallback(InitCallback callback) {
        this.callback = callback;
    }

    public void start() {
        requestConfig();
        LogUtils.logWithStack(StringDecoder.decryptBase64(new byte[]{}, 136), SecretDecoder.decryptBase64(new byte[]{}, 97));
    }

    public final void requestConfig() {
        // When the stored flag is set, no request is made and onFinish runs at once on the
        // caller's thread.
        if (isCached()) {
            LogUtils.logWithStack(StringDecoder.decryptBase64(new byte[]{}, 246), SecretDecoder.decryptBase64(new byte[]{}, 5));
            if (callback != null) {
                callback.onFinish();
            }
        } else {
            Analytics.INSTANCE.dispatch(new ResultCallback() {
                @Override
                public void onResult(String result) {
                    // The result is stored before the emptiness check, so an empty result also
                    // overwrites the stored value.
                    MmkvStore.putString(SecretDecoder.decryptBase64(new byte[]{}, 55), result);

                    String msg = StringDecoder.decryptBase64(new byte[]{}, 193) + result;
                    LogUtils.logWithStack(StringDecoder.decryptBase64(new byte[]{}, 176), msg);

                    if (!TextUtils.isEmpty(result)) {
                        startFetch(AdConfigManager.this, result);
                    } else {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                }
            });
        }
    }

    /**
     * Defaults to false, so a fresh store always takes the request path.
     */
    public final boolean isCached() {
        return MmkvStore.getBoolean(StringDecoder.decryptBase64(new byte[]{}, 109), false);
    }

    public final void fetchData(final String path){
        TaskExecutor.getInstance().postImmediate(new Runnable() {
            @Override
            public void run() {
                // Allows up to four attempts; each non-200 response costs one attempt and a 2000
                // ms sleep, so four failures add about 8 seconds before giving up.
                int retryCount = 4;

                while (retryCount > 0) {
                    try {
                        String url;
                        // The base URL comes from a different class with the same simple name in
                        // app.config4; path is appended with no separator added.
                        url = app.config4.AdConfigManager.getInstance().getConfigValue(SecretDecoder.decryptBase64(new byte[]{}, 120), StringDecoder.decryptBase64(new byte[]{}, 84));
                        url += path;

                        HttpResult result = HttpClientManager.getInstance().get(url, null, null);

                        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 163), StringDecoder.decryptBase64(new byte[]{}, 234) + url);


                        // Only HTTP 200 counts as success, and it ends the loop whether or not the
                        // body is acted on.
                        if (result.code == 200) {
                            String response = result.getBodyString();
                            LogUtils.logWithStack(StringDecoder.decryptBase64(new byte[]{}, 236), StringDecoder.decryptBase64(new byte[]{}, 194) + response);

                            if (response != null) {
                                JSONObject json = new JSONObject(response);
                                // optInt returns 0 for a missing key, so a reply without this
                                // field takes the success branch.
                                int code = json.optInt(StringDecoder.decryptBase64(new byte[]{}, 125));

                                String data = json.optString(SecretDecoder.decryptBase64(new byte[]{}, 76));
                                if (code == 0) {
                                    dispatchConfig(AdConfigManager.this, data);
                                } else {
                                    // For a non-zero code, the data string is sent as an analytics
                                    // event instead of being applied.
                                    AnalyticsManager.getInstance().event(SdkCore.getInstance().getContext(), StringDecoder.decryptBase64(new byte[]{}, 120), data);
                                }

                                if (callback != null) {
                                    callback.onFinish();
                                }
                            }
                            break;
                        } else {
                            --retryCount;
                            Thread.sleep(2000);
                            LogUtils.logWithStack(StringDecoder.decryptBase64(new byte[]{}, 15), StringDecoder.decryptBase64(new byte[]{}, 252));
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                        if (callback != null) {
                            callback.onFinish();
                        }
                        break;
                    }
                }

                // retryCount reaches 0 only after four non-200 responses; success and exceptions
                // break with a count above 0, so this fires only when retries are exhausted.
                if (retryCount == 0 && callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public final void handleConfig(String content) {
        try {
            // Every step sits in one try block, so a parse failure stores nothing, and the final
            // boolean is written only if all earlier steps succeed.
            JSONObject json = new JSONObject(content);

            // optString yields an empty string for missing keys, so absent fields are passed on as
            // "" rather than null.
            String appId = json.optString(StringDecoder.decryptBase64(new byte[]{}, 76));
            String userId = json.optString(SecretDecoder.decryptBase64(new byte[]{}, 214));
            String campaignId = json.optString(StringDecoder.decryptBase64(new byte[]{}, 117));
            String gpKey = json.optString(StringDecoder.decryptBase64(new byte[]{}, 178));
            String refCode = json.optString(SecretDecoder.decryptBase64(new byte[]{}, 252));

            MmkvStore.putInt(SecretDecoder.decryptBase64(new byte[]{}, 107), 1);

            SdkCore.getInstance().recordEvent(gpKey, appId, 0);

            // 缓存完整数据
            MmkvStore.getMMKV().putString(StringDecoder.decryptBase64(new byte[]{}, 184), content);

            reportEvent(appId, userId, campaignId, gpKey, refCode);

            MmkvStore.putBoolean(StringDecoder.decryptBase64(new byte[]{}, 66), true);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void reportEvent(String appId, String userId, String campaignId, String gpKey, String refCode) {
        try {
            // The five values from handleConfig are sent as one analytics event map, and failures
            // are only printed.
            HashMap<String, String> params = new HashMap<>();
            params.put(SecretDecoder.decryptBase64(new byte[]{}, 65), appId);
            params.put(StringDecoder.decryptBase64(new byte[]{}, 106), userId);
            params.put(StringDecoder.decryptBase64(new byte[]{}, 178), campaignId);
            params.put(StringDecoder.decryptBase64(new byte[]{}, 3), gpKey);
            params.put(StringDecoder.decryptBase64(new byte[]{}, 214), refCode);

            AnalyticsManager.getInstance().event(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 118), params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Static forwarder that applies content through handleConfig on the given manager.
     */
    public static void dispatchConfig(AdConfigManager manager, String content) {
        manager.handleConfig(content);
    }

    /**
     * Static forwarder used from the Analytics callback to start fetchData on the outer instance.
     */
    public static void startFetch(AdConfigManager manager, final String path) {
        manager.fetchData(path);
    }

    /**
     * Returns the manager's callback field, which can be null.
     */
    public static InitCallback getCallback(AdConfigManager manager) {
        return manager.callback;
    }
}
