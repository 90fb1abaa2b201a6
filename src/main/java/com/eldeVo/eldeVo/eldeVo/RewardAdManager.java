package com.eldeVo.eldeVo.eldeVo;

import android.app.Activity;
import android.util.SparseArray;

import com.ads.mediation.adapter.AdSdkAdapter;
import com.eldeVo.QFRwr.ad.ReportSession;
import com.galbetec.ad.RewardVideoAdWrapper;
import com.vivo.mobilead.unified.base.AdParams;

// The game's reward videos, kept by session id while they load or show.
public class RewardAdManager {
    public final SparseArray<RewardVideoAdWrapper> videoAds = new SparseArray<>();

    // the reward screen's close: its screen is finished before the video ends
    public static void callBindDialogButton(RewardAdManager manager, ReportSession adData) {
        Activity activity = AdSdkAdapter.rewardActivity.get();
        if (activity != null) {
            activity.finish();
        }
    }

    public void loadVideo(Activity activity, ReportSession session) {
        RewardVideoAdWrapper ad = new RewardVideoAdWrapper(activity, new AdParams.Builder(session.getSource()).build(),
                new AdResultListener(session));
        videoAds.put(session.getSessionId(), ad);
        ad.loadAd();
    }

    // closed before its end: no reward
    public void onAdClosed(ReportSession adData) {
        RewardVideoAdWrapper ad = videoAds.get(adData.getSessionId());
        if (ad != null) {
            ad.destroy();
            videoAds.remove(adData.getSessionId());
        }
        adData.close();
        AdManager.getInstance().sendResult(adData, false);
    }
}
