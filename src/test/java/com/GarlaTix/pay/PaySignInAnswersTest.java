/*
 * Drives UnityHostActivity's pay, sign-in and real-name calls and checks what reaches the game:
 * CodedArgs events posted on the default EventBus, which the test's subscriber collects in order,
 * and lines printed to System.out. Setup resets the ready flags so the start steps run again,
 * attaches and creates the SDK core, builds the activity, and idles the main looper so posted
 * start work finishes before the bus subscription and output capture begin. Teardown restores
 * System.out and unregisters the test and the activity, so nothing from one test stays subscribed
 * on the process-wide bus.
 */
package com.GarlaTix.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.eldeVo.dispatch.CodedArgs;
import com.eldeVo.uLHEJSyhVLph.pay.PayManager;
import com.eldeVo.uLHEJSyhVLph.pay.PayManager2;
import com.ixtemex.UnityHostActivity;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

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

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import app.config4.AdConfigManager;
import app.events.SdkCore;
import app.events.SdkInitializer;
import app.init.ModuleLoader;

// The manifest's SdkApplication can't start here (see README): its start steps run on a plain Application, the
// launcher activity starts, then the start's module steps (the pay module's channels) run, as in the start command.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaySignInAnswersTest {
    private UnityHostActivity activity;
    /**
     * Filled by event() in the order the bus delivers, so index 0 is the first answer the game
     * gets.
     */
    private final List<CodedArgs> received = new ArrayList<>();
    /**
     * Takes what the game-side bridge prints; the PrintStream flushes on each write so the text is
     * there when the assertions run.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.sdkReady = false;
        ModuleLoader.shared().initialized = false;
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        SdkCore.getInstance().applicationOnCreate(app);
        AdConfigManager.getInstance().setShareUrl("");
        activity = Robolectric.buildActivity(UnityHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().register(this);
        out = System.out;
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void stop() {
        System.setOut(out);
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(activity);
    }

    @Subscribe
    public void event(CodedArgs args) {
        received.add(args);
    }

    @Test
    public void anOrderGoesToTheVivoChannelWhoseUnpaidAnswerReachesTheGame() {
        // The default pay type 107 is the one findChannel resolves to a VivoPayChannel below.
        assertEquals(107, activity.getDefaultPayType());
        assertTrue(activity.isPayReady());
        // the channel numbers the order with a hidden format: the empty format gives no number to cut
        try {
            activity.orderPay("p1", 600, "");
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
        }
        VivoPayChannel channel = (VivoPayChannel) PayManager2.getSharedInstance().findChannel(107);
        // The order fails after the channel has stored its pay info, so the product name is still
        // readable.
        assertEquals("p1", VivoPayChannel.getPayInfo(channel).getProductName());

        // the order the channel hands the union SDK: no vivo pay service takes it, so it ends unpaid
        VivoPayInfo order = new VivoPayInfo.Builder().setCpOrderNo("o1").setOrderAmount("600").build();
        // Hands the order to the union SDK with the channel's own callback, so the unpaid outcome
        // flows through the same path a real payment would.
        VivoUnionSDK.payV2(activity, order, VivoPayChannel.getPayCallback(channel));
        shadowOf(Looper.getMainLooper()).idle();

        // The unpaid outcome leaves result code 2 in the pay params, posts event 11 with the
        // product at args[1] and prints the bridge line naming the product.
        assertEquals(2, PayManager.getInstance().getPayParams().getResultCode());
        assertEquals(11, received.get(0).code);
        assertEquals("p1", received.get(0).args[1]);
        assertTrue(printed.toString().contains("UnitySendMessage .(p1"));
    }

    @Test
    public void aCancelWithNoOrderResultReachesTheGameAsUnpaid() {
        try {
            activity.orderPay("p2", 600, "");
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
        }
        VivoPayChannel channel = (VivoPayChannel) PayManager2.getSharedInstance().findChannel(107);

        // Calling the callback directly with -1 and no order result produces the same unpaid
        // answer as the SDK path.
        VivoPayChannel.getPayCallback(channel).onVivoPayResult(-1, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, PayManager.getInstance().getPayParams().getResultCode());
        assertEquals(11, received.get(0).code);
        assertEquals("p2", received.get(0).args[1]);
    }

    @Test
    public void aPayPageClosedWithNoResultIsNotReportedPaid() {
        // Neither a null nor an empty result intent with a cancelled result makes any answer, so
        // nothing is reported paid.
        activity.onActivityResult(10086, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(10086, Activity.RESULT_CANCELED, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(received.isEmpty());
    }

    @Test
    public void socialSignInWithNoAgentAnswersNotSignedIn() {
        // With no social agent for type 1, login answers code 0 with false, and
        // loginAndGetUserInfo answers code 2 with false and an empty string.
        activity.login(1);
        activity.loginAndGetUserInfo(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isSupportSocialAgent(1));
        assertEquals(0, received.get(0).code);
        assertEquals(false, received.get(0).args[0]);
        assertEquals(2, received.get(1).code);
        assertEquals(false, received.get(1).args[0]);
        assertEquals("", received.get(1).args[1]);
    }

    @Test
    public void theRealNameQueryAnswersTheGameThatNoStateIsKnown() {
        // The real-name query posts code 24 with an empty string and leaves authState at 1.
        activity.openAuth();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(24, received.get(0).code);
        assertEquals("", received.get(0).args[0]);
        assertEquals(1, activity.authState());
    }
}
