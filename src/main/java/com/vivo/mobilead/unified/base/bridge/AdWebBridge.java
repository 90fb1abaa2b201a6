/*
 * Receives calls from page JavaScript through Android's JavascriptInterface mechanism and turns
 * each one into a call on the WebBridgeCallback given at construction, then writes a debug log
 * line.
 */
package com.vivo.mobilead.unified.base.bridge;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.VADLog;

public class AdWebBridge {

    /**
     * Ad the page belongs to; it is wrapped into the click info of every commonClick.
     */
    private AdData adData;
    private WebBridgeCallback callback;


    public AdWebBridge(Context context, AdData model, WebBridgeCallback trackingCallBack) {
        adData = model;
        callback = trackingCallBack;
    }

    @JavascriptInterface
    public void commonClick(int type) {//点击
        // With a null callback, each bridge method only logs, because the log call sits outside
        // the null check.
        if (callback != null) {
            // The click type is passed to onClick next to the click info, not stored inside it.
            AdClickInfo clickInfo = new AdClickInfo().withAdData(adData);
            callback.onClick(type, clickInfo);
        }
        VADLog.d(SecretDecoder.decryptBase64(new byte[0], 228), SecretDecoder.decryptBase64(new byte[0], 119) + type);
    }

    @JavascriptInterface
    public void onClose() {//关闭
        if (callback != null) {
            callback.onClose();
        }
        VADLog.d(SecretDecoder.decryptBase64(new byte[0], 42), SecretDecoder.decryptBase64(new byte[0], 89));
    }


    @JavascriptInterface
    public void onLoadFinish() {
        if (callback != null) {
            callback.onLoadFinish();
        }
        VADLog.d(LogBinding.decryptBase64(new byte[0], 85), LogBinding.decryptBase64(new byte[0], 93));
    }
}
