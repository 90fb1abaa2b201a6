/*
 * Checks the service registry on a plain application. The app start must run the registered init
 * service and mark the module loader initialised. The ad module's lifecycle service must follow
 * the app's activities. The login module's service must hand the stored login token to a callback.
 * Each test clears the shared flags it checks before it starts, because ModuleLoader,
 * SdkInitializer and the managers are singletons that keep their fields between tests.
 */
package registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import analytics.Analytics;
import app.callback.ResultCallback;
import app.events.SdkCore;
import app.events.SdkInitializer;
import app.init.ModuleLoader;
import app.service.AppInitService;
import app.service.AssetSource;
import app.util3.MmkvStore;
import app.vivo.account.LoginManager;

// A plain Application, as in app.events.SdkStartTest: the manifest's SdkApplication can't start here.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServicesTest {
    @Test
    public void appStartRunsTheInitServiceThatTheRegistriesHold() {
        // Cleared so that a true value below can only come from this start.
        ModuleLoader.shared().initialized = false;
        SdkCore.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Services.get(AppInitService.class) instanceof app.init.AppLifecycleService);
        assertTrue(ModuleLoader.shared().initialized);
        // Services.get is expected to return null for a type nothing registered.
        assertNull(Services.get(Runnable.class));
    }

    @Test
    public void theAdModulesLifecycleServiceGetsTheAppsEvents() {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        // Both flags are cleared so that this onCreate runs the whole start again.
        SdkInitializer.sdkReady = false;
        ModuleLoader.shared().initialized = false;
        SdkCore.getInstance().applicationOnCreate(app);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).create().get();
        // Resume is dispatched to the SDK by hand; the ad manager is expected to keep this
        // activity.
        SdkInitializer.dispatchResume(activity);

        com.eldeVo.QFRwr.ad.AdManager ads = com.eldeVo.QFRwr.ad.AdManager.obtainInstance();
        assertTrue(ads.initialized);
        assertSame(activity, ads.activity.get());
        // After destroy, the ad manager's reference to the activity is expected to be cleared.
        SdkInitializer.dispatchDestroy(activity);
        assertNull(ads.activity.get());
    }

    @Test
    public void theLoginModulesServiceHandsTheLoginTokenToACallback() {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        // Clears the stored values so that only the token set below can be returned.
        MmkvStore.clear();
        LoginManager.getInstance().setLoginToken("token");
        final List<String> results = new ArrayList<>();

        // The registry is expected to return the Analytics singleton for AssetSource, so the
        // dispatch below goes through the service the registry holds.
        assertSame(Services.get(AssetSource.class), Analytics.INSTANCE);
        Analytics.INSTANCE.dispatch(new ResultCallback() {
            @Override
            public void onResult(String result) {
                results.add(result);
            }
        });
        // Two seconds of main looper time let a delayed delivery of the token run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(Collections.singletonList("token"), results);
        // The callback is expected to be removed once it has been answered.
        assertTrue(LoginManager.getInstance().callbacks.isEmpty());
    }
}
