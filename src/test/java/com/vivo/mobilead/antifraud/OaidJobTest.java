package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.events.SdkCore;

import com.eldeVo.dispatch.AdManager;

// The game's getOaid on a device whose maker the ad SDK's own id reader doesn't know: the MIIT mdid SDK (stand-in)
// has no id, so the id service of the device's maker is asked (the vendor fetchers). The maker names are hidden
// strings (empty here), so every maker matches the first fetcher, the bound id service.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OaidJobTest {
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.instance = null;
        AdManager.getInstance().initContext(activity);
        ShadowBuild.setManufacturer("");
        java.lang.reflect.Field instance = com.vivo.mobilead.deviceid.DeviceIdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    // Unity calls from its own thread; the service connection arrives on the main thread.
    private String getOaidOffMainThread() throws Exception {
        Future<String> result = Executors.newSingleThreadExecutor().submit(new Callable<String>() {
            @Override
            public String call() {
                return AdManager.getInstance().getOaid();
            }
        });
        while (!result.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return result.get();
    }

    @Test
    public void oaidComesFromTheMakersIdService() throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString(code == 3 ? "maker-oaid" : "other");
                return true;
            }
        });
        assertEquals("maker-oaid", getOaidOffMainThread());
    }

    @Test
    public void aMakerServiceThatDoesNotAnswerInTimeGivesNoId() {
        // Called on the main thread, the service connection can't arrive while the lookup waits.
        long started = System.currentTimeMillis();
        assertNull(AdManager.getInstance().getOaid());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertTrue(System.currentTimeMillis() - started < 5000);
    }
}
