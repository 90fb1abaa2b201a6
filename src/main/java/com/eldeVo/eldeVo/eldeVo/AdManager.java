/*
 * Sessions live in the second ad manager's parameter map, keyed by session id and found by user
 * token, which is the game's ad name. obtainSession creates them, loadAD sends each to a loader
 * chosen by its name field, and closeAD routes closing the same way. Until suceess marks the SDK
 * ready, loadAD only parks sessions in adParamMap by ad name, and failed reports every parked one
 * as failed. Failures from any loader come back through onAdFailed. It tells the game over
 * EventBus, with a code-21 JSON message for native ads or an OrderInfo from sendResult for the
 * other kinds.
 */
package com.eldeVo.eldeVo.eldeVo;

import android.app.Activity;
import android.text.TextUtils;

import com.eldeVo.QFRwr.ad.AdManager2;
import com.eldeVo.QFRwr.ad.ReportSession;
import com.eldeVo.dispatch.CodedArgs;
import com.eldeVo.dispatch.OrderInfo;
import com.galbetec.ad.AdInitializer;
import com.galbetec.ad.BannerAdLoader;
import com.galbetec.ad.FloatIconAdWrapper;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import ad.nativeview.NativeAdDispatcher;
import app.events.SdkCore;
import app.util3.LogUtils;

// The mediation agent: the game's ad sessions wait here until the ad SDK is started, then each loads through
// the loader of its kind; the outcome goes back to the game.
public class AdManager implements VInitCallback {
    /**
     * The kind strings are compared with a session's name; loadAD, closeAD and isMsg treat any
     * other name as a native msg ad.
     */
    public static final String SPLASH = "splash";
    public static final String MSG = "msg";
    public static final String PLAQUE = "plaque";
    public static final String VIDEO = "video";
    public static final String BANNER = "banner";
    public static final String ICON = "icon";
    // the kind codes of the game's five-argument openAd
    public static final String[] KINDS = {SPLASH, MSG, PLAQUE, VIDEO, BANNER, ICON};

    public static AdManager instance;

    public ReportSession splashParam;
    public final SplashAdController mVivoSplashAgent = new SplashAdController();
    public final VivoNativeAdManager mVivoNativeMAgent = new VivoNativeAdManager();
    public final PlaqueAdController mPlaqueAgent = new PlaqueAdController();
    public final RewardAdManager mRewardAgent = new RewardAdManager();
    /**
     * Sessions held back before the SDK is ready, keyed by ad name, so a second early load for the
     * same name replaces the first; closeAD removes the entry.
     */
    public final Map<String, ReportSession> adParamMap = new HashMap<>();
    public final AdInitializer.InitCallback2 initCallback = new PendingSplashLoader(this);
    /**
     * Set only by suceess and never cleared, so a later failed callback does not stop direct
     * loading.
     */
    public boolean sdkReady;
    public int nextSessionId;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    @Override
    public void suceess() {
        sdkReady = true;
        initCallback.onInitSuccess();
    }

    @Override
    public void failed(VivoAdError error) {
        LogUtils.logDebugMessage(getClass().getSimpleName(), String.valueOf(error));
        // The map is copied and cleared before reporting, so a reload triggered while results are
        // handled, which would park the session again, cannot disturb the loop.
        ArrayList<ReportSession> queued = new ArrayList<>(adParamMap.values());
        adParamMap.clear();
        for (ReportSession session : queued) {
            onAdFailed(session, error);
        }
    }

    /**
     * Linear scan of every session in the shared map; the first whose token equals adName wins,
     * and TextUtils.equals treats two nulls as equal.
     */
    public ReportSession findSession(String adName) {
        for (ReportSession session : AdManager2.getAdManager().getAdParams().values()) {
            if (TextUtils.equals(session.getUserToken(), adName)) {
                return session;
            }
        }
        return null;
    }

    // The game's session for the ad name, made and registered on its first call; a kind or placement given
    // with the call replaces the one kept.
    public ReportSession obtainSession(String adName, String kind, String placement) {
        // Example: obtainSession("coin", "video", null) twice gives one session; the first call
        // gives it id 0 and name video, the second finds it and keeps its placement.
        ReportSession session = findSession(adName);
        if (session == null) {
            session = new ReportSession();
            session.sessionId = nextSessionId++;
            session.userToken = adName;
            // Stored under its id in the shared map, where findSession later finds it by token.
            AdManager2.getAdManager().getAdParams().put(session.getSessionId(), session);
        }
        if (kind != null) {
            session.name = kind;
        }
        if (placement != null) {
            session.source = placement;
        }
        return session;
    }

    public void loadAD(ReportSession session) {
        // Before the SDK is ready the session is only stored: begin is not called and nothing
        // loads.
        if (!sdkReady) {
            adParamMap.put(session.getUserToken(), session);
            return;
        }
        session.begin();
        String kind = session.getName();
        Activity activity = SdkCore.getInstance().getTopActivity();
        // Built for every kind from the placement held in source, though only the banner and icon
        // loaders use it.
        AdParams params = new AdParams.Builder(session.getSource()).build();
        if (SPLASH.equals(kind)) {
            mVivoSplashAgent.loadSplash(session.getSource(), session, null);
        } else if (PLAQUE.equals(kind)) {
            mPlaqueAgent.loadPlaque(activity, session);
        } else if (VIDEO.equals(kind)) {
            mRewardAgent.loadVideo(activity, session);
        } else if (BANNER.equals(kind)) {
            new BannerAdLoader(activity, params, new AdResultListener(session)).loadAd();
        } else if (ICON.equals(kind)) {
            new FloatIconAdWrapper(activity, params, new AdResultListener(session)).loadAd();
        } else {
            // Any name outside the five tested kinds reaches this branch, including MSG and null.
            mVivoNativeMAgent.loadMsg(session);
        }
    }

    public void closeAD(ReportSession session) {
        // Removing a still-parked session keeps it from being reported failed later; the
        // kind-specific close still runs even if it never loaded.
        adParamMap.remove(session.getUserToken());
        String kind = session.getName();
        if (SPLASH.equals(kind)) {
            mVivoSplashAgent.closeAd(session.getSource(), session);
        } else if (PLAQUE.equals(kind)) {
            new PlaqueCloseListener(mPlaqueAgent).onCallback(session.getSessionId());
        } else if (VIDEO.equals(kind)) {
            new CloseAdListener(new AdContext(mRewardAgent, session)).onClose(session.getSessionId());
        } else if (BANNER.equals(kind) || ICON.equals(kind)) {
            session.close();
        } else {
            NativeAdDispatcher.getInstance().closeNativeAD(session.getUserToken());
        }
    }

    // An ad network's answer that it has no ad: the session ends and the game learns that no ad was shown.
    public void onAdFailed(ReportSession session, VivoAdError error) {
        // String.valueOf gives "null" for a null error, so lastError is never null after this.
        session.lastError = String.valueOf(error);
        if (isMsg(session)) {
            // The native view and data are removed first, then the JSON result goes out as event
            // code 21 instead of an OrderInfo.
            new NativeMsgRemover(new NativeAdHandler(mVivoNativeMAgent, session)).onDone();
            JSONObject result = new JSONObject();
            try {
                result.put("adName", session.getUserToken());
                result.put("success", false);
                result.put("error", session.getLastError());
            } catch (JSONException ignored) {
            }
            EventBus.getDefault().post(new CodedArgs(21, result.toString()));
        } else {
            // Every non-native kind ends its session and posts a failed OrderInfo.
            session.close();
            sendResult(session, false);
        }
    }

    // The session's result (price 3) as the game's ad event: payType 0 is a success, the platform the session's step.
    public void sendResult(ReportSession session, boolean success) {
        // A success sends an empty error and 0, a failure the session's last error and 1; the kind
        // name is passed twice.
        String error = success ? "" : session.getLastError();
        EventBus.getDefault().post(new OrderInfo(session.getUserToken(), session.getSessionId(), session.getSource(), "",
                error, session.getName(), success ? 0 : 1, 3, session.getStep(), session.getName(), success));
    }

    public boolean isMsg(ReportSession session) {
        String kind = session.getName();
        // True for any name outside the five tested kinds, matching the else branches of loadAD
        // and closeAD.
        return !SPLASH.equals(kind) && !PLAQUE.equals(kind) && !VIDEO.equals(kind) && !BANNER.equals(kind)
                && !ICON.equals(kind);
    }
}
