/*
 * Shows two native ads in one full-screen frame, built from the first two sessions parsed from an
 * ad-parameter string and each wrapped in a SplashAdView. The constructor fetches both ads,
 * inflates the layout and keeps the close button hidden for a delay read from the first session.
 * onAdReady then fills the child views, starts both sessions, attaches the layout, hands this view
 * to the host and starts pulsing animations on both buttons. onAdFailed shuts down both ads and
 * removes the views. Helper listeners and runnables built with this reach the private state
 * through the static accessors at the end.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.views.ViewReleaser;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.sdk.ads.nativead.view.CloseListener;
import com.sdk.ads.nativead.view.AdEventListener;
import com.adsdk.core.nativead.NativeAd;
import com.eldeVo.QFRwr.ad.AdHost;
import com.eldeVo.QFRwr.ad.ReportSession;
import com.eldeVo.QFRwr.ad.AdManager2;

import java.util.List;

import app.util.MainThreadUtil;
import app.util3.LogUtils;

/**
 * 同时展示两个广告的视图，关闭按钮在指定delay后显示
 */

public class DualAdView extends FrameLayout implements AdEventListener {

    /**
     * Clickable container whose listener is set in the constructor; parent23 is the layout that
     * receives both SplashAdViews in setupViews.
     */
    private LinearLayout LinearLayoutparent;
    private LinearLayout parent23;
    private Context context;

    private NativeAd firstAd;
    private NativeAd secondAd;

    private SplashAdView firstProgress;
    private SplashAdView secondProgress;

    private View view;
    /**
     * Read from each session's getPriority(); not used directly in this class, only exposed
     * through the static getters.
     */
    private int firstDelay;
    private int secondDelay;
    private List<ReportSession> adItems;
    /**
     * Set to this in onAdReady and passed to the host.
     */
    private DualAdView adView;
    /**
     * Set to 2 in onAdReady, one per child ad, and lowered through decrementPendingCount.
     */
    private int pendingCount;
    private ImageView closeView;

    public DualAdView(@NonNull Context context, String adParams) {
        super(context);
        this.context = context;

        // Entries 0 and 1 are read below, so the parsed list must hold at least two sessions or
        // get throws IndexOutOfBoundsException; the casts also throw if an ad view is not a
        // NativeAd.
        adItems = AdManager2.getAdManager().parseAdParams(adParams);

        firstAd = (NativeAd) AdManager2.getAdManager().getAdView(adItems.get(0));
        firstDelay = adItems.get(0).getPriority();

        secondDelay = adItems.get(1).getPriority();
        secondAd = (NativeAd) AdManager2.getAdManager().getAdView(adItems.get(1));

        firstAd.getAdParams().putParam(SecretDecoder.decode(new byte[]{}, 99),
                SecretDecoder.decode(new byte[]{}, 159));
        secondAd.getAdParams().putParam(SecretDecoder.decode(new byte[]{}, 148),
                StringDecoder.decode(new byte[]{}, 81));

        firstProgress = new SplashAdView(context, firstAd);
        secondProgress = new SplashAdView(context, secondAd);

        // Inflated without a parent; it is added to this frame only in setupViews, once the ad is
        // ready.
        view = LayoutInflater.from(getContext()).inflate(LayoutIds.layoutId2131493015, null);
        LinearLayoutparent = view.findViewById(ViewIds.resId2131296707);
        parent23 = view.findViewById(ViewIds.resId2131296538);

        firstProgress.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 126)));
        secondProgress.setBackgroundColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 111)));

        setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 40)));

        closeView = view.findViewById(ViewIds.resId2131296531);
        closeView.setOnClickListener(new CloseClickListener(this));
        LinearLayoutparent.setOnClickListener(new AdClickListener(this));

        // The close button starts hidden. getAdDelay turns a negative setting into 1000 ms, so a
        // setting of -1 posts the runnable for one second later, while a setting of 0 makes the
        // button visible at once.
        closeView.setVisibility(View.INVISIBLE);
        int delay = getAdDelay(adItems.get(0));

        if (delay > 0) {
            new Handler().postDelayed(new ShowViewRunnable2(this), delay);
        } else {
            if (closeView != null) {
                closeView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Must run after onAdReady has filled the child views; it inserts both into parent23 and only
     * then adds the inflated layout to this frame.
     */
    private void setupViews() {

        DisplayMetrics display = getResources().getDisplayMetrics();
        int w = display.widthPixels;
        int h = display.heightPixels;
        Log.d(StringDecoder.decode(new byte[]{}, 116),
                SecretDecoder.decode(new byte[]{}, 149) + w + SecretDecoder.decode(new byte[]{}, 145) + h);

        // Both branches set the same ratio of 3.0, so any height up to 1900 pixels gets it and
        // taller screens keep whatever ratio the ad layout already had.
        if (h > 1356 && h <= 1900) {
            firstProgress.getAdLayout().setAspectRatio(3.0f);
            secondProgress.getAdLayout().setAspectRatio(3.0f);

        } else if (h <= 1356) {
            firstProgress.getAdLayout().setAspectRatio(3.0f);
            secondProgress.getAdLayout().setAspectRatio(3.0f);
        }

        parent23.addView(firstProgress);
        // Index 1 places the second view right after the first, provided parent23 holds no other
        // children before this point.
        parent23.addView(secondProgress, 1);
        setOnClickListener(new AdClickListener(this));
        addView(view);

        firstProgress.getViewTreeObserver()
                .addOnPreDrawListener(
                        new PromoLayoutPreDrawListener(this));
        secondProgress.getViewTreeObserver()
                .addOnPreDrawListener(
                        new PreDrawWidthAdjuster(this));

    }

    @Override
    public void setCloseListener(CloseListener closeListener) {

    }

    /**
     * Order matters here: the child views get their built configs and both sessions are started
     * before setupViews attaches them and the host receives this view.
     */
    @Override
    public void onAdReady(AdHost adHost) {
        adView = this;
        firstProgress.onAdInfo(firstProgress.config.build());
        secondProgress.onAdInfo(secondProgress.config.build());

        adItems.get(0).start();
        adItems.get(1).start();

        setupViews();
        adHost.addADView(adView, SecretDecoder.decode(new byte[]{}, 30));

        // 开启动画
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator scaleX = ObjectAnimator.ofFloat(firstProgress.getButtonView(),
                StringDecoder.decode(new byte[]{}, 179), 0.8f, 0.6F, 0.8f);
        ValueAnimator scaleY = ObjectAnimator.ofFloat(firstProgress.getButtonView(),
                StringDecoder.decode(new byte[]{}, 203), 0.8f, 0.6F, 0.8f);
        scaleX.setRepeatCount(-1);
        scaleY.setRepeatCount(-1);

        animatorSet.setDuration(1000);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();

        AnimatorSet animatorSet2 = new AnimatorSet();
        ValueAnimator scaleX2 = ObjectAnimator.ofFloat(secondProgress.getButtonView(),
                SecretDecoder.decode(new byte[]{}, 29), 0.8f, 0.6F, 0.8f);
        ValueAnimator scaleY2 = ObjectAnimator.ofFloat(secondProgress.getButtonView(),
                SecretDecoder.decode(new byte[]{}, 45), 0.8f, 0.6F, 0.8f);
        scaleX2.setRepeatCount(-1);
        scaleY2.setRepeatCount(-1);
        animatorSet2.setDuration(1000);
        animatorSet2.play(scaleX2).with(scaleY2);
        animatorSet2.start();

        // Set before the two child listeners are installed, so the count is already 2 when either
        // listener is in place.
        pendingCount = 2;

        firstProgress.setListener(new HideAdAction(this));
        secondProgress.setListener(new DismissAction(this));

    }

    /**
     * Compares case-insensitively against three fixed values; a null flag throws
     * NullPointerException.
     */
    public boolean isFlagTrue(String flag) {
        if (flag.equalsIgnoreCase(SecretDecoder.decode(new byte[]{}, 78))
                || flag.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 4))
                || flag.equalsIgnoreCase(SecretDecoder.decode(new byte[]{}, 0))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Short-circuits, so flag2 is not checked when flag1 does not match.
     */
    public boolean areBothFlagsTrue(String flag1, String flag2) {
        return isFlagTrue(flag1) && isFlagTrue(flag2);
    }


    /**
     * Only negative values are replaced, by 1000 ms; zero and positive values pass through
     * unchanged.
     */
    public int getAdDelay(ReportSession slot) {
        int delay = slot.getIntParam(SecretDecoder.decode(new byte[]{}, 161));
        if (delay < 0) {
            delay = 1000;
        }
        return delay;
    }

    // 关闭两个子广告（没有子视图时直接上报并关闭），随后移除视图
    @Override
    public void onAdFailed() {
        LogUtils.logDebugMessage(SecretDecoder.decode(new byte[]{}, 173),
                SecretDecoder.decode(new byte[]{}, 81) + (firstProgress != null) + (secondProgress != null));
        // When a child view exists, its own onAdFailed handles it; otherwise this method reports
        // and closes that session itself.
        if (firstProgress != null) {
            firstProgress.onAdFailed();
        } else {
            adItems.get(0).sendStats();
            adItems.get(0).close();
        }

        if (secondProgress != null) {
            secondProgress.onAdFailed();
        } else {
            adItems.get(1).sendStats();
            adItems.get(1).close();
        }

        // The runnable runs 500 ms later, while the views are removed and released right away.
        MainThreadUtil.postDelayed(new AdManagerRunnable(this), 500);
        removeAllViews();
        ViewReleaser.release(this);
    }

    @Override
    public void onClick() {
        LogUtils.logDebugMessage(SecretDecoder.decode(new byte[]{}, 54),
                StringDecoder.decode(new byte[]{}, 192));
        // Sets an absolute scale, so repeated clicks leave the close button at twice its size
        // instead of growing it further.
        closeView.setScaleX(2.0f);
        closeView.setScaleY(2.0f);
    }

    /**
     * These public static accessors expose private fields to any code holding a DualAdView, such
     * as the listeners and runnables constructed with this.
     */
    public static SplashAdView getFirstProgress(DualAdView dualAdView) {
        return dualAdView.firstProgress;
    }

    public static int getSecondDelay(DualAdView dualAdView) {
        return dualAdView.secondDelay;
    }

    public static SplashAdView setFirstProgress(DualAdView dualAdView, SplashAdView splashAdView) {
        dualAdView.firstProgress = splashAdView;
        return splashAdView;
    }

    public static int getFirstDelay(DualAdView dualAdView) {
        return dualAdView.firstDelay;
    }

    public static List getAdItems(DualAdView dualAdView) {
        return dualAdView.adItems;
    }

    public static ImageView getCloseView(DualAdView dualAdView) {
        return dualAdView.closeView;
    }

    public static SplashAdView getSecondProgress(DualAdView dualAdView) {
        return dualAdView.secondProgress;
    }

    public static SplashAdView setSecondProgress(DualAdView dualAdView, SplashAdView splashAdView) {
        dualAdView.secondProgress = splashAdView;
        return splashAdView;
    }

    public static int getPendingCount(DualAdView dualAdView) {
        return dualAdView.pendingCount;
    }

    // 返回递减前的值
    public static int decrementPendingCount(DualAdView dualAdView) {
        // Postfix decrement: with a count of 2 it returns 2 and leaves 1.
        return dualAdView.pendingCount--;
    }

    public static LinearLayout getParentLayout(DualAdView dualAdView) {
        return dualAdView.LinearLayoutparent;
    }

    private static final String logTag = null;
}
