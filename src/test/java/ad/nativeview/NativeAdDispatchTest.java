package ad.nativeview;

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
import com.eldeVo.QFRwr.JJtOjenbsn.adview.SplashAdView;
import com.eldeVo.QFRwr.ad.ReportSession;
import com.eldeVo.dispatch.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.events.SdkCore;
import app.events.SdkInitializer;

// The manifest's SdkApplication can't start here (see README), so the start steps run on a plain Application.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdDispatchTest {

    @Test
    public void aLoadedNativeAdIsShownOnTheActivityAndTheGameClosesItByName() {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        SdkCore.getInstance().applicationOnCreate(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInitializer.dispatchResume(activity);
        shadowOf(Looper.getMainLooper()).idle();

        ReportSession session = new ReportSession();
        session.sessionId = 7;
        session.name = "";
        session.phase = "";
        session.appId = "";
        session.userToken = "msg";
        NativeAd ad = new NativeAd(app, session);
        ad.setTitle("title");
        ad.setBigBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        NativeAdDispatcher dispatcher = NativeAdDispatcher.getInstance();
        dispatcher.putNativeData(7, ad);

        assertTrue(dispatcher.dispatchNativeAd(session, null));
        View view = (View) dispatcher.getBaseNativeViewById(7);
        assertTrue(view instanceof SplashAdView);
        assertNotNull(view.getParent());
        assertEquals(ReportSession.STATE_SHOWN, session.getStep());

        AdManager.getInstance().closeMSGAD("msg");

        assertNull(view.getParent());
        assertNull(dispatcher.getNativeDataById(7));
        assertNull(dispatcher.getBaseNativeViewById(7));
        assertEquals(ReportSession.STATE_DONE, session.getStep());
    }
}
