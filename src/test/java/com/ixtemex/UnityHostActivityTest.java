/*
 * Runs the launcher's whole life in one test. The SDK is started, UnityHostActivity is set up, and
 * the test checks its EventBus registration, SDK readiness, top-activity status and fullscreen
 * flag. Gaining window focus must finish a running session in AdManager2. A CodedArgs posted on
 * EventBus must be printed as a "UnitySendMessage" line. Destroying the activity must unregister
 * it from EventBus.
 */
package com.ixtemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.WindowManager;

import com.eldeVo.QFRwr.ad.AdManager2;
import com.eldeVo.QFRwr.ad.ReportSession;
import com.eldeVo.dispatch.CodedArgs;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import app.config4.AdConfigManager;
import app.events.SdkCore;
import app.events.SdkInitializer;

// The manifest's SdkApplication can't start here (see README), so the application's start steps run on a plain
// Application before the launcher activity is created on the UnityPlayerActivity stand-in.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnityHostActivityTest {

    @Test
    public void gameScreenStartsForwardsItsLifecycleAndAnswersTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.excludedActivities = null;
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        SdkCore.getInstance().applicationOnCreate(app);
        shadowOf(Looper.getMainLooper()).idle();
        // The config asset's name is a hidden string, so no config loads here; a loaded config without a share entry
        // leaves the share url empty (read on each resume).
        AdConfigManager.getInstance().setShareUrl("");
        BatteryManager battery = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        // The capacity set here is what getCurBatteryLev returns below.
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 37);

        ActivityController<UnityHostActivity> controller = Robolectric.buildActivity(UnityHostActivity.class).setup();
        UnityHostActivity activity = controller.get();

        assertTrue(EventBus.getDefault().isRegistered(activity));
        assertTrue(SdkInitializer.sdkReady);
        assertSame(activity, SdkCore.getInstance().getTopActivity());
        // The window flags are a bit mask, so the fullscreen bit is tested on its own.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // This runs the work queued by setup before the pending session is added, so that work
        // cannot act on it.
        shadowOf(Looper.getMainLooper()).idle();
        ReportSession pending = new ReportSession();
        pending.step = ReportSession.STATE_RUNNING;
        AdManager2.getAdManager().getAdParams().put(1, pending);
        // Gaining focus moves the running session to STATE_DONE right away, without idling the
        // looper.
        activity.onWindowFocusChanged(true);
        assertEquals(ReportSession.STATE_DONE, pending.getStep());
        assertEquals(app.getPackageName(), activity.getPkgName());
        assertEquals(37, activity.getCurBatteryLev());

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // The post happens on the main thread and the launcher's subscriber prints before post
            // returns, so the line is captured before System.out is restored.
            EventBus.getDefault().post(new CodedArgs(1, true, "level=3"));
        } finally {
            System.setOut(out);
        }
        assertEquals("UnitySendMessage .(level=3)", printed.toString().trim());

        controller.pause().stop().destroy();
        // After pause, stop and destroy, the launcher is no longer registered with EventBus.
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
