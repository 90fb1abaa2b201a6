/*
 * Runs the SDK start in steps. applicationAttachBaseContext opens the key-value stores,
 * applicationOnCreate or SdkInitializer.initialize starts the SDK, and activity events that reach
 * SdkInitializer before it is ready are either held or ignored. Each test begins with reset(),
 * which clears SdkInitializer's static flags and ModuleLoader's initialized mark so that no
 * earlier test's state carries over.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.init.ModuleLoader;
import app.util3.MmkvStore;
import app.util3.PrefsHelper;

// The manifest's SdkApplication can't start here (see README: ProcessUtils' service name is a hidden string),
// so these tests drive the application's start steps on a plain Application.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkStartTest {
    private Application app;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        SdkInitializer.sdkReady = false;
        SdkInitializer.pendingActivity = null;
        SdkInitializer.excludedActivities = null;
        ModuleLoader.shared().initialized = false;
    }

    @Test
    public void applicationCreateInitializesSdkAndReplaysTheResumedActivity() {
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Before the SDK is ready, a resume is only remembered as pendingActivity.
        SdkInitializer.dispatchResume(activity);
        assertSame(activity, SdkInitializer.pendingActivity);

        SdkCore.getInstance().applicationOnCreate(app);
        // Runs whatever applicationOnCreate left queued on the main looper before the state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SdkInitializer.sdkReady);
        assertTrue(SdkCore.getInstance().isInitialized());
        // Once the SDK is ready, the remembered activity is replayed as the top activity and the
        // pending slot is cleared.
        assertNull(SdkInitializer.pendingActivity);
        assertSame(activity, SdkCore.getInstance().getTopActivity());
    }

    @Test
    public void initializingWithoutFeatureFlagsStillStartsTheSdk() {
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        // A null feature-flag argument must not stop initialization.
        SdkInitializer.initialize(app, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SdkCore.getInstance().isInitialized());
    }

    @Test
    public void attachingTheBaseContextOpensTheStores() {
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        MmkvStore.putString("k", "v");
        // PrefsHelper takes an extra first argument, here "p", and the value comes back under the
        // same pair of names.
        PrefsHelper.putString2("p", "k", "w");
        assertEquals("v", MmkvStore.getString("k", ""));
        assertEquals("w", PrefsHelper.getString("p", "k", ""));
    }

    @Test
    public void excludedActivitiesMatchEitherWayIgnoringCase() throws Exception {
        // With no exclusion list, every activity is tracked.
        assertTrue(SdkInitializer.shouldTrack("AnyActivity"));
        SdkInitializer.excludedActivities = new JSONArray("[\"\", \"splash\", \"com.ixtemex.UnityHostActivity.Extra\"]");
        // splash matches part of ui.SplashActivity, ignoring case.
        assertFalse(SdkInitializer.shouldTrack("ui.SplashActivity"));
        // Matching also runs the other way: the short name is contained in a longer list entry.
        assertFalse(SdkInitializer.shouldTrack("UnityHostActivity"));
        // The blank list entry excludes nothing, so GameActivity and an empty name are both
        // tracked.
        assertTrue(SdkInitializer.shouldTrack("GameActivity"));
        assertTrue(SdkInitializer.shouldTrack(""));
    }

    @Test
    public void activityEventsAreIgnoredUntilTheSdkIsReady() {
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        SdkCore.getInstance().setTopActivity(first);
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        // sdkReady is false after reset, so this create is ignored and first stays the top
        // activity.
        SdkInitializer.dispatchCreate(second);
        assertSame(first, SdkCore.getInstance().getTopActivity());

        SdkInitializer.sdkReady = true;
        // Once the SDK is ready, the same call makes second the top activity.
        SdkInitializer.dispatchCreate(second);
        assertSame(second, SdkCore.getInstance().getTopActivity());
    }
}
