/*
 * Exercises three helpers of the ad request code: AdRequestHelper.get against a local HTTP server,
 * BiddingReporter remembering a handled report, and AdValidator's expiry rule. Before each test
 * the SDK core is attached to the Robolectric application and MmkvStore is cleared, so values
 * stored by one test cannot change the next.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import com.qq.e.comm.pi.IBidding;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ads.AdSlot;
import app.events.SdkCore;
import app.http.LogEntry;
import app.http.Response;
import app.model.AdItem;
import app.network.ResponseListener;
import app.util3.MmkvStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdRequestHelperTest {

    @Before
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        MmkvStore.clear();
    }

    @Test
    public void getRunsThroughTheClientAndHandsBackTheBodyOrTheError() throws Exception {
        // Port 0 lets the system pick a free port, which the requests read back from
        // server.getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/win", exchange -> {
            byte[] body = "ok".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Holds one result for each of the two requests; the listener may run off the test thread,
        // so each result is awaited with a bounded poll.
        final BlockingQueue<String> results = new ArrayBlockingQueue<>(2);
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(LogEntry request, Response response) {
                results.add(response.getBody());
            }

            @Override
            public void onError(LogEntry request, Exception e) {
                results.add("error");
            }
        };
        try {
            AdRequestHelper.get("http://localhost:" + server.getAddress().getPort() + "/win", true, listener);
            assertEquals("ok", results.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
        // The server is stopped by now, so the same URL cannot connect and the listener reports
        // through onError.
        AdRequestHelper.get("http://localhost:" + server.getAddress().getPort() + "/win", false, listener);
        assertEquals("error", results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void aBiddingReportIsRememberedOnceHandled() {
        IBidding bidding = new IBidding() {
        };
        // After a report for tracking key "track" and this bidding object, isReported answers true
        // for the same pair.
        BiddingReporter.reportLocal(1, 2, null, "track", null, bidding);
        assertTrue(BiddingReporter.isReported("track", bidding));
    }

    @Test
    public void anAdExpiresAfterTheSmallerOfItsTtlAndTheSlotSettingCountedFromServerTime() {
        // Sets the clock to 10 hours so that the server time below, two hours earlier, is 8 hours
        // and 120 minutes have passed since it.
        SystemClock.setCurrentTimeMillis(10 * 3600 * 1000L);
        AdItem item = new AdItem();
        item.slot = AdSlot.REWARDVIDEOAD;
        item.serverTime = System.currentTimeMillis() - 2 * 3600 * 1000L;
        // The results fit a ttl counted in minutes: 180 is more than the 120 minutes passed, so
        // the item is still valid, while 60 is less, so it has expired.
        item.ttl = 180;
        assertFalse(AdValidator.isExpiredItem(item));
        item.ttl = 60;
        assertTrue(AdValidator.isExpiredItem(item));
        // With both values zero the default 1560 (26 times 60) comes back; with 45 and 30 the
        // smaller, 30, wins.
        assertEquals(26 * 60, AdValidator.getLimitOrDefault(0, 0));
        assertEquals(30, AdValidator.getLimitOrDefault(45, 30));
    }
}
