package com.vivo.adloadsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.adloadsdk.manager.PluginManager;
import com.vivo.adloadsdk.manager.entity.AdEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginLoaderStartTest {

    // The store's table names are hidden strings, so the start finds no plugin: no class comes from a plugin.
    @Test
    public void startWithoutAPluginLoadsNoPluginClass() {
        Application app = RuntimeEnvironment.getApplication();
        LightApp.getInstance().init(app, null);
        assertFalse(PluginManager.getInstance().isStarted());
        assertFalse(LightApp.getInstance().isPluginMode());
        assertNull(LightApp.getInstance().loadPluginClass(app, "com.example.AdPlugin"));
    }

    @Test
    public void apkOutsideThePluginDirectoryIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "plugin.apk");
        assertTrue(apk.createNewFile());
        AdEntity plugin = new AdEntity();
        assertFalse(PluginManager.verifyAndInstall(apk, plugin, app, false, false, null));
        assertNull(plugin.getPackageName());
    }
}
