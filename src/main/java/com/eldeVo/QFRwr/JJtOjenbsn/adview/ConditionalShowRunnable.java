/*
 * Shows the owner's skip layout when run, unless the owner's click callback carries an extras
 * entry whose value equals a decoded flag. The callback is checked through one accessor and its
 * extras are read through another. Any Throwable is caught and printed, so nothing thrown leaves
 * run().
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import app.util3.LogUtils;

public class ConditionalShowRunnable implements Runnable {


    public final SplashAdView infoHolder;

    public ConditionalShowRunnable(SplashAdView holder) {
        this.infoHolder = holder;
    }

    @Override
    public void run() {
        try {

            if (SplashAdView.getOwnerCallback(infoHolder) != null) {

                ArrayMap<String, String> map = SplashAdView.getClickCallback(infoHolder).getExtras();
                // Null or empty extras skip the flag check and fall through to showing the skip
                // layout.
                if (map != null && map.size() > 0) {
                    String string = map.get(StringDecoder.decryptString(new byte[]{}, 161));
                    LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 2), SecretDecoder.decryptBase64(new byte[]{}, 184) + string);
                    // A match returns early, so the skip layout keeps whatever visibility it
                    // already had.
                    if (TextUtils.equals(string, SecretDecoder.decryptBase64(new byte[]{}, 170)))
                        return;
                }

            }

            if (SplashAdView.getSkipLayout(infoHolder) != null) {
                SplashAdView.getSkipLayout(infoHolder).setVisibility(View.VISIBLE);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
