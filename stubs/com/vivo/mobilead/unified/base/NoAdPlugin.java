// Stand-in for the ad plugin's ads (com.vivo.mobilead.unified.*AdPlugin, the ad SDK's ad objects, which are not
// rebuilt): there is no ad service here, so each load is answered at once, on the listener the ad was given, as an
// ad network with no ad for this device answers (no fill); there is no bid.
package com.vivo.mobilead.unified.base;

public class NoAdPlugin {
    // the ad SDK's code for a request that no ad source filled (AdLoader)
    public static final int NO_FILL = 40212;

    public static VivoAdError noFill() {
        return new VivoAdError(NO_FILL, "no ad");
    }

    public void loadAd() {
    }

    public void destroy() {
    }

    public int getPrice() {
        return 0;
    }

    public String getPriceLevel() {
        return "";
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int reason, int price, int adnType, String adnId) {
    }
}
