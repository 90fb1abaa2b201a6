package com.eldeVo.QFRwr.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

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

    public void attachAd(View view, String tag) {
        Activity activity = AdManager.obtainInstance().activity.get();
        if (activity == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setTag(tag);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    }
}
