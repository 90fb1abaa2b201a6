/*
 * Checks that resolveFallbackUrl, on a PluginInfo that holds only a package name, finds the
 * fallback URL of the plugin registered in PluginRegistry under that package. The registry is
 * initialised with the application before the plugin is registered. The registered plugin uses the
 * application's own package as both its id and its package name.
 */
package com.vivo.sdkplugin.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginInfoBaseTest {
    @Test
    public void fallbackUrlComesFromTheRegisteredPlugin() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        PluginInfo registered = new PluginInfo();
        registered.setPluginId(pkg);
        registered.setPackageName(pkg);
        registered.setFallbackUrl("https://example.com/fallback");
        PluginRegistry.getInstance().init(RuntimeEnvironment.getApplication());
        PluginRegistry.getInstance().register(pkg, registered, null);

        // This instance has no fallback URL of its own, so the expected value can only come from
        // the registry.
        PluginInfo info = new PluginInfo();
        info.setPackageName(pkg);
        assertEquals("https://example.com/fallback", info.resolveFallbackUrl());
    }
}
