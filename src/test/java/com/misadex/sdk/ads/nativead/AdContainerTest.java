package com.misadex.sdk.ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.adsdk.core.nativead.NativeAd;
import com.eldeVo.QFRwr.ad.ReportSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import ad.nativeview.NativeAdDispatcher;
import app.events.SdkCore;
import app.events.SdkInitializer;
import app.resources.ViewIds;

// The manifest's SdkApplication can't start here (see README), so the start steps run on a plain Application.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdContainerTest {

    @Test
    public void aTemplateAdIsShownInThePopupAndItsCloseButtonClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        SdkCore.getInstance().applicationOnCreate(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInitializer.dispatchResume(activity);
        shadowOf(Looper.getMainLooper()).idle();

        ReportSession session = new ReportSession();
        session.sessionId = 9;
        session.name = "";
        session.phase = "popup";
        session.appId = "template";
        session.userToken = "msg";
        session.type = "";
        session.putParam("", "0");
        NativeAd ad = new NativeAd(app, session);
        ad.setBigBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        NativeAdDispatcher dispatcher = NativeAdDispatcher.getInstance();
        dispatcher.putNativeData(9, ad);

        assertTrue(dispatcher.dispatchNativeAd(session, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View view = (View) dispatcher.getBaseNativeViewById(9);
        assertTrue(view instanceof AdContainer);
        assertNotNull(view.getParent());
        View close = view.findViewById(ViewIds.adButton);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();

        assertNull(view.getParent());
        assertNull(dispatcher.getBaseNativeViewById(9));
        assertEquals(ReportSession.STATE_DONE, session.getStep());
    }
}
