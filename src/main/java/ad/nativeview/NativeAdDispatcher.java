/*
 * Turns a reporting session into a shown native ad view and tracks the ad data and the view for
 * each session id. dispatchNativeAd fetches the session's ad from AdManager2 and picks a view
 * class from the session's name, phase and count. It then hands the view to show(), either at once
 * or after 200 ms on the main thread. show() attaches a close listener that clears the session's
 * entries, stores the view by session id and calls onAdReady. Two SparseArrays keyed by session id
 * hold the data and the views, and neither put method stores a negative id. The close methods look
 * up the stored view and call onAdFailed on it.
 */
package ad.nativeview;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseArray;

import com.garmebex.ui.AdSplashActivity;
import com.sdk.ads.nativead.view.CloseListener;
import com.sdk.ads.nativead.view.AdEventListener;
import com.eldeVo.QFRwr.JJtOjenbsn.adview.SplashAdView;
import com.eldeVo.QFRwr.JJtOjenbsn.adview.SplashAdView2;
import com.eldeVo.QFRwr.JJtOjenbsn.adview.SplashAdView3;
import com.eldeVo.QFRwr.JJtOjenbsn.adview.BannerView;
import com.eldeVo.QFRwr.JJtOjenbsn.adview.SplashAdView4;
import com.eldeVo.QFRwr.JJtOjenbsn.adview.AdCardView;
import com.eldeVo.QFRwr.JJtOjenbsn.adview.SplashAdView5;
import com.eldeVo.QFRwr.JJtOjenbsn.adview.DualAdView;
import com.eldeVo.QFRwr.JJtOjenbsn.adview.SplashAdView6;
import com.eldeVo.QFRwr.JJtOjenbsn.adview.MediaNativeAdView;
import com.adsdk.core.nativead.NativeAd;
import com.misadex.sdk.ads.nativead.AdContainer;
import com.adsdk.core.nativead.BaseNativeAd;
import com.eldeVo.QFRwr.ad.AdHost;
import com.eldeVo.QFRwr.ad.ReportSession;
import com.eldeVo.QFRwr.ad.AdManager2;

import java.util.List;

import app.util.MainThreadUtil;
import app.util3.LogUtils;

import app.events.SdkCore;

public class NativeAdDispatcher {
    private static NativeAdDispatcher instance;

    /**
     * Lazy singleton; the method is synchronized so two threads calling it first cannot each
     * create an instance.
     */
    public static synchronized NativeAdDispatcher getInstance() {
        if (instance == null) {
            instance = new NativeAdDispatcher();
        }
        return instance;
    }

    public String TAG = SecretDecoder.decryptBase64(new byte[]{}, 232);
    /**
     * Session id to ad data; putNativeData keeps the first entry for an id and ignores later ones.
     */
    private SparseArray<BaseNativeAd> nativeDataArray = new SparseArray<>();
    /**
     * Session id to the view being shown; show() fills it through putBaseNativeView and the close
     * listener empties it.
     */
    private SparseArray<AdEventListener> nativeViewArray = new SparseArray<>();
    /**
     * The one splash view created by showNatSplash; the close listener resets it only for sessions
     * whose id is -1.
     */
    private SplashAdView5 nativeSplashView;

    /**
     * Returns true when a view was built and its display scheduled, or when the open type was
     * handled without a view. Returns false when there is no ad, the name is unknown or no view
     * could be built; the last two cases also drop the session's ad data.
     */
    public boolean dispatchNativeAd(final ReportSession info, final AdHost item) {
        LogUtils.logDebugMessage(TAG, StringDecoder.decryptString(new byte[]{}, 72) + info.getSessionId());

        String style = info.getName();
        BaseNativeAd adview = AdManager2.getAdManager().getAdView(info);
        final AdEventListener msgview;
        Application context = SdkCore.getInstance().getApplication();
        // Casting a null reference yields null without an error, so the null check below still
        // catches a missing ad.
        NativeAd natObj = (NativeAd) adview;

        String appPackage = info.getAppId();

        // A missing ad returns false without calling removeNativeData, unlike the later failure
        // paths.
        if (adview == null) {
            LogUtils.logDebugMessage(TAG, StringDecoder.decryptString(new byte[]{}, 132));
            return false;
        }
        if (style.equals(SecretDecoder.decryptBase64(new byte[]{}, 205))) {
            if (info.getPhase().equals(SecretDecoder.decryptBase64(new byte[]{}, 106))) {
                msgview = getMsgViewByOpentype(context, info, natObj);
            } else {
                // For the template case, one parameter is copied under a second key before
                // AdContainer is built, and another is set after it.
                if (isHwTemplateType(info)) {
                    info.putParam(StringDecoder.decryptString(new byte[]{}, 79), info.getParam(SecretDecoder.decryptBase64(new byte[]{}, 146)));
                    msgview = new AdContainer(context, (NativeAd) adview);
                    info.putParam(SecretDecoder.decryptBase64(new byte[]{}, 0), SecretDecoder.decryptBase64(new byte[]{}, 55));
                } else {
                    msgview = getMsgViewByOpentype(context, info, natObj);
                }
            }
        } else if (style.equals(StringDecoder.decryptString(new byte[]{}, 53))) {
            // This name always gets SplashAdView5, whatever the phase or count.
            msgview = new SplashAdView5(context, natObj);
        } else if (style.equals(SecretDecoder.decryptBase64(new byte[]{}, 246))) {
            msgview = getMsgViewByOpentype(context, info, natObj);
            // some open types are handled without a view (e.g. by starting an activity)
            if (msgview == null && SecretDecoder.decryptBase64(new byte[]{}, 40).equals(info.getPhase())) {
                return true;
            }
        } else {
            info.logWarning(SecretDecoder.decryptBase64(new byte[]{}, 193), SecretDecoder.decryptBase64(new byte[]{}, 32) + appPackage);
            LogUtils.logDebugMessage(TAG, SecretDecoder.decryptBase64(new byte[]{}, 101) + appPackage);
            removeNativeData(info.getSessionId());
            return false;
        }

        // Reached when the phase matched none of the known values, or when the count-27 case built
        // no view.
        if (msgview == null) {
            info.logWarning(SecretDecoder.decryptBase64(new byte[]{}, 13), SecretDecoder.decryptBase64(new byte[]{}, 95));
            LogUtils.logDebugMessage(TAG, SecretDecoder.decryptBase64(new byte[]{}, 136));
            removeNativeData(info.getSessionId());
            return false;
        }

        // A matching app id shows the view synchronously; any other id waits 200 ms on the main
        // thread. info, item and msgview are final so the Runnable can capture them.
        if (TextUtils.equals(info.getAppId(), StringDecoder.decryptString(new byte[]{}, 97))) {
            show(info, item, msgview);
        } else {
            MainThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    show(info, item, msgview);
                }
            }, 200);
        }
        return true;
    }

    /**
     * Returns null in every case; the loop only decides whether it returns at the first session
     * whose phase differs from the encoded value or after all are checked.
     */
    private AdEventListener getMsgViewByOpentype(Context context, List<ReportSession> infos, List<NativeAd> natObjs) {
        for (int i = 0; i < infos.size(); i++) {
            if (!infos.get(i).getPhase().equals(StringDecoder.decryptString(new byte[]{}, 210))) {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns null when the phase matches none of the branches, and also for the branch that
     * starts an activity.
     */
    private AdEventListener getMsgViewByOpentype(Context context, ReportSession info, NativeAd natObj) {
        AdEventListener msgview = null;
        String phase = info.getPhase();
        if (phase.equals(SecretDecoder.decryptBase64(new byte[]{}, 105))) {
            // Counts 16, 17 and 18 give AdCardView, 27 gives a dual or single view, and every
            // other count gives SplashAdView.
            switch (info.getCount()) {
                case 16:
                case 17:
                case 18:
                    msgview = new AdCardView(context, natObj);
                    break;
                case 27:
                    // With a non-empty param that parses to exactly two sessions, DualAdView is
                    // built from the raw string; fewer than two falls back to SplashAdView. Three
                    // or more leaves msgview null, so dispatchNativeAd returns false.
                    String adparams = info.getParam(SecretDecoder.decryptBase64(new byte[]{}, 132));
                    List<ReportSession> adinfos = AdManager2.getAdManager().parseAdParams(adparams);
                    if (!TextUtils.isEmpty(adparams) && adinfos.size() == 2) {
                        msgview = new DualAdView(context, adparams);
                    } else if (adinfos != null && adinfos.size() < 2) {
                        msgview = new SplashAdView(context, natObj);
                    }
                    break;
                default:
                    msgview = new SplashAdView(context, natObj);
            }
        } else if (phase.equals(SecretDecoder.decryptBase64(new byte[]{}, 145))) {
            // Count 5 gives SplashAdView3, 6 to 8 give BannerView, and anything else, such as 4 or
            // 9, gives SplashAdView6.
            if (info.getCount() == 5) {
                msgview = new SplashAdView3(context, natObj);
            } else if (info.getCount() > 5 && info.getCount() < 9) {
                msgview = new BannerView(context, natObj);
            } else {
                msgview = new SplashAdView6(context, natObj);
            }
        } else if (phase.equals(StringDecoder.decryptString(new byte[]{}, 47))) {
            msgview = new SplashAdView4(context, natObj);
        } else if (phase.equals(SecretDecoder.decryptBase64(new byte[]{}, 107))) {
            msgview = new SplashAdView2(context, natObj);
        } else if (phase.equals(SecretDecoder.decryptBase64(new byte[]{}, 203))) {
            msgview = new SplashAdView5(context, natObj);
        } else if (phase.equals(SecretDecoder.decryptBase64(new byte[]{}, 29))) {
            // The session id travels as an extra to AdSplashActivity. FLAG_ACTIVITY_NEW_TASK is
            // needed because the context passed in is the Application, and Android requires that
            // flag when starting an activity from a non-activity context.
            Intent intent = new Intent(context, AdSplashActivity.class);
            intent.putExtra(StringDecoder.decryptString(new byte[]{}, 80), info.getSessionId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return msgview;
    }

    /**
     * True when the lower-cased app id differs from a fixed value, or when the current params hold
     * the key and their style equals a fixed value. A throw, such as a null app id failing
     * toLowerCase, is logged and yields the result so far: false if thrown before the comparison.
     */
    private boolean isHwTemplateType(ReportSession info) {
        boolean result = false;
        try {
            String appPackage = info.getAppId().toLowerCase();
            LogUtils.logDebugMessage(TAG, StringDecoder.decryptString(new byte[]{105, 0, 115, 59, 76, 24, 125, 16, 96, 12, 109, 25, 124, 40, 81, 33, 68, 100, 5, 98, 7, 105, 29, 39, 7}, 73) + appPackage);
            result = !TextUtils.equals(appPackage, SecretDecoder.decryptBase64(new byte[]{}, 115));
            ArrayMap<String, String> currParams = info.getCurrentParams();
            if (currParams != null && currParams.size() > 0 && currParams.containsKey(SecretDecoder.decryptBase64(new byte[]{}, 69))) {
                String style = currParams.get(StringDecoder.decryptString(new byte[]{}, 6));
                LogUtils.logDebugMessage(TAG, StringDecoder.decryptString(new byte[]{}, 204) + style);
                // Returning here makes the style match win even when the app id comparison gave
                // false.
                if (TextUtils.equals(style, SecretDecoder.decryptBase64(new byte[]{}, 210)))
                {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebugMessage(TAG, SecretDecoder.decryptBase64(new byte[]{}, 25) + e);
        }
        return result;
    }

    private void show(final ReportSession info, final AdHost item, AdEventListener msgview) {
        msgview.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                // Id -1 marks the splash path from showNatSplash; its view was never stored,
                // because negative ids are skipped, so only the field is cleared.
                if (info.getSessionId() != -1) {
                    removeBaseNativeView(info.getSessionId());
                    removeNativeData(info.getSessionId());
                } else {
                    NativeAdDispatcher.this.nativeSplashView = null;
                }
            }
        });
        // Stored before onAdReady so that eventCallBack and the close-by-id methods can find the
        // view during the ready callback.
        putBaseNativeView(info.getSessionId(), msgview);
        // The given host is used when present; otherwise a callback is built from the session.
        if (item != null) {
            msgview.onAdReady(item);
        } else {
            msgview.onAdReady(AdManager2.getAdManager().createCallback(info));
        }
    }

    /**
     * Only action 1 is forwarded, as a click on the stored view; msg is never read and other
     * actions do nothing.
     */
    public void eventCallBack(int sessionid, int action, Object msg) {
        AdEventListener msgview = nativeViewArray.get(sessionid);
        if (action == 1 && msgview != null) {
            msgview.onClick();
        }
    }

    // closes a splash view that is still showing before a new one is shown
    public void showNatSplash(BaseNativeAd nativeAd) {
        // The previous splash view gets onAdFailed before the field is replaced.
        if (nativeSplashView != null) {
            nativeSplashView.onAdFailed();
        }
        final ReportSession info = nativeAd.getADParam();
        nativeSplashView = new SplashAdView5(SdkCore.getInstance().getApplication(), (NativeAd) nativeAd);
        show(info, AdManager2.getAdManager().createCallback(info), nativeSplashView);
    }

    /**
     * Negative ids return null without a lookup.
     */
    public AdEventListener getBaseNativeViewById(int sessionid) {
        if (sessionid >= 0) {
            return nativeViewArray.get(sessionid);
        }
        return null;
    }

    /**
     * Copies the caller's params into the stored session, then fails its view if one is shown.
     * Returns false on every path, even when a view was closed.
     */
    public boolean closeEmbeddedAd(ReportSession sessionid) {
        ReportSession rpts = AdManager2.getAdManager().getAdParam(sessionid.getSessionId());
        if (rpts != null) {
            rpts.copyParams(sessionid);
            AdEventListener msgview = nativeViewArray.get(sessionid.getSessionId());
            if (msgview != null) {
                msgview.onAdFailed();
            }
        }
        return false;
    }

    /**
     * A negative id or a session without a stored view leaves everything unchanged.
     */
    public void closeNativeAdById(int sessionid) {
        AdEventListener msgview = getBaseNativeViewById(sessionid);
        if (msgview != null) {
            msgview.onAdFailed();
        }
    }

    /**
     * Compares each stored session's user token with packName and closes only the first match that
     * has a view, then stops. Matches without a view are skipped, and any exception, such as a
     * null ADParam, is logged.
     */
    public void closeNativeAD(String packName) {
        try {
            for (int i = 0; i < nativeDataArray.size(); i++) {
                BaseNativeAd natAd = nativeDataArray.valueAt(i);
                ReportSession rpt = natAd.getADParam();
                LogUtils.logWithStack(StringDecoder.decryptString(new byte[]{}, 48), SecretDecoder.decryptBase64(new byte[]{}, 26) + rpt.getUserToken());
                if (TextUtils.equals(rpt.getUserToken(), packName)) {
                    AdEventListener msgview = nativeViewArray.get(rpt.getSessionId());
                    if (msgview != null) {
                        LogUtils.logDebug(StringDecoder.decryptString(new byte[]{}, 96), StringDecoder.decryptString(new byte[]{}, 33) + rpt.getSessionId());
                        closeNativeAdById(rpt.getSessionId());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logDebugThrowable(StringDecoder.decryptString(new byte[]{}, 149), StringDecoder.decryptString(new byte[]{}, 197), e);
        }
    }

    /**
     * A negative id or one already present is ignored; an object that is not a BaseNativeAd throws
     * ClassCastException at the cast.
     */
    public void putNativeData(int sessionid, Object natObj) {

        if (sessionid >= 0 && nativeDataArray.get(sessionid) == null) {
            nativeDataArray.put(sessionid, (BaseNativeAd) natObj);
        }
    }

    public Object getNativeDataById(int sessionid) {
        if (sessionid >= 0) {
            return nativeDataArray.get(sessionid);
        } else {
            return null;
        }
    }


    /**
     * Removes the entry only when it exists and logs the array size before and after; an unknown
     * id is just logged.
     */
    public void removeNativeData(int sessionid) {
        LogUtils.logWithStack(TAG, StringDecoder.decryptString(new byte[]{}, 168));
        if (nativeDataArray.get(sessionid) != null) {
            LogUtils.logWithStack(TAG, SecretDecoder.decryptBase64(new byte[]{}, 42) + sessionid + SecretDecoder.decryptBase64(new byte[]{}, 215) + nativeDataArray.size());
            nativeDataArray.remove(sessionid);
            LogUtils.logWithStack(TAG, SecretDecoder.decryptBase64(new byte[]{}, 61) + nativeDataArray.size());
        } else {
            LogUtils.logWithStack(TAG, StringDecoder.decryptString(new byte[]{}, 188) + sessionid);
        }
    }

    /**
     * Negative ids are dropped, which is why splash sessions with id -1 never appear in the map.
     */
    public void putBaseNativeView(int sessionid, AdEventListener msgview) {
        if (sessionid >= 0) {
            nativeViewArray.put(sessionid, msgview);
        }
    }

    public void removeBaseNativeView(int sessionid) {
        if (sessionid >= 0) {
            nativeViewArray.remove(sessionid);
        }

    }

    /**
     * Shows the ad as a MediaNativeAdView, bypassing dispatchNativeAd's view choice and delay. Any
     * Throwable, such as a failed cast to NativeAd, is printed and gives false.
     */
    public boolean openEmbeddedAd(BaseNativeAd natAd, AdHost item) {
        try {
            show(natAd.getADParam(), item, new MediaNativeAdView(SdkCore.getInstance().getApplication(), (NativeAd) natAd));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
