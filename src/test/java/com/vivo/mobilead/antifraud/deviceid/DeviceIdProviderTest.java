package com.vivo.mobilead.antifraud.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.provider.ContentProviderIdProvider;
import com.vivo.mobilead.antifraud.logging.PayloadEncoder;
import com.vivo.mobilead.antifraud.net.RequestOptions;
import com.vivo.mobilead.antifraud.net.RequestSender;
import com.vivo.mobilead.antifraud.net.http.ResponseCallback;
import com.vivo.mobilead.antifraud.report.AppContext;
import com.vivo.mobilead.antifraud.report.ReportSession;
import com.vivo.mobilead.antifraud.report.ReportSnapshot;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.events.SdkCore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;

// The anti-fraud device id with no server id yet: the device's report (its facts as JSON; the fingerprint SDK is a
// stand-in that signs nothing), Base64-encoded. The id store is set up as the SDK's start (not in the tree) would.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdProviderTest {
    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        AppContext.context = app;
        AppContext.serverId = null;
        DeviceIdStore.getInstance().init("client", AppContext.context.getFilesDir().getPath());
        java.lang.reflect.Field reporter = DeviceInfoReporter.class.getDeclaredField("sInstance");
        reporter.setAccessible(true);
        reporter.set(null, null);
    }

    private static JSONObject decode(String deviceId) throws Exception {
        return new JSONObject(new String(Base64.decode(deviceId, Base64.DEFAULT)));
    }

    @Test
    public void deviceIdCarriesTheDeviceReportAndKeepsIt() throws Exception {
        VivoAntiFraud.option = new VivoAntiFraud.VivoOption();
        String deviceId = DeviceIdProvider.getInstance().getDeviceId();
        JSONObject report = decode(deviceId);
        assertEquals(Build.VERSION.RELEASE, report.getString("osVersion"));
        assertEquals(Build.VERSION.SDK_INT, report.getInt("apiLevel"));
        assertEquals(SessionInfo.getInstance().getSessionId(), report.getString("sessionId"));
        assertEquals(Runtime.getRuntime().availableProcessors(), report.getInt("cpuCount"));
        assertTrue(report.has("batteryInfo"));
        assertFalse(report.optString("stackTrace"), report.has("stackTrace"));
        // The report made is kept and handed out again.
        assertEquals(deviceId, DeviceIdProvider.getInstance().getDeviceId());
    }

    // The computed id is kept in the preferences named for the client id (the separator is a hidden string, empty here).
    @Test
    public void computedIdIsKeptUnderTheClientId() {
        DeviceIdStore.getInstance().saveId("id-1");
        String name = PayloadEncoder.digest("client" + AppContext.context.getPackageName());
        assertEquals("id-1", AppContext.context.getSharedPreferences(name, 0).getString(name, null));
        assertEquals("id-1", DeviceIdStore.getInstance().getComputedId());
    }

    // An item that the app disables stays out of the report though the session's privacy groups allow it. The items'
    // names are hidden strings (empty here); the session's policy is set as the SDK's start would.
    @Test
    public void disabledSerialIdStaysOutOfTheReport() throws Exception {
        VivoAntiFraud.VivoOption option = new VivoAntiFraud.VivoOption();
        set(option, "disabledItems", new HashSet<>(Arrays.asList("")));
        VivoAntiFraud.option = option;
        ReportSnapshot snapshot = new ReportSnapshot();
        set(snapshot, "skipSet", new HashSet<>(Arrays.asList("")));
        set(ReportSession.getInstance(), "snapshot", snapshot);
        try {
            JSONObject report = new JSONObject(DeviceInfoReporter.getInstance().requestReport(0));
            assertFalse(report.optString("serialId"), report.has("serialId"));
        } finally {
            set(ReportSession.getInstance(), "snapshot", null);
        }
    }

    // The vendor's id provider answers with no rows: no id, and no index exception. Its address is a hidden string
    // (empty here).
    @Test
    public void emptyProviderAnswerGivesNoId() {
        RoboCursor rows = new RoboCursor();
        rows.setColumnNames(Arrays.asList(""));
        rows.setResults(new Object[0][]);
        shadowOf(AppContext.context.getContentResolver()).setCursor(Uri.parse(""), rows);
        assertEquals("", new ContentProviderIdProvider(AppContext.context).getId());
        assertTrue(rows.isClosed());
    }

    // The server turns the device-id request down: it is tried once more on the secondary server, then kept for
    // later and the caller's server-id callback told the error. The request is sent as DeviceIdRequest sends it, but
    // from here: its charset's name is a hidden string (empty here), so getBytes fails before the send.
    @Test
    public void refusedRequestIsRetriedOnTheSecondaryServerThenKept() throws Exception {
        final List<String> paths = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            byte[] answer = "{\"\": 5}".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        VivoAntiFraud.VivoOption option = new VivoAntiFraud.VivoOption();
        set(option, "primaryOption", base + "/primary");
        set(option, "secondaryOption", base + "/secondary");
        VivoAntiFraud.option = option;
        final List<Integer> errors = new ArrayList<>();
        VivoAntiFraud.serverIdCallback = new VivoAntiFraud.IDeviceIdCallback() {
            @Override
            public void onSuccess(String deviceId) {
            }

            @Override
            public void onError(int code) {
                errors.add(code);
            }
        };
        java.lang.reflect.Field handler = DeviceIdProvider.class.getDeclaredField("responseHandler");
        handler.setAccessible(true);
        String token = DeviceIdProvider.getInstance().getToken();
        try {
            new RequestSender().configure(RequestOptions.create(null, option.getPrimaryOption(), option.getSecondaryOption()))
                    .send(token.getBytes(), true, null, (ResponseCallback<?>) handler.get(DeviceIdProvider.getInstance()));
        } finally {
            server.stop(0);
        }
        assertEquals(Arrays.asList("/primary", "/secondary"), paths);
        assertEquals(Arrays.asList(-3), errors);
        Map<String, ?> pending = AppContext.context.getSharedPreferences("antifraud_pending", 0).getAll();
        assertEquals(1, pending.size());
        assertEquals(token, pending.values().iterator().next());
    }

    private static void set(Object target, String name, Object value) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
