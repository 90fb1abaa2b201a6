package registry;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.events.SdkCore;
import app.init.ModuleLoader;
import app.service.AppInitService;

// A plain Application, as in app.events.SdkStartTest: the manifest's SdkApplication can't start here.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServicesTest {
    @Test
    public void appStartRunsTheInitServiceThatTheRegistriesHold() {
        ModuleLoader.shared().initialized = false;
        SdkCore.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Services.get(AppInitService.class) instanceof app.init.AppLifecycleService);
        assertTrue(ModuleLoader.shared().initialized);
        assertNull(Services.get(Runnable.class));
    }
}
