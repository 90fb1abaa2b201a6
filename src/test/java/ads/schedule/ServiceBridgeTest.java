/*
 * Robolectric tests of the ad stats service and its scheduler. The first starts the SDK, finds the
 * reporter through Services and checks that showing one ad uses up a daily limit of one. The
 * second checks that a limit reached is lifted, and the count reset to zero, only when the
 * scheduler runs after a day of looper time with a different day stored.
 */
package ads.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import app.events.SdkCore;
import app.events.SdkInitializer;
import app.init.ModuleLoader;
import app.stats.AdStatsReporter;
import app.util3.MmkvStore;
import registry.Services;

// A plain Application, as in app.events.SdkStartTest: the manifest's SdkApplication can't start here.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceBridgeTest {
    private Application app;

    @Before
    public void attachBaseContext() {
        app = RuntimeEnvironment.getApplication();
        // Only the attach step runs here, so each test decides how much of the start it performs.
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
    }

    @Test
    public void appStartStartsTheAdRulesAndEachShownAdCountsAgainstTheDailyLimit() {
        MmkvStore.putString(SessionRules.LIMIT_KEY, "1");
        // Clears flags left set by earlier tests so applicationOnCreate performs the whole start
        // again.
        SdkInitializer.sdkReady = false;
        ModuleLoader.shared().initialized = false;
        SdkCore.getInstance().applicationOnCreate(app);
        shadowOf(Looper.getMainLooper()).idle();

        AdStatsReporter reporter = Services.get(AdStatsReporter.class);
        // hasCallbacks with the scheduler as argument checks that the scheduler has posted itself
        // as a pending run.
        AdScheduler scheduler = ServiceBridge.getHandler((ServiceBridge) reporter);
        assertTrue(scheduler.hasCallbacks(scheduler));
        assertFalse(ShadowLog.getLogsForTag(AdScheduler.logTag).isEmpty());
        assertTrue(reporter.hasRemainingQuota());

        final String[] finished = new String[1];
        // The callback joins type, name and value, so "3rewarddone" shows all three arrived in
        // order once the looper idled.
        reporter.showAd((type, name, value) -> finished[0] = type + name + value, 3, "reward", "done");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3rewarddone", finished[0]);
        assertFalse(reporter.hasRemainingQuota());
    }

    @Test
    public void aCountOfAnotherDayStartsFromZeroAtTheSchedulersMidnightRun() {
        MmkvStore.putString(SessionRules.LIMIT_KEY, "1");
        SessionRules.initialize();
        // One finished ad against a limit of one disables ads at once.
        SessionRules.scheduleFinish(null, 1, "a", "b");
        assertFalse(SessionRules.enabled);

        new AdScheduler().init();
        // Written after init, so the scheduler's later run finds a stored day other than the
        // current one.
        MmkvStore.putString(SessionRules.DAY_KEY, "20000101");
        // Work due now leaves ads disabled; only after a day of looper time are they enabled and
        // the count back at 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SessionRules.enabled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
        assertTrue(SessionRules.enabled);
        assertEquals(0, MmkvStore.getInt(SessionRules.COUNT_KEY, -1));
    }
}
