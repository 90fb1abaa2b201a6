/*
 * Expects showTipDialog on a freshly initialised facade to throw Resources.NotFoundException while
 * the tip dialog's layout is looked up.
 */
package com.galdavik.views;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import com.eldeVo.dispatch.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.events.SdkCore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TipHelperTest {

    // The tip dialog's layout is found by a hidden name, empty here, so no layout is found (README).
    @Test(expected = Resources.NotFoundException.class)
    public void tipDialogLooksUpItsLayoutByItsHiddenName() {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        // The singleton is cleared so initContext binds a new facade to this test's activity.
        AdManager.instance = null;
        AdManager.getInstance().initContext(Robolectric.buildActivity(Activity.class).setup().get());
        // The test passes only if this call throws Resources.NotFoundException; returning normally
        // or throwing anything else fails it.
        AdManager.getInstance().showTipDialog("title", "content");
    }
}
