/*
 * A lazily created singleton that passes SDK initialization and result notifications to
 * Analytics.resolver when it is set. If the resolver is absent, init only logs a debug line and
 * notifyResult does nothing. It also keeps a last id and a PayEventMarker listener for other code
 * to read and set.
 */
package com.eldeVo.dispatch;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util3.LogUtils;

import analytics.Analytics;

import android.content.Context;

import callback.InitCallback;

public class AdManager2 {

    public final String tag = StringDecoder.decrypt(new byte[]{}, 208);

    /**
     * Passed to resolver.register during initSdk; it defaults to 100.
     */
    public int limit = 100;

    public static AdManager2 instance;

    public String lastId = null;

    public PayEventMarker listener = null;

    public static AdManager2 getInstance() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    public void initSdk(Context activity, String custom) {
        if (Analytics.resolver != null) {
            Analytics.resolver.init(activity,custom);
            Analytics.resolver.register(limit, new InitCallback() {});
        } else {
            LogUtils.logDebug(StringDecoder.decrypt(new byte[]{}, 177), SecretDecoder.decryptBase64(new byte[]{}, 145));
        }
    }

    public void notifyResult(boolean key,String result){
        if (Analytics.resolver != null) {
            Analytics.resolver.onResult(key,result);
        }
    }

    public String getLastId() {
        return lastId;
    }

    public void setListener(PayEventMarker l) {
        this.listener = l;
    }
}
