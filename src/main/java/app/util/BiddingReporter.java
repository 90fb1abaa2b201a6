/*
 * Sends bidding win and loss notifications as HTTP GET requests built from tracking URLs, filling
 * placeholders in ad-supplied URLs with values that intKey fetches through GdtBridge. postReport,
 * postReportFromMap and reportBidding queue work on one background HandlerThread, so those reports
 * run one at a time in the order posted. reportResult handles wins and reportLocal handles losses;
 * both record an event, skip a trackUrl and bidding pair already in reportedKeys, and add the pair
 * after sending. Checked fetch errors are rethrown unchecked via rethrow.
 */
package app.util;

import app.core.AppContextHolder;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.stats.AdEvent;
import app.model.AdItem;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BiddingReporter {
    /**
     * Filled only by cacheValue, mapping a caller key to the value fetched for a status; nothing
     * in this class reads it back.
     */
    public static final Map<String, String> idCache = new HashMap<String, String>();
    /**
     * Holds bidKey results for win and loss reports alike, so once a pair is reported by either
     * path, a later win or loss for the same pair is dropped.
     */
    public static final Set<String> reportedKeys = new HashSet<String>();
    public static final String logTag = StringDecoder.decode(new byte[]{}, 96);

    /**
     * Appends the config string as a query parameter, then a second parameter with an empty value;
     * ensureInit runs between the two appends.
     */
    public static String processUrl(String url) {
        url = AssetSource.appendQuery(url, SecretDecoder.decryptBase64(new byte[]{}, 241), ConfigValues.getConfigString());
        try {
            AppContextHolder.getInstance().ensureInit();
            // always ends in the catch block below
            throw null;
        } catch (Exception e) {
            return AssetSource.appendQuery(url, SecretDecoder.decryptBase64(new byte[]{}, 0), "");
        }
    }

    public static void reportResult(int status, int reason, String winUrl, String trackUrl, AdItem adItem, AdEvent event, IBidding bidding) {
        // The event is recorded before the duplicate check, so repeated calls still count even
        // when nothing is sent.
        EventReporter.report(1408005, event, reason);
        // checkEnabled always returns true, so isReported alone decides whether to stop here.
        if (checkEnabled() && isReported(trackUrl, bidding)) {
            Logger.logInfo(logTag, SecretDecoder.decryptBase64(new byte[]{}, 7));
            return;
        }
        Logger.logFormat(logTag, StringDecoder.decode(new byte[]{}, 5), status, reason, winUrl, trackUrl);
        // Reason 2 sends a fixed win URL carrying trackUrl and needs no adItem. Any other reason
        // uses the ad's own win URL and sends nothing when adItem is null, though the pair is
        // still marked reported.
        if (reason == 2) {
            reportWinUrl(trackUrl, status);
        } else if (adItem != null) {
            reportWinWithPrice(adItem.getWinUrl(), winUrl, status, reason);
        }
        reportedKeys.add(bidKey(trackUrl, bidding));
    }

    public static void reportBidding(int status, AdItem adItem, String trackUrl, AdEvent event, IBidding bidding) {
        // reportBidding always passes reason -1, which reportLoss then fetches through intKey like
        // any other reason.
        postLocalReport(status, -1, adItem, trackUrl, event, bidding);
    }

    public static void postReport(final int status, final int reason, final String winUrl, final String trackUrl, final AdItem adItem, final AdEvent event, final IBidding bidding) {
        WorkerHandler.handler.post(new Runnable() {
            @Override
            public void run() {
                BiddingReporter.reportDirect(status, reason, winUrl, trackUrl, adItem, event, bidding);
            }
        });
    }

    public static String bidKey(String trackUrl, IBidding bidding) {
        // Plain concatenation of the URL and the bidding object's hashCode, e.g. "t" with hash 42
        // gives "t42"; a null bidding throws NullPointerException.
        return trackUrl + bidding.hashCode();
    }

    public static void cacheValue(String key, int status) {
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            String intKeyValue = intKey(status);
            Logger.logFormat(logTag, StringDecoder.decode(new byte[]{}, 11), intKeyValue);
            idCache.put(key, intKeyValue);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void reportFromMap(Map<String, Object> data, String trackUrl, AdItem adItem, AdEvent event, IBidding bidding) {
        // A missing or non-Integer status or reason becomes -1, and a missing win URL becomes an
        // empty string, through getInt and getString.
        postReport(getInt(data, StringDecoder.decode(new byte[]{}, 133)), getInt(data, SecretDecoder.decryptBase64(new byte[]{}, 23)), getString(data, SecretDecoder.decryptBase64(new byte[]{}, 205)), trackUrl, adItem, event, bidding);
    }

    public static void reportWinUrl(String trackUrl, int status) {
        String winUrl;
        try {
            // Builds the fixed base URL with three query parameters (the track URL, the constant 2
            // and the fetched status value), then passes it through processUrl.
            winUrl = processUrl(AssetSource.appendQuery(AssetSource.appendQuery(AssetSource.appendQuery(SecretDecoder.decryptBase64(new byte[]{}, 147), SecretDecoder.decryptBase64(new byte[]{}, 161), trackUrl), SecretDecoder.decryptBase64(new byte[]{}, 218), String.valueOf(2)), StringDecoder.decode(new byte[]{}, 83), intKey(status)));
            Logger.logFormat(logTag, SecretDecoder.decryptBase64(new byte[]{}, 107), winUrl);
            AdRequestHelper.get(winUrl, true);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void postReportFromMap(Map<String, Object> data, AdItem adItem, String trackUrl, AdEvent event, IBidding bidding) {
        postLocalReport(getInt(data, StringDecoder.decode(new byte[]{}, 118)), getInt(data, SecretDecoder.decryptBase64(new byte[]{}, 41)), adItem, trackUrl, event, bidding);
    }

    public static void reportDirect(int status, int reason, String winUrl, String trackUrl, AdItem adItem, AdEvent event, IBidding bidding) {
        reportResult(status, reason, winUrl, trackUrl, adItem, event, bidding);
    }

    public static boolean isReported(String trackUrl, IBidding bidding) {
        String key = bidKey(trackUrl, bidding);
        boolean contains = reportedKeys.contains(key);
        Logger.logInfo(logTag, StringDecoder.decode(new byte[]{}, 0) + key + SecretDecoder.decryptBase64(new byte[]{}, 15) + contains);
        return contains;
    }

    /**
     * The status is passed as its decimal string, e.g. 1 becomes "1"; a FetchException propagates
     * to callers, which rethrow it unchecked.
     */
    public static String intKey(int status) throws GdtBridge.FetchException {
        return GdtBridge.fetchValue(String.valueOf(status));
    }

    public static void reportLoss(String lossUrl, int status, int reason) {
        try {
            if (TextUtils.isEmpty(lossUrl)) {
                return;
            }
            String intKeyValue = intKey(status);
            String intKeyValue2 = intKey(reason);
            Logger.logFormat(logTag, SecretDecoder.decryptBase64(new byte[]{}, 205), status, intKeyValue, reason);
            // Two placeholders in the loss URL are replaced by the fetched status and reason
            // values; String.replace swaps every occurrence, and a placeholder the URL lacks
            // leaves that part unchanged.
            AdRequestHelper.get(processUrl(lossUrl.replace(StringDecoder.decode(new byte[]{}, 33), intKeyValue).replace(StringDecoder.decode(new byte[]{}, 30), intKeyValue2)), true);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void reportWinWithPrice(String winUrl, String servUrl, int status, int reason) {
        try {
            if (TextUtils.isEmpty(winUrl)) {
                return;
            }
            String intKeyValue = intKey(status);
            Logger.logFormat(logTag, SecretDecoder.decryptBase64(new byte[]{}, 72), status, intKeyValue, servUrl);
            // An empty server URL falls back to a fixed string, so that placeholder is never
            // replaced with nothing.
            String str = TextUtils.isEmpty(servUrl) ? SecretDecoder.decryptBase64(new byte[]{}, 48) : servUrl;
            // Unlike the loss path, the reason goes in as its raw decimal string rather than a
            // fetched value.
            AdRequestHelper.get(processUrl(winUrl.replace(StringDecoder.decode(new byte[]{}, 237), intKeyValue).replace(SecretDecoder.decryptBase64(new byte[]{}, 111), str).replace(SecretDecoder.decryptBase64(new byte[]{}, 151), String.valueOf(reason))), true);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static String getString(Map<String, Object> map, String key) {
        if (map != null) {
            Object value = map.get(key);
            if (value instanceof String) {
                return (String) value;
            }
        }
        return "";
    }

    public static int getInt(Map<String, Object> map, String key) {
        if (map != null) {
            Object obj = map.get(key);
            // Only a boxed Integer counts; a Long or a numeric String under the key still yields
            // -1.
            if (obj instanceof Integer) {
                return ((Integer) obj).intValue();
            }
        }
        return -1;
    }

    public static void reportLocal(int status, int reason, AdItem adItem, String trackUrl, AdEvent event, IBidding bidding) {
        EventReporter.report(1408004, event);
        // Same duplicate guard as reportResult: the loss is skipped when the pair was already
        // reported as a win or a loss.
        if (checkEnabled() && isReported(trackUrl, bidding)) {
            Logger.logInfo(logTag, StringDecoder.decode(new byte[]{}, 72));
            return;
        }
        Logger.logFormat(logTag, SecretDecoder.decryptBase64(new byte[]{}, 165), status, reason);
        if (adItem != null) {
            reportLoss(adItem.getLossUrl(), status, reason);
        }
        reportedKeys.add(bidKey(trackUrl, bidding));
    }

    public static boolean checkEnabled() {
        AppContextHolder.getInstance().ensureReady();
        SecretDecoder.decryptBase64(new byte[]{}, 136);
        return true;
    }

    public static void postLocalReport(final int status, final int reason, final AdItem adItem, final String trackUrl, final AdEvent event, final IBidding bidding) {
        WorkerHandler.handler.post(new Runnable() {
            @Override
            public void run() {
                BiddingReporter.reportLocal(status, reason, adItem, trackUrl, event, bidding);
            }
        });
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class WorkerHandler {
        public static final Handler handler;

        static {
            // Created the first time WorkerHandler is touched; the thread is started before
            // getLooper so the Handler binds to its looper, and the thread is never stopped.
            HandlerThread handlerThread = new HandlerThread(SecretDecoder.decryptBase64(new byte[]{}, 132));
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }
}
