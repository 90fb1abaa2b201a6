/*
 * Robolectric tests of native ad dispatch: each show test stores a NativeAd for a session id in
 * the NativeAdDispatcher singleton, dispatches it onto the resumed activity, then closes it
 * through a close call, a visible close button or a hidden close view. After every close the view
 * must be detached, gone from the dispatcher and its session marked done. Two more tests cover a
 * click for an id with no view and destroying an ad without a session.
 */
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
        // setup() drives the activity to resumed before dispatchResume, and idling the main looper
        // runs the work the start steps posted.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInitializer.dispatchResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a session with the given id, phase and app id and the user token msg, stores a titled
     * ad with a 300 by 200 bitmap under that id, and returns the session for the assertions.
     */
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

    /**
     * Field initializers run when the test instance is built, before start; this is the same
     * singleton loadedAd fills.
     */
    private final NativeAdDispatcher dispatcher = NativeAdDispatcher.getInstance();

    private View shown(ReportSession session) {
        assertTrue(dispatcher.dispatchNativeAd(session, null));
        // Advances 200 ms of looper time so showing work posted with a delay has run before the
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View view = (View) dispatcher.getBaseNativeViewById(session.getSessionId());
        assertNotNull(view.getParent());
        return view;
    }

    private void assertClosed(View view, ReportSession session) {
        assertNull(view.getParent());
        assertNull(dispatcher.getBaseNativeViewById(session.getSessionId()));
        // Each close path must leave the session at STATE_DONE.
        assertEquals(ReportSession.STATE_DONE, session.getStep());
    }

    @Test
    public void aLoadedNativeAdIsShownOnTheActivityAndTheGameClosesItByName() {
        ReportSession session = loadedAd(7, "", "");
        View view = shown(session);
        assertTrue(view instanceof SplashAdView);
        assertEquals(ReportSession.STATE_SHOWN, session.getStep());

        // The argument matches the userToken msg set in loadedAd; the close drops the stored ad
        // data as well as the view.
        AdManager.getInstance().closeMSGAD("msg");

        assertNull(dispatcher.getNativeDataById(7));
        assertClosed(view, session);
    }

    @Test
    public void aTemplateAdIsShownInThePopupWithinTheScreenAndItsCloseButtonClosesIt() {
        ReportSession session = loadedAd(9, "popup", "template");
        session.type = "";
        session.putParam("", "0");
        View view = shown(session);
        assertTrue(view instanceof AdContainer);
        // Robolectric's phone screen is portrait: a template ad without a size keeps within its width.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, view.getLayoutParams().width);
        View close = view.findViewById(ViewIds.adButton);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();

        assertClosed(view, session);
    }

    @Test
    public void aClickForASessionWithNoViewIsIgnored() {
        // Id 6 was never stored or shown; the call must return without throwing and leave no view
        // for 6.
        dispatcher.eventCallBack(6, 1, null);
        assertNull(dispatcher.getBaseNativeViewById(6));
    }

    @Test
    public void anAdWithNoSessionIsDestroyed() {
        NativeAd ad = new NativeAd(app, null);
        ad.setBigBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        // Even with a null session, destory must clear the big bitmap.
        ad.destory();
        assertNull(ad.getBigBitmap());
    }

    // The hidden-close extra that registering the view puts and the value it is compared with are both empty here,
    // so the skip layout stays hidden after its delay.
    @Test
    public void theNativeAdsHiddenCloseButtonClosesIt() {
        ReportSession session = loadedAd(8, "", "");
        View view = shown(session);
        View close = view.findViewById(R.id.native_close);
        // The close view is invisible yet still takes clicks, so performClick closes the ad like
        // the visible button does.
        assertEquals(View.INVISIBLE, close.getVisibility());

        close.performClick();

        assertClosed(view, session);
    }
}
