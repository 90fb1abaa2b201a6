package com.vivo.mobilead.unified.exitFloat;

public class UnifiedVivoExitFloadAdManager {

    private static final UnifiedVivoExitFloadAdManager instance = new UnifiedVivoExitFloadAdManager();

    private volatile boolean hasAd = true;

    public static UnifiedVivoExitFloadAdManager from() {
        return instance;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    // the exit-float ad's own class is not in this tree: its preload finds no ad
    public void loadAd() {
        setHasAd(false);
    }
}
