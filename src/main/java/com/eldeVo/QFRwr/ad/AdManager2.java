package com.eldeVo.QFRwr.ad;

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
}
