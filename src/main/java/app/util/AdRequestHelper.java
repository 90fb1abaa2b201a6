/*
 * Builds a GET request from a URL and optional parameters, adds extra entries depending on an
 * experiment check and an IP rotation mode, and queues it on the shared HTTP manager. The get
 * overloads funnel into sendRequest with no parameters, no retry and rotation 0, so only direct
 * callers of sendRequest reach the retry and rotation branches. When no listener is given, a
 * default one logs the response body or the error message.
 */
package app.util;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.ias.IasExpHelper;
import app.ias.IasExpReporter;

import app.http.LogEntry;
import app.http.LogEntryImpl;
import app.http.Response;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.network.HttpManager;
import app.network.Priority;
import app.network.ResponseListener;

public class AdRequestHelper {

    public static void sendRequest(final String url, boolean priority, Map<String, String> params, ResponseListener listener, boolean retryStatus, PreferenceStore2.Callback callback, int timeout, int ipRotation) {
        
        // An empty or null URL is logged and dropped, so no listener is ever called for it.
        if (TextUtils.isEmpty(url)) {
            Logger.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 83));
            return;
        }
        
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 16) + url);
        
        final LogEntry request = new LogEntryImpl(url, LogEntry.Method.GET, null);

        // Each params entry is copied onto the request; a null map adds nothing.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.addParam(entry.getKey(), entry.getValue());
            }
        }
        
        Logger.logInfo(SecretDecoder.decryptBase64(new byte[]{}, 83), Logger.toLogString(request));
        
        // Callback and timeout are applied only when retry is requested; otherwise they are
        // ignored even if set.
        if (retryStatus) {
            request.setRetryable(retryStatus);
            request.setCallback(callback);
            request.setTimeout(timeout);
        }
        
        // When the experiment allows this host for mode 3, an entry is added to the request's
        // parameter map, creating the map if absent, and a recovery event is reported.
        if (IasExpHelper.getInstance().isHostAllowed(StringDecoder.decode(new byte[]{}, 156), 3)) {
            Map<String, String> headers = request.getParams();
            if (headers == null) {
                headers = new HashMap<>();
                request.setParams(headers);
            }
            headers.put(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 72));
            IasExpReporter.reportRecovery(3, 0, null);
        }
        
        // Modes 2 and 3 add the same key and differ only in value; for example, ipRotation 3 logs
        // true and uses the first value, 2 logs false and uses the second, and any other value
        // adds nothing.
        if (ipRotation == 2 || ipRotation == 3) {
            Map<String, String> headers = request.getParams();
            if (headers == null) {
                headers = new HashMap<>();
                request.setParams(headers);
            }
            String val = ipRotation == 3 ? SecretDecoder.decryptBase64(new byte[]{}, 208) : StringDecoder.decode(new byte[]{}, 74);
            Logger.logInfo(Logger.TAG, StringDecoder.decode(new byte[]{}, 243) + (ipRotation == 3));
            headers.put(SecretDecoder.decryptBase64(new byte[]{}, 154), val);
        }
        
        // A true priority maps to High and false to Low; a null listener is replaced by the
        // logging one below.
        HttpManager.getInstance().enqueue(request, priority ? Priority.Level.High : Priority.Level.Low, listener == null ? new ResponseListener() {
            @Override
            public void onSuccess(LogEntry request, Response response) {
                Logger.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 138) + url + StringDecoder.decode(new byte[]{}, 228) + response.getBody());
            }
            @Override
            public void onError(LogEntry request, Exception e) {
                Logger.logMessage(StringDecoder.decode(new byte[]{}, 59) + url + StringDecoder.decode(new byte[]{}, 219) + e.getMessage());
            }
        } : listener);
        
    }

    /**
     * Parameters, retry, callback, timeout and rotation are all left unset here.
     */
    public static void get(String url, boolean priority, ResponseListener listener) {
        sendRequest(url, priority, null, listener, false, null, 0, 0);
    }

    public static void get(String url, boolean priority) {
        get(url, priority, null);
    }

    /**
     * Defaults to high priority with the logging listener.
     */
    public static void get(String url) {
        get(url, true, null);
    }
}
