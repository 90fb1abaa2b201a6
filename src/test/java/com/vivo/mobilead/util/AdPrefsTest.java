/*
 * Checks that AdPrefs records a bind attempt even when the bind fails. After the SDK is
 * initialised and the service action is made unbindable, isExpired is true at first. After
 * bindIfExpired, isExpired is false and the last update time is set.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VAdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPrefsTest {

    @Test
    public void aFailedSafeCenterBindIsRecordedSoTheNextWaitsForTheInterval() {
        Application app = RuntimeEnvironment.getApplication();
        GalbeTecHelper.from().applicationInit(app, new VAdConfig(), null);
        // the safe center's action is a hidden string; the service app is not on the device
        shadowOf(app).declareActionUnbindable("");
        assertTrue(AdPrefs.getInstance().isExpired());
        AdPrefs.getInstance().bindIfExpired();
        assertFalse(AdPrefs.getInstance().isExpired());
        // A positive time shows the failed attempt was stored, and that stored time is what keeps
        // isExpired false afterwards.
        assertTrue(AdPrefs.getInstance().getLastUpdateTime() > 0);
    }
}
