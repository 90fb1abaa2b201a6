/*
 * Drives the game's ad calls through the launcher and the dispatch facade, and checks what comes
 * back. Answers arrive as CodedArgs and OrderInfo posted on EventBus, and as "UnitySendMessage"
 * lines printed to System.out. One test starts the SDK fully and opens ads through the launcher.
 * The other two queue sessions before the ad SDK starts, then check that they are answered when
 * the SDK starts or fails to start. freshAgent clears both manager singletons and the ready flags,
 * so each test begins with nothing started.
 */
package com.eldeVo.eldeVo.eldeVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.eldeVo.QFRwr.ad.AdManager2;
import com.eldeVo.QFRwr.ad.ReportSession;
import com.eldeVo.dispatch.CodedArgs;
import com.eldeVo.dispatch.OrderInfo;
import com.ixtemex.UnityHostActivity;
import com.vivo.mobilead.unified.base.VivoAdError;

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

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import app.events.SdkCore;
import app.events.SdkInitializer;
import app.init.ModuleLoader;

// The game's ad calls go through the mediation agent to the ad plugin's stand-in, which has no ad (no fill);
// the answer comes back to the game. The manifest's SdkApplication can't start here (see README), so the
// application's start steps run on a plain Application.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameAdCallsTest {
    private Application app;
    private final List<CodedArgs> received = new ArrayList<>();
    private final List<OrderInfo> results = new ArrayList<>();

    @Before
    public void freshAgent() {
        app = RuntimeEnvironment.getApplication();
        // Static singletons and flags can carry over between tests in the same process, so they
        // are reset before the core is attached.
        AdManager.instance = null;
        AdManager2.instance = null;
        SdkInitializer.sdkReady = false;
        ModuleLoader.shared().initialized = false;
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    // what the game's receivers (UnityHostActivity) are given
    @Subscribe
    public void answer(CodedArgs args) {
        received.add(args);
    }

    @Subscribe
    public void answer(OrderInfo result) {
        results.add(result);
    }

    @Test
    public void eachOpenAdIsAnsweredWithTheNoFill() throws Exception {
        SdkCore.getInstance().applicationOnCreate(app);
        shadowOf(Looper.getMainLooper()).idle();
        // This reads the AdManager of this package, which becomes ready once the start steps and
        // the looper work they posted have run.
        assertTrue(AdManager.getInstance().sdkReady);
        // The launcher below is only built, and get() without setup() never runs its onCreate, so
        // a plain activity becomes the top activity.
        SdkCore.getInstance().setTopActivity(Robolectric.buildActivity(Activity.class).setup().get());
        // The launcher's onCreate registers it with EventBus; its game lifecycle is static and can't be created
        // again in this process once another test has destroyed it, so the launcher is registered here.
        UnityHostActivity activity = Robolectric.buildActivity(UnityHostActivity.class).get();
        EventBus.getDefault().register(activity);

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured through an autoflushing stream; the finally block restores System.out
        // even if a call throws, so later output is not lost.
        System.setOut(new PrintStream(printed, true));
        try {
            activity.openAd("1");
            activity.openAd("banner", 4, 7, 0, 300);
            activity.openAd("1");
            // There are four calls: the same native name twice, a banner with extra arguments, and
            // an empty name.
            activity.openAd("");
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
        }
        // Trimming drops the final newline, so splitting on "\n" gives exactly one element per
        // printed line.
        String[] lines = printed.toString().trim().split("\n");
        // banner (loaded at once): the ad event's result, then the order; the native ads load on the main looper
        assertEquals("UnitySendMessage .()", lines[0]);
        assertEquals("UnitySendMessage .({\"\":null})", lines[1]);
        // Five lines means the two banner lines plus one answer for each of the three native
        // calls.
        assertEquals(5, lines.length);
        assertEquals(3, received.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(21, received.get(i).getCode());
            JSONObject result = new JSONObject((String) received.get(i).getArgs()[0]);
            // The first two answers belong to the two openAd("1") calls, and the third belongs to
            // openAd("").
            assertEquals(i < 2 ? "1" : "", result.getString("adName"));
            assertFalse(result.getBoolean("success"));
            assertEquals("40212: no ad", result.getString("error"));
            assertEquals("UnitySendMessage .(" + received.get(i).getArgs()[0] + ")", lines[2 + i]);
        }

        assertEquals(1, results.size());
        assertEquals("banner", results.get(0).getOrderId());
        // The banner order carries price 3 and pay type 1, although none of the banner's integer
        // arguments is 3.
        assertEquals(3, results.get(0).getPrice());
        assertEquals(1, results.get(0).getPayType());
        ReportSession banner = AdManager.getInstance().findSession("banner");
        assertEquals(AdManager.BANNER, banner.getName());
        // The source is the banner call's second integer argument, 7, as a string.
        assertEquals("7", banner.getSource());
        assertEquals(ReportSession.STATE_DONE, banner.getStep());
        // The four calls leave three entries in AdManager2's parameter map.
        assertEquals(3, AdManager2.getAdManager().getAdParams().size());
        assertFalse(activity.isAdReady("1"));
        activity.closeAd("1");
        // After a no-fill and a close, no native data remains for the name, so an empty string is
        // returned.
        assertEquals("", activity.getNativeData("1"));
        // The launcher was registered by hand above, so it is unregistered by hand here; no
        // destroy runs to do it.
        EventBus.getDefault().unregister(activity);
    }

    @Test
    public void sessionsWaitUntilTheAdSdkHasStarted() {
        // The fully qualified name selects the dispatch facade, which is a different class from
        // the AdManager of this package used in the checks.
        com.eldeVo.dispatch.AdManager.getInstance().openAd("video", 3, 2, 0, 0);
        com.eldeVo.dispatch.AdManager.getInstance().openAd("msg");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, AdManager.getInstance().adParamMap.size());
        assertEquals(0, AdManager.getInstance().findSession("video").getStep());
        // Before the ad SDK starts, both sessions wait in adParamMap. The video session is still
        // at step 0, and nothing has been posted to the game.
        assertTrue(received.isEmpty());

        // Starting the ad SDK drains the waiting sessions, and idle() runs the answers it posts.
        com.eldeVo.QFRwr.ad.AdManager.obtainInstance().init();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AdManager.getInstance().adParamMap.isEmpty());
        assertEquals(ReportSession.STATE_DONE, AdManager.getInstance().findSession("video").getStep());
        assertEquals(ReportSession.STATE_DONE, AdManager.getInstance().findSession("msg").getStep());
        // Draining gives one CodedArgs with code 21 and one OrderInfo for the video, whose pay
        // channel is AdManager.VIDEO.
        assertEquals(1, received.size());
        assertEquals(21, received.get(0).getCode());
        assertEquals(1, results.size());
        assertEquals("video", results.get(0).getOrderId());
        assertEquals(AdManager.VIDEO, results.get(0).getPayChannel());
    }

    @Test
    public void sessionsWaitingForTheAdSdkAreAnsweredWhenItFailsToStart() throws Exception {
        com.eldeVo.dispatch.AdManager.getInstance().openAd("video", 3, 2, 0, 0);
        com.eldeVo.dispatch.AdManager.getInstance().openAd("msg");
        shadowOf(Looper.getMainLooper()).idle();

        // A failed start also empties the queue. The video again gets an OrderInfo with pay type
        // 1, and the message gets a failed JSON answer.
        AdManager.getInstance().failed(new VivoAdError(402, "init failed"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AdManager.getInstance().adParamMap.isEmpty());
        assertEquals(1, results.size());
        assertEquals("video", results.get(0).getOrderId());
        assertEquals(1, results.get(0).getPayType());
        assertEquals(1, received.size());
        JSONObject result = new JSONObject((String) received.get(0).getArgs()[0]);
        assertEquals("msg", result.getString("adName"));
        assertFalse(result.getBoolean("success"));
    }
}
