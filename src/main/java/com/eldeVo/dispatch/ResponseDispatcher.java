/*
 * Lazily created singleton that relays a boolean response to a single registered
 * BoolStringCallback, always passing null as the info.
 */
package com.eldeVo.dispatch;

import app.crypto.StringDecoder;

public class ResponseDispatcher {

    public static ResponseDispatcher instance;

    public final String channelKey = StringDecoder.decode(new byte[]{}, 233);
    public BoolStringCallback responseListener = null;

    public static ResponseDispatcher getInstance() {
        if (instance == null) {
            instance = new ResponseDispatcher();
        }
        return instance;
    }

    public void notifyResponse(boolean ret) {
        // Throws NullPointerException if no listener has been set, so setResponseListener must be
        // called first. Each new registration replaces the previous listener.
        responseListener.onResult(ret, null);
    }

    public void setResponseListener(BoolStringCallback cb) {
        this.responseListener = cb;
    }
}
