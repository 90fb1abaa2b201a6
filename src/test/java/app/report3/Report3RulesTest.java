/*
 * Gives report3's static singletons a fresh start in each test and points its report URL at a
 * local HTTP server that stores every request body. This shows which tracked events are kept in
 * ConfigStore.timedRecords, which are dropped and which are uploaded at once. Event-name lists are
 * written to MmkvStore and loaded with RemoteConfig.loadLists before AnalyticsManager.track is
 * called. tearDown cancels ReportTimer and stops the server so that neither reaches into the next
 * test.
 */
package app.report3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config.ConfigStore;
import app.database.EventStore;
import app.events.SdkCore;
import app.util3.MmkvStore;

// What report3 keeps, drops and sends. Every hidden key is the empty key here, so the limited mode
// (stored mode equals the hidden mode name) is on: only the primary list's events pass.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Report3RulesTest {
    private Application app;
    private HttpServer server;
    /**
     * Copy-on-write, because the server thread adds bodies while the test thread reads them.
     */
    private final List<String> uploads = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        MmkvStore.clear();
        // Nulling these statics makes the managers and the record list start empty in each test.
        AnalyticsManager.instance = null;
        ConfigStore.instance = null;
        ReportManager2.records = null;
        // Port 0 picks a free port, which the report URL below uses.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                // Each request body is kept as one UTF-8 string.
                uploads.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Written after the clear, so the report code finds the local server's URL.
        MmkvStore.putString(EventStore.REPORT_URL_KEY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        ReportTimer.getInstance().cancel();
        server.stop(0);
    }

    /**
     * Writes the three comma-separated name lists and reloads them into RemoteConfig.
     */
    private void lists(String primary, String held, String realtime) {
        MmkvStore.putString(RemoteConfig.PRIMARY_KEY, primary);
        MmkvStore.putString(RemoteConfig.HELD_KEY, held);
        MmkvStore.putString(RemoteConfig.REALTIME_KEY, realtime);
        RemoteConfig.getInstance().loadLists();
    }

    /**
     * Every event carries one parameter, level 3, which is checked later in both stored and
     * uploaded records.
     */
    private static HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", 3);
        return params;
    }

    @Test
    public void beforeInitEventsAreKeptForLaterAndLimitedModeDropsOthers() {
        lists("start", "", "");
        // other is not in the primary list, so it is dropped.
        AnalyticsManager.getInstance().track("other", params());
        AnalyticsManager.getInstance().track(" start ", params());
        assertTrue("the name is checked before it is trimmed", ConfigStore.getInstance().timedRecords.isEmpty());

        // init has not been called, so a listed event is kept in timedRecords rather than sent.
        AnalyticsManager.getInstance().track("start", params());
        assertEquals(1, ConfigStore.getInstance().timedRecords.size());
        String key = ConfigStore.getInstance().timedRecords.keySet().iterator().next();
        // The key begins with the event name, and the time follows it.
        assertTrue("kept under its name and time", key.startsWith("start"));
        assertEquals(3, ConfigStore.getInstance().timedRecords.get(key).get("level"));
        ConfigStore.getInstance().timedRecords.clear();
        // Clearing memory and reloading brings the record back, which shows it was also persisted.
        ConfigStore.getInstance().loadTimedRecords();
        assertEquals("and kept across a restart", 1, ConfigStore.getInstance().timedRecords.size());
    }

    @Test
    public void uploadModeZeroDropsEveryEvent() {
        lists("start", "", "");
        // An upload mode of 0 makes track drop even an event that is on the list.
        ConfigStore.getInstance().saveIntSetting("", 0);
        AnalyticsManager.getInstance().track("start", params());
        assertTrue(ConfigStore.getInstance().timedRecords.isEmpty());
    }

    @Test
    public void heldEventsAreKeptAndRealtimeEventsSentAtOnceWithTheCommonParameters() throws Exception {
        // Initialized this time, so listed events follow the held and realtime rules below.
        AnalyticsManager.getInstance().init(app);
        assertTrue(AnalyticsManager.getInstance().initialized);
        // All three names are primary; held is also on the held list and pay on the realtime list.
        lists("held,pay,start", "held", "pay");
        // channel c1 becomes a common parameter added to every uploaded event.
        AnalyticsManager.getInstance().updateConfig(new HashMap<String, Object>() {{ put("channel", "c1"); }});

        // A held event is stored and nothing is uploaded.
        AnalyticsManager.getInstance().track("held", params());
        assertEquals(1, ConfigStore.getInstance().timedRecords.size());
        assertTrue(uploads.isEmpty());

        // A realtime event has already reached the server when track returns, as a JSON array
        // holding one object that has both level and channel.
        AnalyticsManager.getInstance().track("pay", params());
        assertEquals(1, uploads.size());
        JSONArray batch = new JSONArray(uploads.get(0));
        assertEquals(1, batch.length());
        assertEquals(3, batch.getJSONObject(0).getInt("level"));
        assertEquals("c1", batch.getJSONObject(0).getString("channel"));

        AnalyticsManager.getInstance().track("start", params());
        assertEquals("an ordinary event is kept for the next upload, not sent at once", 1, uploads.size());
    }

    @Test
    public void reportRecordsKeepOneEntryPerKey() {
        // Adding the same map twice leaves one record, and changing the value under that key adds
        // a second one.
        HashMap<String, Object> map = new HashMap<>();
        map.put("", "a");
        ReportManager2.updateFromMap(map);
        ReportManager2.updateFromMap(map);
        assertEquals(1, ReportManager2.records.length());
        map.put("", "b");
        ReportManager2.updateFromMap(map);
        assertEquals(2, ReportManager2.records.length());

        ReportManager2.records = null;
        // After the array is nulled, loading from the store restores both records.
        ReportManager2.getInstance().loadFromPrefs();
        assertEquals("kept across a restart", 2, ReportManager2.records.length());
        assertFalse(MmkvStore.getString("", "").isEmpty());
    }
}
