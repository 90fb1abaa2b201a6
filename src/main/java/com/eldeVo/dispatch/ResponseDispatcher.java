package com.eldeVo.dispatch;

import app.crypto.StringDecoder;

public class ResponseDispatcher {

    public static ResponseDispatcher instance;

    public final String channelKey = StringDecoder.decode(new byte[]{}, 233);
    public BoolCallback responseListener = null;

    public static ResponseDispatcher getInstance() {
        if (instance == null) {
            instance = new ResponseDispatcher();
        }
        return instance;
    }

    public void notifyResponse(boolean ret) {
        responseListener.onResponse(ret);
    }

    public void setResponseListener(BoolCallback cb) {
        this.responseListener = cb;
    }
}
