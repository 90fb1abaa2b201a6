/*
 * For SplashAdView3 and SplashAdView6, binds data twice and then reports an ad failure. It then
 * checks that neither the AnimatorSet held after the first binding nor the one held at the end is
 * still started. The animator is read through reflection from a private field named "animator".
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import static org.junit.Assert.assertFalse;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Application;

import com.adsdk.core.nativead.NativeAd;
import com.eldeVo.QFRwr.ad.ReportSession;
import com.sdk.ads.nativead.view.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashAdViewAnimationTest {
    /**
     * JUnit creates a new test instance for each test method, so every test gets its own activity
     * that has been set up.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void splashView3StopsItsButtonAnimationWhenBoundAgainAndClosed() throws Exception {
        assertBindingAgainAndClosingStopTheAnimation(new SplashAdView3(activity, new NativeAd(activity, new ReportSession())));
    }

    @Test
    public void splashView6StopsItsButtonAnimationWhenBoundAgainAndClosed() throws Exception {
        assertBindingAgainAndClosingStopTheAnimation(new SplashAdView6(activity, new NativeAd(activity, new ReportSession())));
    }

    private static void assertBindingAgainAndClosingStopTheAnimation(NativeAdView view) throws Exception {
        // getDeclaredField searches only the runtime class, so each tested view class must declare
        // "animator" itself rather than inherit it.
        Field field = view.getClass().getDeclaredField("animator");
        field.setAccessible(true);
        view.bindData(null, "");
        // The first animator is kept because the second bindData may replace the field, and the
        // old set must also end up stopped.
        AnimatorSet first = (AnimatorSet) field.get(view);
        view.bindData(null, "");

        view.onAdFailed();

        assertFalse(first.isStarted());
        assertFalse(((AnimatorSet) field.get(view)).isStarted());
    }
}
