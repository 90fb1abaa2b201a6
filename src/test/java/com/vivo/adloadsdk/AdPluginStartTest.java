/*
 * Covers three start-up paths of the ad loader. An init with no loadable plugin falls back to the
 * built-in SDK and calls back once per init. An install of an empty file from the cache directory
 * is refused. A delayed background post does not run before its delay. The tests share singletons
 * and BackgroundHandler's static thread, so state left by one run can be seen by the next.
 */
package com.vivo.adloadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galbetec.PluginLoader;
import com.galbetec.ad.AdInitializer;
import com.vivo.adloadsdk.manager.PluginManager;
import com.vivo.adloadsdk.manager.entity.AdEntity;
import com.vivo.ic.dm.thread.BackgroundHandler;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPluginStartTest {

    // No plugin can be loaded here (the plugin store's table names and the plugin's class names are hidden strings),
    // so the ad SDK starts as the built-in one and answers the media's callback once.
    @Test
    public void initWithoutAPluginStartsTheBuiltInSdk() {
        Application app = RuntimeEnvironment.getApplication();
        final int[] successes = {0};
        VInitCallback callback = new VInitCallback() {
            @Override
            public void suceess() {
                successes[0]++;
            }

            @Override
            public void failed(VivoAdError error) {
            }
        };
        // The one-element array lets the anonymous callback count calls; the assertion right after
        // relies on init2 calling back before it returns.
        AdInitializer.getInstance().init2(app, new VAdConfig(), "", true, callback);
        assertEquals(1, successes[0]);
        assertTrue(GalbeTecHelper.from().isInitialized());
        assertFalse(PluginLoader.isPluginEnabled());
        assertFalse(PluginManager.getInstance().isStarted());
        // With no plugin started, loading a plugin class gives null rather than throwing.
        assertNull(LightApp.getInstance().loadPluginClass(app, "com.example.AdPlugin"));

        // A second init2 on the same singleton still answers the callback, raising the count from
        // 1 to 2.
        AdInitializer.getInstance().init2(app, new VAdConfig(), "", true, callback);
        assertEquals(2, successes[0]);
    }

    @Test
    public void apkOutsideThePluginDirectoryIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "plugin.apk");
        // createNewFile returns false if the file already exists, so a file left in the cache by
        // an earlier run would fail this line.
        assertTrue(apk.createNewFile());
        AdEntity plugin = new AdEntity();
        // The refusal returns false and leaves the entity's package name unset, so nothing read
        // from the file was recorded.
        assertFalse(PluginManager.verifyAndInstall(apk, plugin, app, false, false, null));
        assertNull(plugin.getPackageName());
    }

    @Test
    public void aDelayedPostFromTheBackgroundThreadWaitsForItsDelay() throws Exception {
        final boolean[] ranAtOnce = {true};
        final CountDownLatch posted = new CountDownLatch(1);
        // The delayed post is made from inside a task already running on the background thread,
        // the case where running it inline would be easy to get wrong.
        BackgroundHandler.postLowPriority(new Runnable() {
            @Override
            public void run() {
                final boolean[] ran = {false};
                // Delay of 1000 ms at priority 5; had the handler run it at once on its own
                // thread, ran[0] would already be true on the next line.
                BackgroundHandler.postDelayedWithPriority(new Runnable() {
                    @Override
                    public void run() {
                        ran[0] = true;
                    }
                }, 1000, 5);
                ranAtOnce[0] = ran[0];
                posted.countDown();
            }
        });
        // The 5-second bound makes a stalled background thread fail the test instead of hanging
        // it.
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertFalse(ranAtOnce[0]);
    }
}
