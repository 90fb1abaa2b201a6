/*
 * Reports an ad's price as an integer and its price level as a string.
 */
package com.vivo.mobilead.unified.base.bridge;

public interface PriceReporter {
    int getPrice();

    String getPriceLevel();
}
