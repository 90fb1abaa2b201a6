/*
 * Checks how AdErrorDispatcher delivers an error to a callback. notifyFloatIconFailed posts the
 * delivery to the main looper, so nothing arrives until that looper is idled. notifyBannerFailed
 * calls back at once and passes nothing on for a null error.
 */
package com.vivo.mobilead.unified.base.error2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdErrorDispatcherTest {

    @Test
    public void floatIconFailuresArriveThroughTheMainLooperBannerFailuresAtOnce() {
        List<VivoAdError> received = new ArrayList<>();
        VivoAdError error = new VivoAdError(402, "no ad");
        AdErrorDispatcher.notifyFloatIconFailed(received::add, error);
        // Still empty because the float icon delivery is queued on the main looper, which has not
        // run yet.
        assertTrue(received.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        AdErrorDispatcher.notifyBannerFailed(received::add, error);
        assertEquals(2, received.size());
        // A null error is dropped, so the count stays at 2.
        AdErrorDispatcher.notifyBannerFailed(received::add, null);
        assertEquals(2, received.size());
    }
}
