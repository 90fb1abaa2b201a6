/*
 * Decides whether a loaded ad item has expired, and classifies items and server responses. For
 * expiry, getBaseTimeMillis moves the item's server time onto the elapsed-realtime clock.
 * getExpireTimeMillis then adds a limit in minutes, taken from the item's ttl and the configured
 * value, and isStale compares the result with the current elapsed time. Other helpers test status
 * and code values, pick an action type from response flags and a package's install state, and
 * compare URL hosts with a fixed URL and the configured app id and key.
 */
package app.util;

import app.apk.ApkManager;
import app.bridge.GdtApi;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.model.AdItem;
import app.model.LogPanelHost;
import app.apkutil.ApkHelper;
import app.ads.AdSlot;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.GDTLogger;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AdValidator {
    public static final ConcurrentHashMap<String, Long> timestamps = new ConcurrentHashMap<>();

    public static boolean isModelStatusThree(AdItem model) {
        if (model == null) return false;
        return isStatusThree(model.getStatus());
    }

    /**
     * True for items whose code is 46 or whose status is 3; a null item gives false.
     */
    public static boolean isSpecialAd(AdItem model) {
        if (model == null) return false;
        return isFortySixModel(model) || isModelStatusThree(model);
    }

    public static boolean isStatusThree(int status) { return status == 3; }

    public static boolean isCodeFortySix(int code) { return code == 46; }

    /**
     * Returns the configured expiry in minutes for this slot, key and host; values of zero or less
     * count as unset in getLimitOrDefault.
     */
    public static int dispatchEvent(String eventKey, LogPanelHost host, AdSlot slot) {
        return app.config.ExpireConfig.getExpireMinutes(slot, eventKey, host);
    }

    // True when the given elapsed-realtime moment lies in the past; logs how long ago that was.
    public static boolean isStale(long timestamp) {
        long now = SystemClock.elapsedRealtime();
        // A timestamp of zero or less counts as unset and is never stale, and neither is one equal
        // to now.
        boolean stale = now > timestamp && timestamp > 0;
        if (stale) {
            long diff = now - timestamp;
            // The logged gap is split into hours, minutes and seconds: a diff of 3,725,000 ms
            // prints 1, 2 and 5.
            GDTLogger.e(String.format(SecretDecoder.decryptBase64(new byte[]{}, 2),
                    now, timestamp, diff / 3600000, (diff / 60000) % 60, (diff / 1000) % 60));
        }
        return stale;
    }

    public static long getExpireTimeMillis(AdItem model) {
        // The model must not be null here, because the next line calls its getters even though
        // getBaseTimeMillis accepts null.
        long base = getBaseTimeMillis(model);
        int eventCode = dispatchEvent(model.getEventKey(), model.getLogPanelHost(), model.getSlot());
        int limit = getLimitOrDefault(model.getTtl(), eventCode);
        // Example: base 1,000,000 with ttl 30 and config 0 gives 30 minutes, so the expiry is
        // 1,000,000 + 1,800,000 = 2,800,000; the 1000L factor carries the product into long
        // arithmetic.
        return base + (limit * 60 * 1000L);
    }

    // Uses the smaller of both positive limits (in minutes), otherwise the positive one, otherwise 1560.
    public static int getLimitOrDefault(int ttl, int eventCode) {
        if (eventCode > 0 && ttl > 0) return Math.min(eventCode, ttl);
        if (eventCode > 0) return eventCode;
        if (ttl > 0) return ttl;
        // 26 hours, used when neither ttl nor config is positive.
        return 26 * 60;
    }

    public static int getVersion() { return 1; }

    // Returns 2 when the target app is installed and the action type is 1, 1 when it is missing and the action type is 2, else 0.
    public static int resolveActionType(Context ctx, JSONObject resp) {
        boolean isBlocked = PayloadParser.isBlocked(resp);
        boolean flag25 = isFlag25(resp);
        boolean success = isSuccessResponse(resp);
        JSONObject msg = resp.optJSONObject(SecretDecoder.decryptBase64(new byte[]{}, 210));
        String pkg = msg != null ? msg.optString(SecretDecoder.decryptBase64(new byte[]{}, 183)) : null;
        // A package name from the response message only counts when the response code is 1000.
        boolean hasPkg = success && !TextUtils.isEmpty(pkg);

        // No source for a package name applies, so there is nothing to check.
        if (!isBlocked && !flag25 && !hasPkg) return 0;

        // The sources are tried in order: the token from a blocked payload, then a fixed package
        // for flag 25, then the message's package name.
        String target = null;
        if (isBlocked) target = PayloadParser.extractToken(resp);
        else if (flag25) target = StringDecoder.decode(new byte[]{}, 131);
        else if (hasPkg) target = pkg;

        boolean installed = ApkHelper.isInstalled(ctx, target);
        int actionType = resp.optInt(SecretDecoder.decryptBase64(new byte[]{}, 117));
        if (installed && actionType == 1) return 2;
        if (!installed && actionType == 2) return 1;
        return 0;
    }

    public static boolean isFlag25(JSONObject resp) {
        return resp != null && resp.optInt(SecretDecoder.decryptBase64(new byte[]{}, 32)) == 25;
    }

    public static boolean isSuccessResponse(JSONObject resp) {
        return resp != null && resp.optInt(SecretDecoder.decryptBase64(new byte[]{}, 49)) == 1000;
    }

    public static boolean isFortySixModel(AdItem model) {
        if (model == null) return false;
        return isCodeFortySix(model.getCode());
    }

    public static boolean isExpiredItem(AdItem item) {
        return isStale(getExpireTimeMillis(item));
    }

    /**
     * The input must parse to a URL with a host, since equals is called on that host; empty app id
     * or key values are skipped.
     */
    public static boolean isKnownHost(String urlTxt) {
        String activityUrl = GdtApi.getAppId();
        String activityId = GdtApi.getAppKey();
        String host = Uri.parse(urlTxt).getHost();
        return host.equals(Uri.parse(StringDecoder.decode(new byte[]{}, 66)).getHost()) ||
                (!TextUtils.isEmpty(activityUrl) && host.equals(Uri.parse(activityUrl).getHost())) ||
                (!TextUtils.isEmpty(activityId) && host.equals(Uri.parse(activityId).getHost()));
    }

    // Maps the item's wall-clock server time onto the elapsed-realtime clock.
    public static long getBaseTimeMillis(AdItem item) {
        if (item == null) return SystemClock.elapsedRealtime();
        long serverTime = item.getServerTime();
        // A server time at or before the wall clock becomes an offset from now on the elapsed
        // clock: server 9,000, wall clock 10,000 and elapsed 5,000 give 4,000.
        if (item.hasServerTime() && serverTime <= System.currentTimeMillis()) {
            return serverTime - System.currentTimeMillis() + SystemClock.elapsedRealtime();
        }
        // Future or absent server times fall back to the current elapsed time.
        return SystemClock.elapsedRealtime();
    }

    public static boolean isAppInstalled(Context ctx, AdItem item) {
        // Non-app ads return false without a lookup; install state 1 counts as installed.
        return item.isAppAd() &&
                ApkManager.getInstance().getInstallState(ctx, item.getAppInfo().getPackageName()) == 1;
    }
}
