/*
 * Exposes an ad's price and price level, and receives win or loss notifications.
 */
package com.vivo.mobilead.unified;

public interface IBidding {
    int getPrice();

    String getPriceLevel();

    void sendLossNotification(int reason, int adNetworkWinPrice, int adNetworkType, String adNetworkRitId);

    void sendWinNotification(int adNetworkPrice);
}
