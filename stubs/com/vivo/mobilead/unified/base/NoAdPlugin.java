// Stand-in for the ad plugin's ads (com.vivo.mobilead.unified.*AdPlugin, the ad SDK's ad objects, which are not
// rebuilt): there is no ad service here, so no ad loads, the listener hears nothing and there is no bid.
package com.vivo.mobilead.unified.base;

public class NoAdPlugin {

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
