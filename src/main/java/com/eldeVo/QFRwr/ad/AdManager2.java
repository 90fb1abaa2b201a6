/*
 * Process-wide registry of ReportSessions keyed by session id. It resolves comma-separated id
 * lists to sessions and looks up native ad data by session id. It also attaches ad views into one
 * full-size FrameLayout per tag, laid over the current activity's content view. refresh prunes
 * sessions that have reached STATE_DONE.
 */
package com.eldeVo.QFRwr.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adsdk.core.nativead.BaseNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import ad.nativeview.NativeAdDispatcher;

public class AdManager2 {
    public static AdManager2 instance;

    /**
     * ConcurrentHashMap lets refresh remove entries while iterating values() without
     * ConcurrentModificationException.
     */
    public final ConcurrentHashMap<Integer, ReportSession> adParams = new ConcurrentHashMap<>();

    public static synchronized AdManager2 getAdManager() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    public ConcurrentHashMap<Integer, ReportSession> getAdParams() {
        return adParams;
    }

    public ReportSession getAdParam(int sessionId) {
        return adParams.get(sessionId);
    }

    public BaseNativeAd getAdView(ReportSession session) {
        // The native data is cast to BaseNativeAd, so data of another type throws
        // ClassCastException.
        return (BaseNativeAd) NativeAdDispatcher.getInstance().getNativeDataById(session.getSessionId());
    }

    /**
     * Ids are trimmed and parsed, and unknown ids are skipped: "3, 5" gives sessions 3 and 5 if
     * both are registered. A non-numeric or empty piece, as in "3,,5", throws
     * NumberFormatException. Null or empty input gives an empty list.
     */
    public List<ReportSession> parseAdParams(String sessionIds) {
        List<ReportSession> sessions = new ArrayList<>();
        if (!TextUtils.isEmpty(sessionIds)) {
            for (String id : sessionIds.split(",")) {
                ReportSession session = adParams.get(Integer.parseInt(id.trim()));
                if (session != null) {
                    sessions.add(session);
                }
            }
        }
        return sessions;
    }

    public AdHost createCallback(ReportSession session) {
        // The returned host ignores the session argument and sends every view to attachAd.
        return new AdHost() {
            @Override
            public void addADView(View view, String tag) {
                attachAd(view, tag);
            }
        };
    }

    public void refresh() {
        for (ReportSession session : adParams.values()) {
            // Steps are 0, 1, 2, 4 or 8, so the >= STATE_DONE test removes only done sessions;
            // never-begun sessions at step 0 stay.
            if (session.getStep() >= ReportSession.STATE_DONE) {
                adParams.remove(session.getSessionId());
            }
        }
    }

    public Activity getCurrentActivity() {
        return AdManager.obtainInstance().activity.get();
    }

    public ViewGroup obtainAdLayout(String name) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return null;
        }
        // The overlay is looked up by tag; the first call for a name creates a full-size
        // FrameLayout on top of the content, and later calls reuse it.
        ViewGroup content = activity.findViewById(android.R.id.content);
        View layout = content.findViewWithTag(name);
        if (layout == null) {
            layout = new FrameLayout(activity);
            layout.setTag(name);
            content.addView(layout, new FrameLayout.LayoutParams(-1, -1));
        }
        return (ViewGroup) layout;
    }

    public void attachAd(View view, String tag) {
        ViewGroup layout = obtainAdLayout(tag);
        // With no current activity, the view is silently not attached.
        if (layout == null) {
            return;
        }
        // A view can have only one parent, and addView throws IllegalStateException otherwise, so
        // the view is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        layout.addView(view);
    }
}
