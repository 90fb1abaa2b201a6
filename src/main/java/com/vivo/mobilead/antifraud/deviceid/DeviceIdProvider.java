/*
 * Builds and sends the device identification request, then turns the server's reply into a stored
 * id or an error code. The single instance acts as both token provider and app-info provider for
 * its own DeviceIdRequest, so each send carries a fresh device report and the configured app info.
 * The response handler parses a returned id, saves it, caches it in AppContext and notifies the
 * registered server-id callback. Failures are saved to the pending store and mapped to -1, -2 or
 * -3. getDeviceId answers locally through a chain of fallbacks and never waits for the network.
 */
package com.vivo.mobilead.antifraud.deviceid;

import crypto.KeyedDecoder;
import app.crypto.SecretDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.logging.PayloadEncoder;
import com.vivo.mobilead.antifraud.logging.StringDecoder;
import com.vivo.mobilead.antifraud.net.RequestOptions;
import com.vivo.mobilead.antifraud.net.RequestSender;
import com.vivo.mobilead.antifraud.net.http.ResponseCallback;
import com.vivo.mobilead.antifraud.report.AppContext;
import com.vivo.mobilead.antifraud.report.CrashReporter;
import com.vivo.mobilead.antifraud.report.ReportBody;
import com.vivo.mobilead.antifraud.report.ReportConfig;
import com.vivo.mobilead.antifraud.report.pending.PendingRequestStore;
import com.vivo.mobilead.antifraud.report.settings.ServerSettings;
import com.vivo.mobilead.antifraud.task.BackgroundTask;
import com.vivo.mobilead.antifraud.task.TaskScheduler;
import com.vivo.mobilead.antifraud.util.RuntimeState;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * The constructor is private, so getInstance is the only way to reach an instance, and requestTask
 * always points back at that instance for its token and package name.
 */
public class DeviceIdProvider implements TokenProvider, AppInfoProvider {
    private DeviceIdRequest requestTask;
    /**
     * Counts retryTask runs since the last send. It is reset to 0 each time the retry task
     * actually sends.
     */
    private AtomicInteger requestCount = new AtomicInteger(0);
    private BackgroundTask retryTask;
    private ResponseCallback<?> responseHandler;

    /**
     * Holds the providers and callback for one kind of request. token and appId are refilled from
     * the providers on every run, so a send never reuses an older report.
     */
    public static class DeviceIdRequest {
        private static String PACKAGE_NAME = "com.vivo.mobilead.antifraud";
        private static String BUILD_TYPE = "release";
        private static String DEFAULT_SERVER_ID = "";
        private static int DEFAULT_PORT = -1;
        private static String DEFAULT_PREFIX = "";
        private static boolean DEBUG_ENABLED;
        private static boolean USE_LOCAL_CACHE;
        private String appId = null;
        private AppInfoProvider appInfoProvider;
        ResponseCallback<?> callback;
        private String extra;
        int retryCount;
        boolean sync;
        private String token = null;
        private TokenProvider tokenProvider;

        public DeviceIdRequest() {
        }

        // The sync and retryCount arguments are not used; the request always runs with true and 1
        public DeviceIdRequest(TokenProvider tokenProvider, AppInfoProvider appInfoProvider, boolean sync, int retryCount, ResponseCallback<?> callback, String extra) {
            this.tokenProvider = tokenProvider;
            this.appInfoProvider = appInfoProvider;
            this.sync = true;
            this.retryCount = 1;
            this.callback = callback;
            this.extra = extra;
        }

        /**
         * Runs with the sync field. The full constructor sets it to true, while the no-argument
         * constructor leaves it false and the providers null.
         */
        public final void execute() {
            runTask(this.sync);
        }

        private void runTask(boolean sync) {
            // When requests are disabled in the shared option, nothing is scheduled and the
            // callback is never reached.
            if (VivoAntiFraud.option.isRequestEnabled()) {
                new BackgroundTask(sync, this.retryCount, false, 0L, false) {
                    @Override
                    public final void run() {
                        try {
                            if (DeviceIdRequest.this.tokenProvider != null) {
                                // With no token provider, token stays null and the contains call
                                // below throws. The catch swallows that, so nothing is sent.
                                DeviceIdRequest.this.token = DeviceIdRequest.this.tokenProvider.getToken();
                            }
                            if (DeviceIdRequest.this.appInfoProvider != null) {
                                DeviceIdRequest.this.appId = DeviceIdRequest.this.appInfoProvider.getPackageName();
                            }
                            RequestOptions requestOptions = RequestOptions.create(DeviceIdRequest.this.appId, VivoAntiFraud.option.getPrimaryOption(), VivoAntiFraud.option.getSecondaryOption());
                            // The second argument to send depends on whether the report text
                            // contains a fixed decoded marker.
                            boolean contains = DeviceIdRequest.this.token.contains(KeyedDecoder.decode(new byte[0], 208));
                            // The report is sent as bytes in a charset named by a decoded
                            // constant. The outcome goes to the stored callback.
                            new RequestSender().configure(requestOptions).send(DeviceIdRequest.this.token.getBytes(KeyedDecoder.decode(new byte[0], 97)), contains, null, DeviceIdRequest.this.callback);
                        } catch (Exception e) {
                        }
                    }
                }.execute();
            }
        }
    }

    /**
     * The holder class is initialised only on first use, and JVM class initialisation guarantees
     * INSTANCE is built exactly once even under concurrent calls.
     */
    public static final class SingletonHolder {
        private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

        private SingletonHolder() {
        }

        public static DeviceIdProvider getInstance() {
            return INSTANCE;
        }
    }

    private static int ERROR_CODE_DEFAULT = -4;
    /**
     * onFailure maps codes 0 and 1 to -1, 2 and 3 to -2, and any other code to -3. An aborted
     * request that still returns code 1100 also reports -3.
     */
    private static final int ERROR_CODE_MINOR = -1;
    private static final int ERROR_CODE_OTHER = -2;
    private static final int ERROR_CODE_MAJOR = -3;
    private static final String NO_VALUE = null;
    /**
     * retryTask and responseHandler are built before requestTask because the request keeps
     * responseHandler as its callback.
     */
    private DeviceIdProvider() {
        this.retryTask = new BackgroundTask(true, 1) {
            @Override
            public final void run() {
                try {
                    ReportBody reportBody = ReportConfig.getInstance().getReportBody();
                    // Reschedules itself after 1000 ms while the retry limit allows, otherwise sends the request
                    if (reportBody == null || reportBody.getMaxRetries() <= 0 || RuntimeState.isBlocked() || DeviceIdProvider.getRequestCount(DeviceIdProvider.this).incrementAndGet() > reportBody.getMaxRetries()) {
                        // The count is cleared before sending so the next triggerRetry starts a
                        // fresh series.
                        DeviceIdProvider.getRequestCount(DeviceIdProvider.this).set(0);
                        final DeviceIdRequest deviceIdRequest = DeviceIdProvider.getRequestTask(DeviceIdProvider.this);
                        if (VivoAntiFraud.option.isRequestEnabled()) {
                            // This repeats runTask's work on the stored request, taking sync and
                            // retryCount from that request.
                            new BackgroundTask(deviceIdRequest.sync, deviceIdRequest.retryCount, false, 0L, false) {
                                @Override
                                public final void run() {
                                    try {
                                        if (deviceIdRequest.tokenProvider != null) {
                                            deviceIdRequest.token = deviceIdRequest.tokenProvider.getToken();
                                        }
                                        if (deviceIdRequest.appInfoProvider != null) {
                                            deviceIdRequest.appId = deviceIdRequest.appInfoProvider.getPackageName();
                                        }
                                        RequestOptions requestOptions = RequestOptions.create(deviceIdRequest.appId, VivoAntiFraud.option.getPrimaryOption(), VivoAntiFraud.option.getSecondaryOption());
                                        boolean contains = deviceIdRequest.token.contains(KeyedDecoder.decode(new byte[0], 208));
                                        new RequestSender().configure(requestOptions).send(deviceIdRequest.token.getBytes(KeyedDecoder.decode(new byte[0], 97)), contains, null, deviceIdRequest.callback);
                                    } catch (Exception e) {
                                    }
                                }
                            }.execute();
                            // Both returns skip the reschedule below, whether the request was sent
                            // or requests were disabled.
                            return;
                        }
                        return;
                    }
                    TaskScheduler.getInstance().schedule(this, 1, 1000, false);
                } catch (Exception e2) {
                }
            }
        };
        this.responseHandler = new ResponseCallback<Object>(true, 2) {
            @Override
            public final void onResponse(String body) {
                try {
                    JSONObject jSONObject = new JSONObject(body);
                    // getInt throws when the status key is missing. The catch then swallows it, so
                    // neither success nor onFailure runs.
                    int code = jSONObject.getInt(KeyedDecoder.decode(new byte[0], 169));
                    // 1100 is the only status treated as success. Any other code goes straight to
                    // onFailure.
                    if (code == 1100) {
                        if (this.request.aborted) {
                            VivoAntiFraud.getServerIdCallback().onError(DeviceIdProvider.ERROR_CODE_MAJOR);
                        } else if (!DeviceIdProvider.this.parseDeviceId(jSONObject)) {
                            // A 1100 reply without a usable id still fails, and it falls into the
                            // default branch, giving -3.
                            onFailure("", code);
                        }
                    } else {
                        onFailure("", code);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public final boolean onFailure(String message, int code) {
                String report;
                if (code == 1902) {
                    // Rebuilds the request body before the next attempt
                    if (this.request.attempt + 1 < this.request.maxAttempts) {
                        report = DeviceInfoReporter.getInstance().requestReport(VivoAntiFraud.option.isReportFlagEnabled() ? 1 : 0);
                        this.request.body = report.getBytes();
                    }
                }
                // Everything below runs only when the superclass returns true. A false result is
                // returned at once, with no pending save and no error callback.
                boolean result = super.onFailure(message, code);
                if (!result) {
                    return result;
                }
                // Saves the current body, which may be the rebuilt one, under the request's tag.
                PendingRequestStore.getInstance().save(new String(this.request.body), this.request.tag);
                switch (code) {
                    case 0:
                    case 1:
                        code = DeviceIdProvider.ERROR_CODE_MINOR;
                        break;
                    case 2:
                    case 3:
                        code = DeviceIdProvider.ERROR_CODE_OTHER;
                        break;
                    default:
                        code = DeviceIdProvider.ERROR_CODE_MAJOR;
                        break;
                }
                if (VivoAntiFraud.getServerIdCallback() != null) {
                    VivoAntiFraud.getServerIdCallback().onError(code);
                }
                return result;
            }
        };
        // Passing this twice means every send takes its report from getToken and its app value
        // from getPackageName.
        this.requestTask = new DeviceIdRequest(this, this, true, 1, this.responseHandler, "");
    }

    public static DeviceIdProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Both values default to -1 when absent and are applied only when both are non-negative. The
     * second key's value is passed first.
     */
    private static void applyConfig(JSONObject jSONObject) {
        int optInt = jSONObject.optInt(SecretDecoder.decode(new byte[0], 158), -1);
        int optInt2 = jSONObject.optInt(KeyedDecoder.decode(new byte[0], 104), -1);
        if (optInt >= 0 && optInt2 >= 0) {
            ServerSettings.getInstance().apply(optInt2, optInt);
        }
    }

    /**
     * These static accessors let the anonymous tasks reach the private fields.
     */
    public static AtomicInteger getRequestCount(DeviceIdProvider deviceIdProvider) {
        return deviceIdProvider.requestCount;
    }

    public static DeviceIdRequest getRequestTask(DeviceIdProvider deviceIdProvider) {
        return deviceIdProvider.requestTask;
    }

    /**
     * Each call starts a new thread, so the caller never blocks on the fetch. askServer and the
     * callback are passed into the task.
     */
    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback iDeviceIdCallback, boolean askServer) {
        new Thread(new DeviceIdFetchTask(this, askServer, iDeviceIdCallback)).start();
    }

    /**
     * Returns false when the nested object is missing or the id is empty. Server settings are
     * still applied in the empty-id case.
     */
    public final boolean parseDeviceId(JSONObject jSONObject) {
        String optString;
        try {
            JSONObject jSONObject2 = jSONObject.getJSONObject(StringDecoder.decode(SecretDecoder.decode(new byte[0], 231)));
            optString = jSONObject2.optString(StringDecoder.decode(KeyedDecoder.decode(new byte[0], 230)));
            int optInt = jSONObject2.optInt(SecretDecoder.decode(new byte[0], 28), -1);
            int optInt2 = jSONObject2.optInt(KeyedDecoder.decode(new byte[0], 71), -1);
            // Settings are applied only when both values are present and non-negative, with the
            // second key's value passed first.
            if (!(optInt < 0 || optInt2 < 0)) {
                ServerSettings.getInstance().apply(optInt2, optInt);
            }
            if (TextUtils.isEmpty(optString)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        // Once a non-empty id is parsed the result is true, even if saving or notifying throws.
        try {
            DeviceIdStore.getInstance().saveId(optString);
            if (VivoAntiFraud.getServerIdCallback() != null) {
                // The id is cached in AppContext only when a callback is registered, but it is
                // always saved to the store.
                AppContext.serverId = optString;
                VivoAntiFraud.getServerIdCallback().onSuccess(SecretDecoder.decode(new byte[0], 159) + optString);
            }
            // Waiting work is notified whether or not a callback exists.
            TaskScheduler.notifyIdReady();
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Synchronized so the lazy copy into AppContext.serverId is not raced. Each fallback step
     * prepends its own decoded prefix to whatever value it returns.
     */
    public final synchronized String getDeviceId() {
        String deviceIdStore;
        if (!TextUtils.isEmpty(AppContext.serverId)) {
            deviceIdStore = SecretDecoder.decode(new byte[0], 89) + AppContext.serverId;
        } else {
            // Copying the stored id into AppContext.serverId lets later calls take the first
            // branch.
            String id = DeviceIdStore.getInstance().getComputedId();
            if (!TextUtils.isEmpty(id)) {
                AppContext.serverId = id;
                deviceIdStore = SecretDecoder.decode(new byte[0], 62) + AppContext.serverId;
            } else {
                // The reporter's existing result is returned as is and is not cached.
                String result = DeviceInfoReporter.getInstance().getResult();
                if (!TextUtils.isEmpty(result)) {
                    deviceIdStore = SecretDecoder.decode(new byte[0], 153) + result;
                } else {
                    VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
                    // Without an option, the return value carries an encoded crash report for an
                    // IllegalAccessException. If encoding fails, it carries Base64 of the message
                    // plus the exception text.
                    if (option == null) {
                        String message = StringDecoder.decode(KeyedDecoder.decode(new byte[0], 160));
                        try {
                            deviceIdStore = KeyedDecoder.decode(new byte[0], 224) + PayloadEncoder.encode(CrashReporter.getInstance().toReportJson(new IllegalAccessException(message)).getBytes());
                        } catch (Exception e) {
                            deviceIdStore = KeyedDecoder.decode(new byte[0], 205) + Base64.encodeToString((message + SecretDecoder.decode(new byte[0], 168) + e).getBytes(), 0);
                        }
                    } else {
                        // Builds a fresh report, passing flag 1 when the report flag is enabled
                        // and 0 otherwise.
                        String report = DeviceInfoReporter.getInstance().requestReport(option.isReportFlagEnabled() ? 1 : 0);
                        // An empty report is replaced by an encoded crash report for an
                        // IllegalStateException.
                        if (TextUtils.isEmpty(report)) {
                            try {
                                deviceIdStore = SecretDecoder.decode(new byte[0], 246) + PayloadEncoder.encode(CrashReporter.getInstance().toReportJson(new IllegalStateException()).getBytes());
                            } catch (IOException e) {
                                deviceIdStore = KeyedDecoder.decode(new byte[0], 183) + Base64.encodeToString(e.toString().getBytes(), 0);
                            }
                        } else {
                            try {
                                // If encoding the report throws, that exception is itself encoded
                                // as a crash report. If that also fails, only its text is Base64
                                // encoded, with flag 0, which is Android's DEFAULT and wraps
                                // lines.
                                deviceIdStore = SecretDecoder.decode(new byte[0], 168) + PayloadEncoder.encode(report.getBytes());
                            } catch (Exception e2) {
                                try {
                                    deviceIdStore = KeyedDecoder.decode(new byte[0], 1) + PayloadEncoder.encode(CrashReporter.getInstance().toReportJson(e2).getBytes());
                                } catch (Exception e3) {
                                    deviceIdStore = KeyedDecoder.decode(new byte[0], 249) + Base64.encodeToString(e3.toString().getBytes(), 0);
                                }
                            }
                        }
                    }
                }
            }
        }
        return deviceIdStore;
    }

    @Override
    public String getToken() {
        ReportBody reportBody = ReportConfig.getInstance().getReportBody();
        // i is 0 only when a report body exists and is not extended. A null body counts as
        // extended.
        int i = (reportBody != null && !reportBody.isExtended()) ? 0 : 1;
        // Bit 1 carries the report flag and bit 2 the extended state. For example, report flag on
        // with a null body gives 1 | 2 = 3.
        int flags = (VivoAntiFraud.option.isReportFlagEnabled() ? 1 : 0) | (i != 0 ? 2 : 0);
        return DeviceInfoReporter.getInstance().requestReport(flags);
    }

    /**
     * Each call runs the retry task once, and that run counts toward the limit in ReportBody.
     */
    public final void triggerRetry() {
        this.retryTask.execute();
    }

    @Override
    public String getPackageName() {
        return VivoAntiFraud.option.getAppInfo();
    }

    /**
     * Returns null for an empty str2, and str2 unchanged when it already starts with the first
     * decoded prefix. An empty str is replaced by a decoded default before any prefix check. If
     * str starts with the second prefix, the result is str followed by str2 with nothing added.
     */
    public static String buildIdentifier(String str, String str2, boolean z) {
        if (TextUtils.isEmpty(str2)) {
            return null;
        }
        if (TextUtils.isEmpty(str)) {
            str = SecretDecoder.decode(new byte[0], 55);
        }
        if (str2.startsWith(KeyedDecoder.decode(new byte[0], 2))) {
            return str2;
        }
        StringBuilder stringBuilder;
        if (str.startsWith(KeyedDecoder.decode(new byte[0], 146))) {
            stringBuilder = new StringBuilder();
        } else {
            // When str equals str2, str is swapped for a decoded constant so the value does not
            // appear twice. z then picks which decoded prefix starts the result.
            if (str.equals(str2)) {
                str = SecretDecoder.decode(new byte[0], 141);
            }
            if (z) {
                stringBuilder = new StringBuilder(KeyedDecoder.decode(new byte[0], 124));
            } else {
                stringBuilder = new StringBuilder(KeyedDecoder.decode(new byte[0], 74));
            }
        }
        return stringBuilder.append(str).append(str2).toString();
    }
}
