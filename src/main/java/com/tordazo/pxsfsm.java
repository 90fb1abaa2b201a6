/*
 * Keeps one static ResponseListener and relays responses to it through dispatchResponse, alongside
 * declared native methods. Responses are only delivered after setResponseListener has been called
 * with a non-null listener.
 */
package com.tordazo;

import app.crypto.StringDecoder;

import android.util.Log;

public class pxsfsm {

    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;

    /**
     * Only one listener exists at a time. Each set call replaces the previous one, and passing
     * null clears it.
     */
    private static ResponseListener responseListener;

    public interface ResponseListener {
        void onResponse(String responseData, int responseType, int startIndex);
    }

    public static native void hMbJCpSA(int count, String unit, String listValue, float numberValue, int startIndex);

    public static native void mAlXGx(int degree);

    public static native void sCLKRgklSVjKNe(int mainId, int subId);

    public static native void OzChBO();

    public static native void FAWmTIiFgHK(String serverDnsName, String source);

    public static void setResponseListener(ResponseListener listener) {
        responseListener = listener;
    }

    public static void dispatchResponse(String data, int type, int mainId) {
        // Reading the field once into a local means the null check and the call use the same
        // reference, even if the field is reassigned in between.
        ResponseListener listener = responseListener;
        if (listener != null) {
            listener.onResponse(data, type, mainId);
        } else {
            Log.e(StringDecoder.decryptString(new byte[]{}, 73), StringDecoder.decryptString(new byte[]{}, 102));
        }
    }
}
