/*
 * Tests RequestGate's hit counter and keyword blocking, AdErrorReporter's stats reports and
 * Logger, reading each stats report back from ShadowLog under StatsReporter's tag. Setup clears
 * the gate's static instance and keyword list so getInstance builds a fresh gate, and clears
 * ShadowLog so stats() sees only lines from the running test.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import app.ads.AdSlot;
import app.events.SdkCore;
import app.util3.MmkvStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestGateTest {
    private RequestGate gate;

    @Before
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        MmkvStore.clear();
        RequestGate.instance = null;
        RequestGate.blockedKeywords = null;
        gate = RequestGate.getInstance();
        ShadowLog.clear();
    }

    /**
     * Collects the messages logged under the stats reporter's tag, oldest first.
     */
    private static List<String> stats() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(app.stats.StatsReporter.TAG)) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void gateIsOffByDefaultAndReportsWhenHitsReachTheThreshold() {
        // Without a configured list the keywords array is empty rather than null, so no URL is
        // blocked.
        assertEquals(0, RequestGate.blockedKeywords.length);
        assertFalse(gate.shouldBlock("https://a.example/x.avif"));
        gate.recordHit();
        gate.recordHit();
        // Two hits stay under the threshold and send no report.
        assertTrue(stats().isEmpty());
        gate.recordHit();
        // The third hit reaches the threshold: isOverThreshold turns true and one report with id
        // 9130064 is logged; reset then clears the count.
        assertTrue(gate.isOverThreshold());
        assertTrue(stats().get(0).contains("\"id\":9130064"));
        gate.reset();
        assertFalse(gate.isOverThreshold());
    }

    @Test
    public void activeGateBlocksOnlyListedKeywordsOnceTripped() {
        MmkvStore.putInt("", 3);
        RequestGate.blockedKeywords = new String[]{"ads.", "/track"};
        // With the stored setting and a keyword list, the gate is in block mode but blocks nothing
        // until tripped, and that first check logs a report with id 9130067.
        assertTrue(gate.isModeBlock());
        assertFalse(gate.shouldBlock("https://ads.example/a"));
        assertTrue(stats().get(0).contains("\"id\":9130067"));

        // The tripped flag is set directly to reach the blocking branch.
        gate.tripped = true;
        assertTrue(gate.shouldBlock("https://ads.example/a"));
        // Keywords match anywhere in the URL: "ads." in the host, "/track" in the path before a
        // query; a URL with neither passes.
        assertTrue(gate.shouldBlock("https://cdn.example/track?x=1"));
        assertFalse(gate.shouldBlock("https://cdn.example/img.png"));

        gate.recordHit();
        gate.recordHit();
        gate.recordHit();
        // Three hits after tripping switch blocking off again for the same URL.
        assertFalse(gate.shouldBlock("https://ads.example/a"));
    }

    @Test
    public void interstitialErrorsAreReportedWithTheirCauseOtherSlotsAreNot() {
        // Of the three slots only the two interstitials are reported: the fullscreen one with its
        // cause and value 5 carries params, the plain one with no cause has none, and the banner
        // sends nothing.
        AdErrorReporter.reportAdError(AdSlot.UNIFIED_INTERSTITIAL_FULLSCREEN, false, null, 5, new IllegalStateException("boom"));
        AdErrorReporter.reportAdError(AdSlot.UNIFIED_INTERSTITIAL, true, null, 6, null);
        AdErrorReporter.reportAdError(AdSlot.UNIFIED_BANNER, false, null, 7, new IllegalStateException("x"));
        List<String> sent = stats();
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).contains("\"id\":1030007") && sent.get(0).contains("\"value\":5") && sent.get(0).contains("params"));
        assertTrue(sent.get(1).contains("\"id\":1031007") && !sent.get(1).contains("params"));
    }

    @Test
    public void loggerWritesWhatItIsGiven() {
        Logger.logInfo("t1", "hello");
        // logFormat applies the format before logging, so "%d-%s" with 4 and "x" becomes "4-x".
        Logger.logFormat("t2", "%d-%s", 4, "x");
        // logWithError logs at ERROR level and keeps the throwable with the message.
        Logger.logWithError("t3", "bad", new RuntimeException("cause"));
        assertEquals("hello", ShadowLog.getLogsForTag("t1").get(0).msg);
        assertEquals("4-x", ShadowLog.getLogsForTag("t2").get(0).msg);
        ShadowLog.LogItem error = ShadowLog.getLogsForTag("t3").get(0);
        assertEquals(Log.ERROR, error.type);
        assertEquals("cause", error.throwable.getMessage());
    }
}
