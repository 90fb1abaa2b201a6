/*
 * Sends SDK reports through ReportHelper and a payment report through DataLoader. reportEvent
 * turns an event id and a list of values into numbered parameters. reportMap then looks up the
 * plugin registered for the app's package to fill the source fields before calling reportMapFull.
 * reportPayment posts device and order fields to SdkConfig.PAY_REPORT_URL, parses the JSON reply
 * into a DataResult, and calls reportState, which sends the outcome as another event through
 * reportEvent. The reporting chain ends in ReportHelper.report.
 */
package com.vivo.unionsdk.report;

import app.crypto.StringDecoder;
import crypto.TextDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.sdkplugin.model.PluginInfo;
import com.vivo.sdkplugin.model.PluginRegistry;
import com.vivo.unionsdk.SdkConfig;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.network.RequestError;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {

    /**
     * Ignores its arguments and sends no report.
     */
    public static void reportNoop(Context context, String key) {
    }

    /**
     * 联网请求上报，fail 必须传 String
     */
    public static void reportState(Context context, boolean success, String failMsg) {
        buildAndReport(context, success, failMsg);
    }

    /**
     * Reads the app version name and picks one of two result strings by success. It reports these,
     * with failMsg and the connection type, as four numbered values of one event. Any exception
     * raised inside the try, such as from a null context, is swallowed.
     */
    private static void buildAndReport(Context context, boolean success, String failMsg) {
        String eventName = StringDecoder.decode(new byte[]{}, 202);
        try {
            String versionName = Helpers.getAppVersionName(context, context.getPackageName());
            String result;
            if (success) {
                result = TextDecoder.decode(new byte[]{}, 71);
            } else {
                result = StringDecoder.decode(new byte[]{}, 69);
            }
            ReportUtils.reportEvent(context, eventName, versionName, result, failMsg,
                    NetworkUnit.getConnectionType(context));
        } catch (Exception e) {
            // failures while reporting are ignored
        }
    }

    /**
     * Ignores its context and clears every WebView cookie through CookieHelper.
     */
    public static void clearCookies(Context c) {
        CookieHelper.clearCookies();
    }

    /**
     * Returns without reporting when id is empty or context is null. Values are numbered from 1,
     * so reportEvent(ctx, id, a, b) sends the id entry plus the decoded prefix followed by 1
     * mapped to a and the prefix followed by 2 mapped to b. With no values, only the id is sent.
     */
    public static void reportEvent(Context context, String id, String... values) {
        if (TextUtils.isEmpty(id) || context == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 44), id);
        for (int i = 1; i <= values.length; i++) {
            params.put(StringDecoder.decode(new byte[]{}, 15) + i, values[i - 1]);
        }
        ReportUtils.reportMap(params, context);
    }

    /**
     * When a plugin is registered for this package, its resolved key and plugin id become the
     * source fields; otherwise both are passed as null. The app type comes from UnionSdkManager
     * and the flag is fixed to true.
     */
    public static void reportMap(HashMap<String, String> params, Context context) {
        String pkg = context.getPackageName();
        String source = null;
        String srcId = null;
        PluginInfo info = PluginRegistry.getInstance().getPluginByPackage(pkg);
        if (info != null) {
            source = info.resolveKey();
            srcId = info.getPluginId();
        }
        ReportUtils.reportMapFull(params, context,
                UnionSdkManager.getAppTypeFor(context, pkg), pkg,
                source, srcId, true);
    }

    /**
     * Forwards to reportMapWithFlag with the flag fixed to true.
     */
    public static void reportMapWithIndex(HashMap<String, String> params, Context context, int index, String source, String srcId) {
        ReportUtils.reportMapWithFlag(params, context, index, source, srcId, true);
    }

    public static void reportMapWithExtra(HashMap<String, String> params, Context context, int appType, String pkg, String source, String extra) {
        ReportUtils.reportMapFull(params, context, appType, pkg, source, extra, true);
    }

    /**
     * source and srcId fill the fourth and fifth arguments of ReportHelper.report, the positions
     * where reportMapFull passes pkg and source. The last string argument is null.
     */
    public static void reportMapWithFlag(HashMap<String, String> params, Context context, int index, String source, String srcId, boolean debug) {
        ReportHelper.report(params, context, index, source, srcId, null, debug);
    }

    public static void reportMapFull(HashMap<String, String> params, Context context, int index, String pkg, String source, String extra, boolean debug) {
        ReportHelper.report(params, context, index, pkg, source, extra, debug);
    }

    /**
     * Collects device ids, the model, a fixed value for one field, the app id and the channel id.
     * Transaction and CP order numbers are added only when they are non-empty. Both DataLoader
     * callbacks report the outcome through reportState.
     */
    public static void reportPayment(final Context context, VivoPayInfo info) {
        final HashMap<String, String> params = new HashMap<>();
        ReportHelper.addDeviceIds(params, context);
        String model = Device.getProductName();
        params.put(StringDecoder.decode(new byte[]{}, 224), model);
        params.put(TextDecoder.decode(new byte[]{}, 78), TextDecoder.decode(new byte[]{}, 128));
        String appId = info.getAppId();
        params.put(TextDecoder.decode(new byte[]{}, 113), appId);
        if (!TextUtils.isEmpty(info.getTransNo())) {
            String transNo = info.getTransNo();
            params.put(TextDecoder.decode(new byte[]{}, 47), transNo);
        }
        if (!TextUtils.isEmpty(info.getCpOrderNo())) {
            String cpOrderNo = info.getCpOrderNo();
            params.put(StringDecoder.decode(new byte[]{}, 251), cpOrderNo);
        }
        String channel = ChannelInfoManager.getInstance().getChannelId();
        params.put(StringDecoder.decode(new byte[]{}, 47), channel);
        params.put(StringDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 182));

        DataLoader.load(SdkConfig.PAY_REPORT_URL, params, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // Only a parsed result with code 200 counts as success, and the success report
                // carries the channel id in the message slot. A null result is reported as a
                // failure with an empty message.
                if (result != null && result.getCode() == 200) {
                    reportState(context, true, ChannelInfoManager.getInstance().getChannelId());
                } else {
                    String err = result == null ? "" : (String) result.getMessage();
                    reportState(context, false, err);
                }
            }

            @Override
            public void onDataLoadFailed(RequestError error) {
                reportState(context, false, error.getErrorMessage());
            }
        }, new DataParser() {
            @Override
            public DataResult parseData(JSONObject jSONObject) throws JSONException {
                // A null JSON object yields a null DataResult, which the success callback then
                // treats as a failure. Message and code are set only when their keys are present;
                // otherwise DataResult keeps its defaults.
                if (jSONObject != null) {
                    DataResult dataResult = new DataResult();
                    if (jSONObject.has(StringDecoder.decode(new byte[]{}, 75))) {
                        dataResult.setMessage(jSONObject.getString(TextDecoder.decode(new byte[]{}, 68)));
                    }
                    if (jSONObject.has(StringDecoder.decode(new byte[]{}, 188))) {
                        dataResult.setCode(jSONObject.getInt(TextDecoder.decode(new byte[]{}, 151)));
                    }
                    return dataResult;
                }
                return null;
            }
        });
    }

}
