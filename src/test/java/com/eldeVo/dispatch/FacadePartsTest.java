/*
 * Starts the SDK core on a plain Application, launches UnityHostActivity, and checks the facade
 * calls the game makes: device and store facts, the dialog openings, the update config flow and
 * the debug screen. Every CodedArgs posted on EventBus is collected in received through event().
 * start and stop reset shared singletons, including the MMKV store, the config map and the update
 * helper's current config. This keeps one test's data from reaching the next.
 */
package com.eldeVo.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.device.setup.ConfigActivity;
import com.ixtemex.UnityHostActivity;
import com.vivo.unionsdk.DeviceIdStore;
import com.vivo.unionsdk.channel.ChannelInfoManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config4.AdConfigManager;
import app.events.SdkCore;
import app.events.SdkInitializer;
import app.ui.ResourceIds;
import app.update.UpdateDialogHelper;
import app.util3.MmkvStore;

// The game's calls that the facade hands on to the parts doing them, on the launcher started as the tests of the
// start do (the manifest's SdkApplication can't start here, see README).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacadePartsTest {
    private Application app;
    private UnityHostActivity activity;
    private final List<CodedArgs> received = new ArrayList<>();

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        SdkInitializer.excludedActivities = null;
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        // The store is cleared between attaching the core and its onCreate, so values written by
        // an earlier test are not read here.
        MmkvStore.clear();
        SdkCore.getInstance().applicationOnCreate(app);
        // This runs the tasks the start steps posted to the main looper, so the core has finished
        // starting before any test body runs.
        shadowOf(Looper.getMainLooper()).idle();
        AdConfigManager.getInstance().setShareUrl("");
        // The registration lets event() receive CodedArgs posts from the test bodies.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        if (activity != null) {
            // The launcher registers itself with EventBus during setup, as UnityHostActivityTest
            // asserts. Unregistering it stops a dead activity from receiving later tests' events.
            EventBus.getDefault().unregister(activity);
        }
        AdConfigManager.getInstance().getConfigMap().clear();
        // The update config set during the update test is dropped so it cannot reach later tests.
        UpdateDialogHelper.sharedInstance().currentConfig = null;
    }

    @Subscribe
    public void event(CodedArgs args) {
        received.add(args);
    }

    private void launch() {
        // The launcher's lifecycle is static, one per process; a test before may have destroyed it: a new process's.
        ActivityLifecycleBridge bridge = ReflectionHelpers.getStaticField(UnityHostActivity.class, "GAME_LIFECYCLE");
        // A new LifecycleRegistry starts in the INITIALIZED state, so setup() can move it through
        // create, start and resume again.
        bridge.registry = new LifecycleRegistry(ReflectionHelpers.<LifecycleOwner>getStaticField(UnityHostActivity.class, "LIFECYCLE_OWNER"));
        activity = Robolectric.buildActivity(UnityHostActivity.class).setup().get();
        // This runs the work the launcher posted while it was being set up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void factsComeFromTheDeviceTheStoresTheTrackerAndTheUnionSdk() {
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIsCharging(true);
        DeviceIdStore.getInstance(app).saveChannel("1024");
        ChannelInfoManager.getInstance().init(app);
        launch();
        // A shadow battery set to charging makes getChargeStatus report 1.
        assertEquals(1, activity.getChargeStatus());
        assertEquals("1024", activity.getSubChannel());
        // The list must contain the launcher's hash code joined to 3 by "=". The assertion message
        // prints the whole list if it does not.
        assertTrue(activity.getTasksActvitys(), activity.getTasksActvitys().contains(activity.hashCode() + "=3"));
        // Every hidden MMKV key is the same empty key here (README), so the city and the count meet there.
        MmkvStore.putString("", "Hangzhou");
        assertEquals("Hangzhou", activity.getCity());
        MmkvStore.putInt("", 7);
        // getLsn returns the stored int as a string, so putInt of 7 reads back as "7".
        assertEquals("7", activity.getLsn());
    }

    // Both dialogs look up their layouts by hidden names, empty here, so no layout is found (README).
    @Test
    public void feedbackAndNoticeOpenTheFloatMenusDialogs() {
        launch();
        // Each call must throw Resources.NotFoundException from inside the named method; the
        // no-argument and two-argument feedback overloads each reach their own method.
        assertFailsIn("showContact", () -> activity.openFeedback("title"));
        assertFailsIn("showContact", activity::openFeedback);
        assertFailsIn("showTip2", () -> activity.openFeedback("title", "mail"));
        assertFailsIn("showNoticeDialog", activity::openActivityNotice);
    }

    /**
     * The helper passes only when call throws Resources.NotFoundException with a stack frame whose
     * method name equals method. If call returns, fail() throws an AssertionError, which is not
     * caught here and fails the test. Any other exception also propagates.
     */
    private static void assertFailsIn(String method, Runnable call) {
        try {
            call.run();
            fail("no dialog was asked for");
        } catch (Resources.NotFoundException e) {
            // Frames are matched by method name only, not by class.
            assertTrue(Arrays.toString(e.getStackTrace()), Arrays.stream(e.getStackTrace())
                    .anyMatch(frame -> frame.getMethodName().equals(method)));
        }
    }

    @Test
    public void theConfigsUpdateIsScheduledAnsweredAndHidden() throws Exception {
        // A config with the update entries; their keys are hidden strings, all empty here.
        AdConfigManager.getInstance().getConfigMap().put("", "2");
        launch();
        // getUpdateInfo returns JSON text whose "host" field carries the "2" put into the config
        // map above.
        JSONObject info = new JSONObject(activity.getUpdateInfo());
        assertEquals("2", info.getString("host"));
        // The answer is posted through the main looper, so it arrives only after idle().
        activity.getVerForNet();
        shadowOf(Looper.getMainLooper()).idle();
        // The last event received is code 17, and its first argument is the string "true", not a
        // Boolean.
        assertEquals(17, received.get(received.size() - 1).getCode());
        assertEquals("true", received.get(received.size() - 1).getArgs()[0]);
        // This advances the main looper clock by two seconds so tasks due in that window run; the
        // update dialog is then the latest dialog shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        activity.hideUpdateWin();
        assertFalse(window.isShowing());
        // After the window is hidden, getUpdateInfo returns an empty string, so the update data is
        // dropped along with the window.
        assertEquals("", activity.getUpdateInfo());
    }

    @Test
    public void debugDialogOpensTheConfigScreen() {
        launch();
        activity.showYXDebugDialog();
        // getNextStartedActivity removes and returns the next intent recorded by the application's
        // shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfigActivity.class.getName(), started.getComponent().getClassName());
        // Building the screen from the intent that was started gives ConfigActivity the same
        // extras the debug dialog sent.
        ConfigActivity screen = Robolectric.buildActivity(ConfigActivity.class, started).setup().get();
        assertEquals(Build.MODEL, ((TextView) screen.findViewById(ResourceIds.tvCurrentModel)).getText().toString());
    }
}
