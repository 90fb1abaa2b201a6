package com.telvirix;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.util.Log;

/**
 * Bridge class between Java and native code.
 * Dispatches responses to the registered listener.
 */
public class NativeBridge {

    private static ResponseListener listener;

    /**
     * Dispatches a response to the registered listener, or logs an error
     * when no listener is registered.
     */
    public static void dispatchResponse(int resultCode, String param1, String param2) {
        ResponseListener currentListener = NativeBridge.listener;
        if (currentListener != null) {
            currentListener.onResponse(resultCode, param1, param2);
            return;
        }
        Log.e(SecretDecoder.decode(new byte[]{}, 99),
                StringDecoder.decode(new byte[]{}, 22));
    }

    public static native void EpdXfvMZKuyZ(String first, String second, String third);

    public static native void MOSuhWlkMZkFBxw(int first, int second);

    public static native void YKiEqdw(String value);

    public static native void bFhp(int first, int second);

    public static native void iYxllhAGhF(String first, String second, String third);

    public static native void mMcdVQYpJPdCilMSNZx(String value);

    public static void setListener(ResponseListener listener) {
        NativeBridge.listener = listener;
    }

    public static native void uKuWvmO(int value);

    public static native void wecIKCfsEoBqDSIm(String value);

    public interface ResponseListener {
        void onResponse(int resultCode, String param1, String param2);
    }
}
