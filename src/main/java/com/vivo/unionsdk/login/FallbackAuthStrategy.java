package com.vivo.unionsdk.login;

import android.content.Context;

// Used when the vivo service app is missing or too old to be bound: it reports that at once.
public class FallbackAuthStrategy extends AuthStrategy {
    public FallbackAuthStrategy(Context context, String appKey, int clientId, ResultListener listener) {
        super(context, appKey, clientId, listener);
    }

    @Override
    public void connect() {
        if (resultListener != null) {
            resultListener.onResult(4);
        }
    }
}
