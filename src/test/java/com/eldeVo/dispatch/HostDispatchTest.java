/*
 * Tests the dispatch AdManager directly, bound to a plain activity, without the launcher. It
 * covers the app and device facts, the result handlers and server calls that post CodedArgs to the
 * game, OpenUrlTask, delayed key re-enabling, the periodic reset of running ad sessions, and the
 * oaid lookup. Each test gets a fresh manager because start() clears the singleton before
 * initContext, and posted events collect in received.
 */
package com.eldeVo.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.events.SdkCore;

import com.vivo.mobilead.provider.StatsCollector;

// The manifest's SdkApplication can't start here (see README), so the application's start steps run on a plain
// Application and the game's calls go to the facade that UnityHostActivity hands them to.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostDispatchTest {
    private Application app;
    private Activity activity;
    private final List<CodedArgs> received = new ArrayList<>();

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the singleton makes getInstance build a new manager bound to this test's
        // activity instead of one left by an earlier test.
        AdManager.instance = null;
        AdManager.getInstance().initContext(activity);
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(CodedArgs args) {
        received.add(args);
    }

    @Test
    public void appAndDeviceFactsComeFromTheDevice() throws Exception {
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 42);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        AdManager manager = AdManager.getInstance();
        assertEquals(app.getPackageName(), manager.getPkgName());
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, manager.getVerName());
        assertEquals(42, manager.getCurBatteryLev());
        assertEquals(5, manager.getMusicVolume());
        assertEquals(Locale.getDefault().getLanguage(), manager.getLanguage());
        // Two calls give equal values, so the uuid stays the same across calls on one manager.
        assertEquals(manager.getUuid(), manager.getUuid());
        assertEquals(0, manager.getIsHarmonyOs());
    }

    @Test
    public void resultPostersAndMissingServerFeaturesAnswerTheGame() {
        new ResultFlagPoster().onResult(true, "x");
        new BoolResultHandler().onResult(false, "info");
        new JsonResultHandler().onResult(true, "not json");
        AdManager.getInstance().netCashLogin();
        AdManager.getInstance().pvpAdReport(7);
        // Each of the five calls posts exactly one event, in call order, so index 0 to 4 matches
        // the calls above.
        assertEquals(5, received.size());
        assertEquals(0, received.get(0).getCode());
        // assertEquals with true boxes it to Boolean.TRUE, so the argument must be a Boolean, not
        // the string "true".
        assertEquals(true, received.get(0).getArgs()[0]);
        assertEquals("info", received.get(1).getArgs()[1]);
        // JsonResultHandler answers a body that is not JSON with code 22.
        assertEquals(22, received.get(2).getCode());
        assertEquals(7, received.get(3).getCode());
        // The literal -1 boxes to an Integer, so netCashLogin's answer must carry an Integer -1; a
        // Long would not be equal.
        assertEquals(-1, received.get(3).getArgs()[0]);
        assertEquals(15, received.get(4).getCode());
        // pvpAdReport passes its argument through: code 15 carries 7.
        assertEquals(7, received.get(4).getArgs()[0]);
    }

    @Test
    public void commandTasksRunTheFacadeOnTheUiThread() {
        // Robolectric runs the test on the main thread, so the intent is already recorded when
        // run() returns, without idling the looper.
        new OpenUrlTask("https://example.com/a").run();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/a", started.getDataString());
        new OpenUrlTask("").run();
        // An empty url starts nothing, so the shadow has no further intent.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void keysComeBackWholeSecondsAfterTheyAreEnabled() {
        AdManager manager = AdManager.getInstance();
        // Disabling with a delay of 0 takes effect immediately.
        manager.setKeyEnable(false, 0L);
        assertFalse(manager.getKeyEnable());
        manager.setKeyEnable(true, 1500L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // At 1000 ms the 1500 ms re-enable has not happened yet; by 2000 ms it has. The keys
        // therefore come back after one second and no later than two.
        assertFalse(manager.getKeyEnable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(manager.getKeyEnable());
    }

    @Test
    public void runningAdSessionsAreResetEveryThirtySeconds() {
        // This runs the work already queued, so only timed tasks are left when the clock is
        // advanced.
        shadowOf(Looper.getMainLooper()).idle();
        com.eldeVo.QFRwr.ad.ReportSession session = new com.eldeVo.QFRwr.ad.ReportSession();
        session.step = com.eldeVo.QFRwr.ad.ReportSession.STATE_RUNNING;
        com.eldeVo.QFRwr.ad.AdManager2.getAdManager().getAdParams().put(1, session);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(com.eldeVo.QFRwr.ad.ReportSession.STATE_RUNNING, session.getStep());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The session is still running at 29 seconds and done by 31. The reset therefore fires
        // after 29 seconds and no later than 31, which fits a 30-second period.
        assertEquals(com.eldeVo.QFRwr.ad.ReportSession.STATE_DONE, session.getStep());
    }

    @Test
    public void oaidIsLookedUpInVivosIdProviderWhichThisHostLacks() {
        // The counter is read first, so the test needs only the one-step increase, whatever
        // earlier tests added.
        int emptyLookups = StatsCollector.getZeroNullHits();
        assertEquals(null, AdManager.getInstance().getOaid());
        assertEquals(emptyLookups + 1, StatsCollector.getZeroNullHits());
    }
}
