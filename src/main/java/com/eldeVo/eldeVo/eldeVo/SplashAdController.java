/*
 * Loads and shows splash ads through SplashAdProxy, keyed by session id. loadSplash may defer the
 * first fetch until three seconds after SDK init through SplashLoadTask; fetchSplashAD then builds
 * the request and starts a load with a SplashAdCallback. openSplash looks up a view in
 * mAdViewArray by session and hands it to openAd. closeAd removes that entry, closes the session
 * and empties the shared ad layout. mAdView carries a view between these calls.
 */
package com.eldeVo.eldeVo.eldeVo;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.util3.DeviceUtils;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.galbetec.ad.SplashAdProxy;
import com.galbetec.ad.AdInitializer;
import com.eldeVo.QFRwr.ad.AdEventType;
import com.eldeVo.QFRwr.ad.AdHost;
import com.eldeVo.QFRwr.ad.AdManager2;
import com.eldeVo.QFRwr.ad.ReportSession;

import app.util.MainThreadUtil;
import app.util3.LogUtils;

import app.events.SdkCore;

import app.config4.AdConfigManager;

public class SplashAdController  {
	private static final String TAG = null;
	private SplashAdProxy vivoSplashAd;
    View mAdView;
	/**
	 * Only the first loadSplash call can be deferred; every later call fetches at once.
	 */
	private boolean isFirstTime = true;
	/**
	 * Splash views indexed by session id: openSplash reads entries and closeAd removes them.
	 */
	SparseArray<View> mAdViewArray = new SparseArray<>();

    /**
     * A null session or id -1 means no tracked session, so only a CLOSE event is reported with the
     * given tag. Otherwise the stored view is dropped from the array and the session is closed,
     * and in both cases the ad layout is cleared and mAdView reset.
     */
    final void closeAd(String tag, ReportSession adInfo) {
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 247), SecretDecoder.decryptBase64(new byte[]{}, 212));
        if (adInfo == null || adInfo.getSessionId() == -1) {
            ReportSession.reportEvent(SecretDecoder.decryptBase64(new byte[]{}, 126), AdEventType.CLOSE, tag);
        } else {
            mAdView = mAdViewArray.get(adInfo.getSessionId());
            mAdViewArray.remove(adInfo.getSessionId());
            adInfo.close();
        }
        ViewGroup adFrameLayout = AdManager2.getAdManager().obtainAdLayout(StringDecoder.decode(new byte[]{}, 130));
        adFrameLayout.removeAllViews();
        mAdView = null;
    }


    final void fetchSplashAD(Activity context, final String pid, final ReportSession adInfo, final AdHost adContainer) {
        // With no tracked session, a view from the config manager is added to the ad layout at
        // full size (-1 is MATCH_PARENT) before loading.
        if (adInfo == null || adInfo.getSessionId() == -1) {
            View splashView = AdConfigManager.getInstance().createView(context, AdConfigManager.getInstance().isShowFullscreen());
            ViewGroup frameLayout = AdManager2.getAdManager().obtainAdLayout(SecretDecoder.decryptBase64(new byte[]{}, 13));
			frameLayout.addView(splashView, new ViewGroup.LayoutParams(-1, -1));
        }
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 209), SecretDecoder.decryptBase64(new byte[]{}, 62) + (adInfo != null ? adInfo.getSessionId() : -1));
        final AdParams.Builder builder = new AdParams.Builder(pid);
        // The fetch gives up after 3000 ms.
        builder.setFetchTimeout(3000);
        // The orientation code follows the device: 2 in landscape, 1 otherwise.
        if (DeviceUtils.isLandscape(context)) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }
        // Only the latest proxy is kept; each fetch replaces the field.
        vivoSplashAd = new SplashAdProxy(context, new SplashAdCallback(this, adInfo, pid) , builder.build());
        vivoSplashAd.loadAd();
    }

    public void loadSplash(final String pid, final ReportSession presenter, final AdHost adContainer) {
        if (isFirstTime) {
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 67));
            isFirstTime = false;
            // Example: init 1200 ms ago gives delaytime 1200, so the fetch is posted 1800 ms
            // later; 0, a negative value or 3000 and above fetch now.
            long delaytime = System.currentTimeMillis() - AdInitializer.getInstance().getInitTime();
            // Wait until at least 3 seconds have passed since SDK init
            if (delaytime < 3000 && delaytime > 0) {
                MainThreadUtil.postDelayed(new SplashLoadTask(SplashAdController.this, pid, presenter, adContainer), 3000 - delaytime);
                return;
            }

        }
        // Uses the activity that SdkCore reports on top at call time.
        fetchSplashAD(SdkCore.getInstance().getTopActivity(), pid, presenter, adContainer);
    }

	 public void openSplash(final ReportSession presenter, final AdHost remover) {
        // presenter must not be null; with no stored view, only an event is recorded.
        View adView = mAdViewArray.get(presenter.getSessionId());
        if (adView != null) {
            openAd(adView, presenter, remover);
        } else {
			presenter.recordEvent(StringDecoder.decode(new byte[]{}, 155), SecretDecoder.decryptBase64(new byte[]{}, 8), "", "");
        }
	 }

    /**
     * Clears the shared ad layout, then gives the view to the host when one is passed. With no
     * host it adds mAdView, if set, at full size, and logs when it is null.
     */
    private void openAd(View view, ReportSession adInfo, AdHost adContainer) {
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 166) + adInfo
                .getSessionId());
        final ViewGroup frameLayout = AdManager2.getAdManager().obtainAdLayout(StringDecoder.decode(new byte[]{}, 230));
        frameLayout.removeAllViews();
        if (adContainer != null) {
            adContainer.addADView(view, StringDecoder.decode(new byte[]{}, 158));
        } else {
            if (mAdView != null) {
                // Adding a view that already has a parent throws; any such exception is printed
                // and ignored.
                try {
                    ViewGroup adFrameLayout = AdManager2.getAdManager().obtainAdLayout(SecretDecoder.decryptBase64(new byte[]{}, 118));
                    adFrameLayout.addView(mAdView, new ViewGroup.LayoutParams(-1, -1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
				LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 92), SecretDecoder.decryptBase64(new byte[]{}, 150));
            }
        }
    }

	 public void onResume() {
	 }

	 public void onPause() {
	 }

	 public void clearTimeOutAd(final ReportSession presenter) {}
}
