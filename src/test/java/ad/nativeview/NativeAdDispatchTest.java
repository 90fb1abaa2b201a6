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
import com.ixtemex.R;
import com.misadex.sdk.ads.nativead.AdContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.events.SdkCore;
import app.events.SdkInitializer;
import app.resources.ViewIds;

import java.time.Duration;

// The manifest's SdkApplication can't start here (see README), so the start steps run on a plain Application.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdDispatchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        SdkCore.getInstance().applicationOnCreate(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInitializer.dispatchResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ReportSession loadedAd(int id, String phase, String appId) {
        ReportSession session = new ReportSession();
        session.sessionId = id;
        session.name = "";
        session.phase = phase;
        session.appId = appId;
        session.userToken = "msg";
        NativeAd ad = new NativeAd(app, session);
        ad.setTitle("title");
        ad.setBigBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        NativeAdDispatcher.getInstance().putNativeData(id, ad);
        return session;
    }

    @Test
    public void aLoadedNativeAdIsShownOnTheActivityAndTheGameClosesItByName() {
        ReportSession session = loadedAd(7, "", "");
        NativeAdDispatcher dispatcher = NativeAdDispatcher.getInstance();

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

    @Test
    public void aTemplateAdIsShownInThePopupAndItsCloseButtonClosesIt() {
        ReportSession session = loadedAd(9, "popup", "template");
        session.type = "";
        session.putParam("", "0");
        NativeAdDispatcher dispatcher = NativeAdDispatcher.getInstance();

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

    @Test
    public void theNativeAdsHiddenCloseButtonClosesIt() {
        ReportSession session = loadedAd(8, "", "");
        NativeAdDispatcher dispatcher = NativeAdDispatcher.getInstance();
        assertTrue(dispatcher.dispatchNativeAd(session, null));
        View view = (View) dispatcher.getBaseNativeViewById(8);
        View close = view.findViewById(R.id.native_close);
        assertEquals(View.INVISIBLE, close.getVisibility());

        close.performClick();

        assertNull(view.getParent());
        assertNull(dispatcher.getBaseNativeViewById(8));
        assertEquals(ReportSession.STATE_DONE, session.getStep());
    }
}
