/*
 * Countdown for a SplashAdView5. Near the end it reveals and updates the skip label, and when time
 * runs out it calls onAdFailed on the splash view.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.os.CountDownTimer;
import android.view.View;

public class SplashCountdownTimer extends CountDownTimer {
    public final SplashAdView5 splashView;

    public SplashCountdownTimer(SplashAdView5 splashView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.splashView = splashView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors. For example, 3999 ms gives 3 seconds, which passes the under-4
        // check, and the label then shows 3 + 1 = 4.
        long seconds = millisUntilFinished / 1000;
        // The skip label is only shown and updated once fewer than 4 whole seconds remain, and
        // only if the view exists.
        if (SplashAdView5.getSkipView(splashView) != null && seconds < 4) {
            SplashAdView5.getSkipView(splashView).setVisibility(View.VISIBLE);
            SplashAdView5.getSkipView(splashView).setText(SecretDecoder.decryptBase64(new byte[0], 209) + (seconds + 1) + StringDecoder.decode(new byte[]{18}, 97));
        }
    }

    @Override
    public void onFinish() {
        splashView.onAdFailed();
    }
}
