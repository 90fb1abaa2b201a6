/*
 * Handles an ad close callback by looking up the slot parameters for the given id and acting only
 * when they exist and their step is below 8. It logs the session id, then dismisses the first of
 * three held ad activities that still has a live reference. For the reward activity it calls
 * RewardAdManager.callBindDialogButton, and for the other two it finishes the activity. In each of
 * those branches it then passes adHolder.adData to adHolder.manager.onAdClosed.
 */
package com.eldeVo.eldeVo.eldeVo;

import app.crypto.SecretDecoder;

import android.app.Activity;

import com.ads.mediation.adapter.AdSdkAdapter;
import com.eldeVo.QFRwr.ad.AdManager2;
import com.adsdk.manager.ad.AdSlotParam;

import callback.AdCloseCallback;

import app.util3.LogUtils;

public class CloseAdListener implements AdCloseCallback {
    public final AdContext adHolder;
    @Override
    public void onClose(int j) {
        AdSlotParam adParam = AdManager2.getAdManager().getAdParam(j);
        // Null parameters or a step of 8 or more skip everything, including the log and the close
        // notification.
        if (adParam != null && adParam.getStep() < 8 ) {
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 131), SecretDecoder.decryptBase64(new byte[]{}, 205) + adParam.getSessionId());
            // Only the first branch whose reference is live runs. If none is live, onAdClosed is
            // not called at all.
            if (AdSdkAdapter.rewardActivity != null && AdSdkAdapter.rewardActivity.get() != null) {
                RewardAdManager.callBindDialogButton(adHolder.manager, adHolder.adData);
                adHolder.manager.onAdClosed(adHolder.adData);
            } else if (AdSdkAdapter.ttVideoActivity != null && AdSdkAdapter.ttVideoActivity.get() != null) {
                Activity activity = AdSdkAdapter.ttVideoActivity.get();
                if (activity != null) {
                    activity.finish();
                }
                adHolder.manager.onAdClosed(adHolder.adData);
            } else if (AdSdkAdapter.gdtVideoActivity != null && AdSdkAdapter.gdtVideoActivity.get() != null) {
                Activity activity = AdSdkAdapter.gdtVideoActivity.get();
                if (activity != null) {
                    activity.finish();
                }
            adHolder.manager.onAdClosed(adHolder.adData);
        }
        }
    }
    public CloseAdListener(AdContext adContext) {
        this.adHolder = adContext;
    }
}
