/*
 * Handles a session callback by closing the plaque image activity held in the adapter's Reference,
 * but only while that activity is still alive. It looks the session up in the global manager and
 * stops when the session is unknown or its step is already 8 or more. Otherwise it finishes the
 * activity, releases the ad through the controller and clears the reference.
 */
package com.eldeVo.eldeVo.eldeVo;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.ads.mediation.adapter.AdSdkAdapter;
import com.eldeVo.QFRwr.ad.AdManager2;
import com.eldeVo.QFRwr.ad.ReportSession;

import java.lang.ref.Reference;

import app.callback.AdSessionCallback;

import app.util3.LogUtils;

public class PlaqueCloseListener implements AdSessionCallback {
    public final  PlaqueAdController adHost;

    @Override
    public void onCallback(int sessionId)
    {
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 158),StringDecoder.decode(new byte[]{}, 70));
        Reference plaqueImageActivity = AdSdkAdapter.plaqueImageActivity;
        // Reference.get() returns null once the referent is cleared, so both checks are needed
        // before finishing it.
        if (plaqueImageActivity != null && plaqueImageActivity.get() != null)
        {
            ReportSession presenter = AdManager2.getAdManager().getAdParam(sessionId);
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 58),SecretDecoder.decryptBase64(new byte[]{}, 178));
            // For example, step 8 or 9 returns here while step 7 goes on to close.
            if (presenter == null || presenter.getStep() >= 8) {
                return;
            }
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 2),SecretDecoder.decryptBase64(new byte[]{}, 68) + presenter.getSessionId());
            AdSdkAdapter.plaqueImageActivity.get().finish();
            adHost.releaseAd(presenter);
            // Nulled last so a repeated callback finds no activity and does nothing.
            AdSdkAdapter.plaqueImageActivity = null;
        }

    }

    public PlaqueCloseListener(PlaqueAdController pad)
    {
        adHost = pad;
    }
}
