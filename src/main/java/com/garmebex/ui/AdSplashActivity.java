/*
 * Shows a native ad as a full-screen splash screen, identified by an int id passed in the
 * launching Intent. onCreate reads the id, fetches the ad data from NativeAdDispatcher, and wraps
 * it in a MediaNativeAdView. It passes that view an AdHost that places the ad view and the logo
 * layout into their containers. startCountdown then shows a 15-second countdown, after which a
 * close button replaces it. Pressing close notifies the presenter, closes the ad's params through
 * AdManager2, and finishes the activity. Since back presses are ignored, the close button and a
 * missing id are the only exits in this code.
 */
package com.garmebex.ui;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.adsdk.core.nativead.NativeAd;
import com.eldeVo.QFRwr.JJtOjenbsn.adview.MediaNativeAdView;
import com.eldeVo.QFRwr.ad.AdHost;
import com.eldeVo.QFRwr.ad.AdManager2;
import ad.nativeview.NativeAdDispatcher;
import com.widget.CountdownView;

import app.util3.LogUtils;
import app.util.MainThreadUtil;

public class AdSplashActivity extends Activity
{
    /**
     * Used as the log tag for every message in this activity.
     */
    public static final String EMPTY = "";
    /**
     * A value of -1 means the Intent carried no id, and onCreate finishes immediately.
     */
    public int adId;
    public NativeAd adData;

    public MediaNativeAdView presenter;
    public LinearLayout adContainer;
    public LinearLayout logoContainer;
    public CountdownView countdownView;
    public ImageView closeButton;

    // 广告展示期间屏蔽返回键
    @Override
    public void onBackPressed()
    {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtils.logWithStack(EMPTY, StringDecoder.decode(new byte[] {
        }, 233));
        setContentView(LayoutIds.activityAdSplash);

        Intent intent = getIntent();
        adId = intent.getIntExtra(SecretDecoder.decryptBase64(new byte[] {
        }, 77), -1);
        if (adId == -1)
        {
            LogUtils.logWithStack(EMPTY, SecretDecoder.decryptBase64(new byte[] {
            }, 101));
            finish();
            // Returning here skips the view lookups and the countdown, so none of the other fields
            // are set.
            return;
        }

        // The result is cast to NativeAd without a check, so data of another type throws
        // ClassCastException here.
        adData = (NativeAd) NativeAdDispatcher.getInstance().getNativeDataById(adId);
        presenter = new MediaNativeAdView(this, adData);

        adContainer = findViewById(ViewIds.adContainer);
        logoContainer = findViewById(ViewIds.logoContainer);
        countdownView = findViewById(ViewIds.countdownView);
        closeButton = findViewById(ViewIds.closeButton);

        // The containers are found before this call, so the callback can use them even if it runs
        // synchronously.
        presenter.onAdReady(new AdHost()
        {
            @Override
            public void addADView(View view, String msg)
            {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // An existing layout is kept; otherwise -1 and -1 mean MATCH_PARENT for both width
                // and height.
                view.setLayoutParams(layoutParams == null ? new FrameLayout.LayoutParams(-1, -1) : layoutParams);
                // Clearing both containers first makes a repeated callback replace the ad instead
                // of stacking it.
                adContainer.removeAllViews();
                adContainer.addView(view);
                logoContainer.removeAllViews();
                logoContainer.addView(presenter.getAdLayout());
            }

            @Override
            public Activity getActivity()
            {
                return AdSplashActivity.this;
            }
        });
        // The countdown starts whether or not the ad view has been delivered yet.
        startCountdown();
    }

    public final void startCountdown()
    {
        //开屏广告最长显示时间
        long maxTime = 15_000;
        // This is 15 seconds, matching maxTime of 15,000 ms divided by 1,000.
        long secondCount = 15;
        // After 15,000 ms on the main thread, the countdown is hidden and the close button
        // appears.
        MainThreadUtil.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                closeButton.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
            }
        }, maxTime);

        countdownView.setVisibility(View.VISIBLE);
        // Posting to the view delays the setup until the view's message queue runs it, after it
        // has been made visible.
        countdownView.post(new Runnable()
        {
            @Override
            public void run()
            {
                countdownView.setMaxTime(maxTime);
                countdownView.setSecondCount(secondCount);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // presenter is set to null after the first successful close, so later taps do
                    // nothing.
                    if (presenter != null)
                    {
                        presenter.onAdFailed();
                        AdManager2.getAdManager().getAdParam(adId).close();
                        presenter = null;
                        finish();
                    }
                } catch (Exception e)
                {
                    // If any step above throws, presenter stays set and finish is not reached, so
                    // the next tap tries the whole sequence again.
                    e.printStackTrace();
                }
            }
        });
    }
}
