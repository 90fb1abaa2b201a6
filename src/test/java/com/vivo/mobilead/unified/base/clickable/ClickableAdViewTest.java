/*
 * Checks that clicking a ClickableAdView passes the view itself and a non-null AdClickInfo to the
 * listener set with setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.clickable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickableAdViewTest {

    @Test
    public void aClickHandsTheViewAndItsClickInfoToTheWidgetListener() {
        ClickableAdView view = new ClickableAdView(RuntimeEnvironment.getApplication());
        View[] clicked = new View[1];
        AdClickInfo[] info = new AdClickInfo[1];
        view.setOnADWidgetClickListener((v, clickInfo) -> {
            clicked[0] = v;
            info[0] = clickInfo;
        });
        // performClick delivers a click with no touch event before it, so info[0] is only checked
        // for being present, not for what it holds.
        view.performClick();
        assertSame(view, clicked[0]);
        assertNotNull(info[0]);
    }
}
