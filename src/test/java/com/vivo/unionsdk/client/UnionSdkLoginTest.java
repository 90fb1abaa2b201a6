/*
 * Checks two start-up paths of the SDK client. In the first, a sign-in is made through the client
 * proxy before the client exists, and the SDK must show its waiting dialog once the client is
 * handed over. In the second, two resets around initSdk are followed by a configuration change and
 * a pause, and none of these may throw.
 */
package com.vivo.unionsdk.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Looper;

import com.eldeVo.dispatch.AdManager;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.account.state.StateDispatcher;
import com.vivo.unionsdk.client.loader.SdkManager;
import com.vivo.unionsdk.open.VivoConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import app.events.SdkCore;

// SdkManager.init stops at its interface check (hidden names), so the test hands the queue the client that
// the loader makes (ClientInitRunnable's step); a sign-in call to the client proxy waits in that queue until then.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnionSdkLoginTest {
    @Test
    public void gameSignInWaitsForTheVivoService() {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the AdManager singleton so that getInstance builds a fresh one, which initContext
        // binds to this test's activity.
        AdManager.instance = null;
        AdManager.getInstance().initContext(activity);

        // Called before init hands over a client, so the sign-in has nothing to run on yet.
        SdkManager.getInstance().getProxyClient().login(activity);
        SdkManager.getInitHelper(SdkManager.getInstance())
                .init(new VivoSdkClient(), app, "appId", new HashMap<>(), () -> { }, null);
        // Runs the queued sign-in and anything it posted, so the dialog exists before the check.
        shadowOf(Looper.getMainLooper()).idle();

        // no vivo service app answers: the SDK shows its waiting dialog
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void rotationAndPauseAfterResetLeaveTheAppRunning() {
        Application app = RuntimeEnvironment.getApplication();
        VivoSdkClient client = new VivoSdkClient();
        // The resets on either side of initSdk mean the calls below run against a reset client on
        // an initialised SDK.
        client.reset();
        UnionSdkManager.getInstance().initSdk(app, "appId", false, new VivoConfigInfo());
        client.reset();

        try {
            // The test has no assertion: it passes as long as the rotation and the state changes
            // to 4 and then 5 throw nothing.
            app.onConfigurationChanged(new Configuration());
            StateDispatcher.getInstance().setState(4);
            StateDispatcher.getInstance().setState(5);
        } finally {
            // initSdk runs again in finally, so later tests find an initialised SDK even if a step
            // above throws.
            UnionSdkManager.getInstance().initSdk(app, "appId", false, new VivoConfigInfo());
        }
    }
}
