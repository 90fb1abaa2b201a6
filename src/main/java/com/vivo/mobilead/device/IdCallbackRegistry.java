package com.vivo.mobilead.device;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.provider.SystemIdReader;

public final class IdCallbackRegistry {
    public static void register(Context context, IdCallback callback) {
        try {
            String oaid = SystemIdReader.readSystemProperty(context);
            if (TextUtils.isEmpty(oaid)) {
                callback.onError(new IllegalStateException("no OAID"));
            } else {
                callback.onSuccess(oaid);
            }
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
