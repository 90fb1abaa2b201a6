package com.eldeVo.QFRwr.ad;

public class AdManager {
    public static AdManager instance;

    public static synchronized AdManager obtainInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void resetState() {
        for (ReportSession session : AdManager2.getAdManager().getAdParams().values()) {
            if (session.getStep() == ReportSession.STATE_RUNNING) {
                session.step = ReportSession.STATE_DONE;
            }
        }
    }
}
