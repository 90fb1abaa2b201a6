package com.vivo.unionsdk.login;

import android.content.Context;

// A way to reach the vivo service app for sign-in; it reports its state to the listener.
public abstract class AuthStrategy {
    protected Context context;
    protected String appKey;
    protected int clientId;
    protected ResultListener resultListener;

    public interface ResultListener {
        void onResult(int state);
    }

    protected AuthStrategy(Context context, String appKey, int clientId, ResultListener listener) {
        this.context = context;
        this.appKey = appKey;
        this.clientId = clientId;
        this.resultListener = listener;
    }

    public abstract void connect();

    public void disconnect() {
        resultListener = null;
    }
}
