/*
 * Native loads are posted to the main thread as a task. loadNativeAD builds the native loader with
 * the session's source as placement, and closeMsg removes the session's view and data from the
 * dispatcher before closing it.
 */
package com.eldeVo.eldeVo.eldeVo;

import android.util.SparseArray;
import android.view.View;

import com.adsdk.manager.ad.AdSlotParam;
import com.eldeVo.QFRwr.ad.ReportSession;
import com.galbetec.ad.NativeAdLoader;
import com.vivo.mobilead.unified.base.AdParams;

import ad.nativeview.NativeAdDispatcher;
import app.events.SdkCore;
import app.util.MainThreadUtil;

// Loads the game's native (msg) ads; their views and data are kept by session id until the ad is done.
public class VivoNativeAdManager {
    public final SparseArray<View> mNativeViews = new SparseArray<>();
    public final SparseArray<Object> mNativeBeans = new SparseArray<>();

    public void loadMsg(ReportSession session) {
        MainThreadUtil.post(new NativeAdLoadTask(this, session));
    }

    public void loadNativeAD(AdSlotParam ad) {
        // The cast holds only when a ReportSession is passed; any other AdSlotParam throws
        // ClassCastException.
        ReportSession session = (ReportSession) ad;
        // Uses the SDK's context rather than the top activity, unlike the plaque and video
        // loaders.
        new NativeAdLoader(SdkCore.getInstance().getContext(), new AdParams.Builder(session.getSource()).build(),
                new AdResultListener(session)).loadAd();
    }

    public void closeMsg(ReportSession session) {
        NativeAdDispatcher.getInstance().removeBaseNativeView(session.getSessionId());
        NativeAdDispatcher.getInstance().removeNativeData(session.getSessionId());
        session.close();
    }
}
