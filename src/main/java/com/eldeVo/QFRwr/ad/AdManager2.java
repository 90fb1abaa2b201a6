package com.eldeVo.QFRwr.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.ConcurrentHashMap;

public class AdManager2 {
    public static AdManager2 instance;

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

    public Activity getCurrentActivity() {
        return AdManager.obtainInstance().activity.get();
    }

    public ViewGroup obtainAdLayout(String name) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return null;
        }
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
        if (layout == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        layout.addView(view);
    }
}
