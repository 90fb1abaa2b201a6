/*
 * Builds CloseDialogActivity after the SDK core has been given the application, clicks the view
 * with id ViewIds.closeButton, and expects the activity to be finishing.
 */
package com.dialog;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.events.SdkCore;
import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloseDialogActivityTest {

    @Test
    public void closeButtonClosesTheDialog() {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        CloseDialogActivity activity = Robolectric.buildActivity(CloseDialogActivity.class).setup().get();
        activity.findViewById(ViewIds.closeButton).performClick();
        // isFinishing turns true once finish() has been called, so the click handler must have
        // called it synchronously.
        assertTrue(activity.isFinishing());
    }
}
