package com.vivo.ad.nativead;

/**
 * Ad response interface exposing price and price level, and accepting win or loss notifications.
 */
public interface NativeResponse {
    int getPrice();

    String getPriceLevel();

    void sendLossNotification(int lossWinReason, int adPrice, int winPriceLevel, String adPriceLevel);

    void sendWinNotification(int price);
}
