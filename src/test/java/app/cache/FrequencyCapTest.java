/*
 * Tests FrequencyCap against the shared state it reads. RemoteConfig.ruleValues gives a limit per
 * session name, RemoteConfig.blockedNames lists ids that must never pass, and recordShown stores
 * shows per page in MmkvStore. tearDown empties the static collections so that one test's rules
 * don't reach the next.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.events.SdkCore;
import app.ads.RemoteConfig;
import app.util3.MmkvStore;

import com.eldeVo.QFRwr.ad.AdManager2;
import com.eldeVo.QFRwr.ad.ReportSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The manifest's application can't start here (README), so its MMKV step runs on a plain Application.
// The hidden key prefixes and separators stay undecoded (empty), so a record "10" reads as
// time "1" and count "0"; each further show bumps the last digit.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrequencyCapTest {
    /**
     * Runs before each test: it opens the stores, then empties MmkvStore so that no show records
     * from an earlier test are counted.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        MmkvStore.clear();
        RemoteConfig.sessionToken = "user";
    }

    @After
    public void tearDown() {
        RemoteConfig.ruleValues.clear();
        RemoteConfig.blockedNames.clear();
        AdManager2.getAdManager().getAdParams().clear();
    }

    /**
     * The ad id goes into lastError, and the second test blocks that value to stop a reset.
     */
    private static ReportSession session(String name, String adId) {
        ReportSession session = new ReportSession();
        session.name = name;
        session.lastError = adId;
        return session;
    }

    @Test
    public void capIsReachedAfterMaxShowsAndBlockedAdsNeverPass() {
        // Sets a limit of 2 for sessions named plaque.
        RemoteConfig.ruleValues.put("plaque", 2);
        FrequencyCap cap = new FrequencyCap();
        ReportSession session = session("plaque", "ad1");
        // Each round checks first and then records one show, so the check sees 0, 1, 2 and 3
        // earlier shows.
        for (int i = 0; i < 4; i++) {
            assertFalse(cap.tryAcquire("page", session, "ad1"));
            cap.recordShown("page", 10);
        }
        // After four recorded shows the check turns true.
        assertTrue(cap.tryAcquire("page", session, "ad1"));

        RemoteConfig.blockedNames.add("ad1");
        // A blocked id turns tryAcquire false even once the cap is passed.
        assertFalse(cap.tryAcquire("page", session, "ad1"));
        RemoteConfig.ruleValues.put("plaque", 1);
        // With a limit of 1, shouldShow stays false while the id is blocked and becomes true once
        // the block list is empty.
        assertFalse(cap.shouldShow("page", session));
        RemoteConfig.blockedNames.clear();
        assertTrue(cap.shouldShow("page", session));
    }

    @Test
    public void handledShowResetsTheRunningAdUnlessBlockedOrSwitchedOff() {
        // A running session is registered in AdManager2's params under key 1. handleEvent with its
        // page name either leaves it running or marks it done.
        ReportSession running = session("plaque", "src");
        running.pageName = "ad1";
        running.step = ReportSession.STATE_RUNNING;
        AdManager2.getAdManager().getAdParams().put(1, running);
        FrequencyCap cap = new FrequencyCap();

        // With no rule for plaque, nothing changes.
        cap.handleEvent("ad1", running);
        assertEquals(ReportSession.STATE_RUNNING, running.getStep());

        RemoteConfig.ruleValues.put("plaque", 1);
        RemoteConfig.blockedNames.add("src");
        // A rule alone is not enough while the session's lastError id is blocked.
        cap.handleEvent("ad1", running);
        assertEquals(ReportSession.STATE_RUNNING, running.getStep());

        RemoteConfig.blockedNames.clear();
        // With the rule set and the block lifted, the session moves to done and exactly one event
        // is added to it.
        cap.handleEvent("ad1", running);
        assertEquals(ReportSession.STATE_DONE, running.getStep());
        assertEquals(1, running.events.size());
    }
}
