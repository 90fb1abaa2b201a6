package com.libExtention;

import android.content.Context;

import app.events.SdkCore;

// The user's answer on the agreement screen: held by SdkCore (the login asks it) and told to the callback.
public class LogBinding {
    private static LogBinding instance;
    public Callback callback;

    public interface Callback {
        void onAccept();

        void onReject();
    }

    public static synchronized LogBinding getInstance(Context context) {
        if (instance == null) {
            instance = new LogBinding();
        }
        return instance;
    }

    public void accept() {
        SdkCore.getInstance().setPrivacyAccepted(true);
    }

    public void reject() {
        SdkCore.getInstance().setPrivacyAccepted(false);
    }
}
