/*
 * Single-method listener invoked with no arguments when an ad is clicked.
 */
package com.adsdk.core.nativead;

/**
 * 广告点击事件监听接口
 */
public interface AdClickListener {
    void onAdClick();
}
