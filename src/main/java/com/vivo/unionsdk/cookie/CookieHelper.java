/*
 * Reads the WebView cookies for a URL, builds a map of device identifiers, model, elapsed time and
 * a signature, and writes that map back as cookies through the shared CookieManager.
 * refreshCookies pulls two values out of the existing cookie string and hands them to
 * buildCookieMap. buildCookieMap fills the map through putDeviceIds and calls UrlParamSigner last,
 * so the signer receives every field put before it. reportWebStats reuses refreshCookies, or
 * buildCookieMap when the refresh fails, and adds app and OS fields for a second cookie URL.
 * getOrderState and parsePluginInfo read fields through parseCookie, and all cookie reads and
 * writes go through getCookie2 and setCookies.
 */
package com.vivo.unionsdk.cookie;

import com.vivo.unionsdk.open.MiitIds;
import app.util3.DeviceUtils;
import app.crypto.StringDecoder;
import crypto.TextDecoder;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.model.PluginInfo;
import com.vivo.unionsdk.SdkConfig;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.OaidInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.OrderState;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods, and every call uses the process-wide CookieManager, so cookies
 * written here are shared by every WebView in the app.
 */
public class CookieHelper {

    /**
     * Returns false without writing anything when context is null, the URL fails UrlHostChecker,
     * or no cookie is stored for it. Otherwise it writes the rebuilt map and returns true.
     */
    public static boolean refreshCookies(Context context, String url) {
        if (context == null ||
                !UrlHostChecker.isAllowedUrl(url)) return false;
        String cookies = getCookie2(url);
        if (TextUtils.isEmpty(cookies)) {
            return false;
        }
        String firstValue = "";
        String secondValue = "";
        // The cookie string is split into pairs and each pair into name and value. A pair that
        // does not split into exactly two parts is skipped, so a value that never matches stays an
        // empty string.
        String[] keyPairs = cookies.split(TextDecoder.decode(new byte[]{}, 246));
        for (String keyPair : keyPairs) {
            if (TextUtils.isEmpty(keyPair)) continue;
            String[] kv = keyPair.split(TextDecoder.decode(new byte[]{}, 144));
            if (kv.length == 2) {
                // Names are trimmed before comparing but values are kept as they are. When a name
                // appears twice, the later pair wins.
                if (TextUtils.equals(kv[0].trim(), TextDecoder.decode(new byte[]{}, 162))) {
                    firstValue = kv[1];
                } else if (TextUtils.equals(kv[0].trim(), TextDecoder.decode(new byte[]{}, 46))) {
                    secondValue = kv[1];
                }
            }
        }

        // When the URL contains the decoded marker, cookies are written to a fixed URL from
        // StringDecoder instead of the one requested.
        if (url.contains(TextDecoder.decode(new byte[]{}, 27))) {
            url = StringDecoder.decode(new byte[]{}, 37);
        }
        // The two extracted values are passed on so they are encoded and signed together with the
        // device fields.
        HashMap<String, String> map = buildCookieMap(context, firstValue, secondValue);
        setCookies(url, map);
        return true;
    }

    /**
     * Exits silently on a null context or a disallowed URL. The stats fields below are written to
     * a fixed cookie URL, not to the URL passed in.
     */
    public static void reportWebStats(Context context, String url) {
        if (context == null ||
                !UrlHostChecker.isAllowedUrl(url)) return;
        HashMap<String, String> map = new HashMap<>();
        // A successful refresh has already written the signed map to url, so map stays empty and
        // only the stats fields go out here. On failure, the signed map is built with null values
        // and sent with the stats to the fixed URL.
        boolean refreshed = CookieHelper.refreshCookies(context, url);
        if (!refreshed) {
            map = buildCookieMap(context, null, null);
        }
        String sdkInt = String.valueOf(android.os.Build.VERSION.SDK_INT);
        map.put(TextDecoder.decode(new byte[]{}, 79), sdkInt);
        String androidVersion = android.os.Build.VERSION.RELEASE;
        map.put(StringDecoder.decode(new byte[]{}, 163), androidVersion);
        String packageName = context.getPackageName();
        map.put(TextDecoder.decode(new byte[]{}, 220), packageName);
        // The query value is copied only when the URL contains the marker and its parsed query map
        // holds the checked key. Otherwise no entry for it is written.
        if (!TextUtils.isEmpty(url) && url.contains(TextDecoder.decode(new byte[]{}, 239))) {
            Map<String, String> queryMap = UrlHelpers.getUriQueryMap(url);
            if (queryMap != null && queryMap.containsKey(TextDecoder.decode(new byte[]{}, 84))) {
                String queryValue = queryMap.get(TextDecoder.decode(new byte[]{}, 222));
                map.put(StringDecoder.decode(new byte[]{}, 194), queryValue);
            }
        }
        String zero = String.valueOf(0);
        map.put(TextDecoder.decode(new byte[]{}, 146), zero);
        String packageVersion = Helpers.formatPackageVersion(context);
        map.put(TextDecoder.decode(new byte[]{}, 192), packageVersion);
        String channelId = ChannelInfoManager.getInstance().getChannelId();
        map.put(TextDecoder.decode(new byte[]{}, 78), channelId);
        // Picks one of two decoded flag strings depending on Helpers.isVivoMobile.
        String vivoFlag = Helpers.isVivoMobile() ? StringDecoder.decode(new byte[]{}, 60) : TextDecoder.decode(new byte[]{}, 139);
        map.put(TextDecoder.decode(new byte[]{}, 27), vivoFlag);
        String constantValue = StringDecoder.decode(new byte[]{}, 200);
        map.put(TextDecoder.decode(new byte[]{}, 129), constantValue);
        String cookieUrl = TextDecoder.decode(new byte[]{}, 54);
        setCookies(cookieUrl, map);
    }

    /**
     * A missing cookie field comes through as null. An empty or absent cookie string gives three
     * nulls, because parseCookie then returns an empty map.
     */
    public static OrderState getOrderState(String url) {
        Map<String, String> cookies = parseCookie(url);
        String firstValue = cookies.get(TextDecoder.decode(new byte[]{}, 38));
        String secondValue = cookies.get(TextDecoder.decode(new byte[]{}, 121));
        String thirdValue = cookies.get(StringDecoder.decode(new byte[]{}, 239));
        return new OrderState(firstValue, secondValue, thirdValue);
    }

    /**
     * Builds a PluginInfo from five cookie fields and logs four of them first. Any field that is
     * missing is null.
     */
    public static PluginInfo parsePluginInfo(String url) {
        Map<String, String> map = parseCookie(url);
        String name = map.get(TextDecoder.decode(new byte[]{}, 241));
        String desc = map.get(TextDecoder.decode(new byte[]{}, 182));
        String id = map.get(TextDecoder.decode(new byte[]{}, 146));
        String openUrl = map.get(StringDecoder.decode(new byte[]{}, 50));
        String packageName = map.get(TextDecoder.decode(new byte[]{}, 127));
        String log = StringDecoder.decode(new byte[]{}, 97) + id + TextDecoder.decode(new byte[]{}, 109) + desc + TextDecoder.decode(new byte[]{}, 149) + openUrl + TextDecoder.decode(new byte[]{}, 203) + name;

        LogUtils.d(TextDecoder.decode(new byte[]{}, 131), log);
        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.setFallbackUrl(openUrl);
        pluginInfo.setPluginId(id);
        pluginInfo.setDescription(desc);
        pluginInfo.setAppName(name);
        // The package name is set only when it differs from the plugin id. TextUtils.equals treats
        // two nulls as equal, so when both are absent the package name stays unset.
        if (!TextUtils.equals(packageName, id)) {
            pluginInfo.setPackageName(packageName);
        }
        return pluginInfo;
    }

    /**
     * Order matters. Device ids, model, the two caller values and the elapsed time are each passed
     * through SdkConfig.encode and put into the map first. The whole map then goes to
     * UrlParamSigner.buildSignedParams, and its result is stored under one more key. Fields added
     * after this call, as in reportWebStats, were not in the map the signer received.
     */
    private static HashMap<String, String> buildCookieMap(Context context, String firstValue, String secondValue) {
        HashMap<String, String> map = new HashMap<>();
        putDeviceIds(map, context);
        String model = SdkConfig.encode(Device.getProductName());
        map.put(StringDecoder.decode(new byte[]{}, 239), model);
        secondValue = SdkConfig.encode(secondValue);
        map.put(TextDecoder.decode(new byte[]{}, 178), secondValue);
        firstValue = SdkConfig.encode(firstValue);
        map.put(TextDecoder.decode(new byte[]{}, 92), firstValue);
        // elapsedRealtime counts milliseconds since boot, so this timestamp is relative to boot
        // rather than wall-clock time.
        String currTime = String.valueOf(SystemClock.elapsedRealtime());
        currTime = SdkConfig.encode(currTime);
        map.put(TextDecoder.decode(new byte[]{}, 60), currTime);
        String signParam = UrlParamSigner.buildSignedParams(context, map);
        map.put(TextDecoder.decode(new byte[]{}, 164), signParam);
        return map;
    }

    /**
     * Returns a new map, possibly empty, and never null. Pairs that do not split into exactly two
     * parts are dropped, names are trimmed, and a repeated name keeps its last value.
     */
    private static Map<String, String> parseCookie(String url) {
        String cookieS = getCookie2(url);
        Map<String, String> cookies = new HashMap<>();
        if (TextUtils.isEmpty(cookieS)) return cookies;
        String[] cs = cookieS.split(StringDecoder.decode(new byte[]{}, 19));
        for (String c : cs) {
            if (TextUtils.isEmpty(c)) continue;
            String[] kv = c.split(TextDecoder.decode(new byte[]{}, 254));
            if (kv.length == 2) {
                cookies.put(kv[0].trim(), kv[1]);
            }
        }
        return cookies;
    }

    /**
     * Identifier fields are added only on API 28 and above. Below that, no OAID or VAID keys are
     * put at all.
     */
    private static void putDeviceIds(HashMap<String, String> map, Context context) {
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            IdInfo info = MiitIds.getDeviceAvalidIds(context);
            // When the id provider returns a result, the OAID entry is filled only if that result
            // is an OaidInfo, while the VAID is read from any IdInfo. With no result, both entries
            // are put as empty strings.
            if (info != null) {
                if (info instanceof OaidInfo) {
                    String idValue = SdkConfig.encode(((OaidInfo) info).getOaid());
                    map.put(TextDecoder.decode(new byte[]{}, 211), idValue);
                } else {
                    map.put(StringDecoder.decode(new byte[]{}, 153), "");
                }
                String vaid = SdkConfig.encode(info.getVaid());
                map.put(StringDecoder.decode(new byte[]{}, 44), vaid);
            } else {
                map.put(TextDecoder.decode(new byte[]{}, 132), "");
                map.put(StringDecoder.decode(new byte[]{}, 238), "");
            }
        }
        // IMEI is added only when a boolean in the default SharedPreferences is true and the
        // device runs below Android Q. The boolean defaults to false when it is missing.
        if (context != null) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            boolean option = pref.getBoolean(StringDecoder.decode(new byte[]{}, 154), false);
            if (option && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                String imei = DeviceUtils.getImei(context);
                imei = SdkConfig.encode(imei);
                map.put(StringDecoder.decode(new byte[]{}, 134), imei);
            }
        }
    }

    /**
     * Does nothing for a null URL or a null or empty map. Each entry becomes its own setCookie
     * call, with key and value joined by decoded separators.
     */
    private static void setCookies(String url, Map<String, String> map) {
        if (url == null || map == null || map.size() <= 0) return;
        // Turns on cookie acceptance for the whole app on every call, before any write.
        CookieManager.getInstance().setAcceptCookie(true);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            CookieManager.getInstance().setCookie(url, key + TextDecoder.decode(new byte[]{}, 13) + value + StringDecoder.decode(new byte[]{}, 26));
        }
    }

    /**
     * removeAllCookies and flush need API 21, which is why the method carries the target
     * annotation. Passing null means no callback is told when removal finishes, and flush then
     * persists the cleared store.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clearCookies() {
        CookieManager mgr = CookieManager.getInstance();
        mgr.removeAllCookies(null);
        mgr.flush();
    }

    /**
     * Returns CookieManager's cookie string for the URL, which can be null when nothing is stored.
     * Callers check it with TextUtils.isEmpty.
     */
    public static String getCookie2(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
