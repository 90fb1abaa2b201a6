/*
 * Exposes methods that script in a WebView page can call, and forwards each one to a single
 * replaceable BridgeListener. Each exposed method does the same thing: it reads the current
 * listener and, if one is set, parses the page's string argument as a JSON object, wraps it in a
 * JsMessage and calls the matching callback. The methods differ in which exceptions they catch and
 * how they log them. The listener is the only shared state, and setListener can be called at any
 * time.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.webkit.JavascriptInterface;

import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript interface that forwards calls from the web page to a {@link BridgeListener}.
 */
public class JsBridge {

    /**
     * While this is null, every bridge method returns without parsing its argument, so malformed
     * JSON sent before a listener is set is silently ignored rather than logged.
     */
    private BridgeListener listener;

    /**
     * Replaces the current listener or clears it with null; each bridge call uses whichever
     * listener is set at the moment it runs.
     */
    public void setListener(BridgeListener listener) {
        this.listener = listener;
    }

    /**
     * The annotation makes this method callable from page script. The argument must be the text of
     * a JSON object; for example "{}" produces a JsMessage wrapping an empty object, while a JSON
     * array or invalid text throws JSONException.
     */
    @JavascriptInterface
    public void getAdsData(String param) {
        try {
            // The field is read once into a local, so the null check and the callback use the same
            // reference even if setListener clears the field on another thread in between.
            BridgeListener bridgeListener = listener;
            if (bridgeListener != null) {
                bridgeListener.onGetAdsData(new JsMessage(new JSONObject(param)));
            }
        } catch (Exception e) {
            // This catch takes any Exception, so a runtime failure inside the listener's callback
            // is logged as a warning together with its throwable instead of reaching the caller.
            VADLog.w(StringDecoder.decodeString(new byte[]{}, 69), SecretDecoder.decryptBase64(new byte[]{}, 27), e);
        }
    }

    @JavascriptInterface
    public void registerVideoStateChange(String param) {
        // Only JSONException is caught here, so a runtime exception thrown by the listener
        // propagates out of this call. The same narrower catch applies to adsConvert,
        // closeWebview, registerVisibilityStateChange, sendTrack, setVideoState and
        // requestVideoCallback.
        try {
            BridgeListener bridgeListener = listener;
            if (bridgeListener != null) {
                bridgeListener.onRegisterVideoStateChange(new JsMessage(new JSONObject(param)));
            }
        } catch (JSONException e) {
            VADLog.w(StringDecoder.decodeString(new byte[]{}, 32), StringDecoder.decodeString(new byte[]{}, 9), e);
        }
    }

    @JavascriptInterface
    public void closeWobbleObserver(String param) {
        try {
            BridgeListener bridgeListener = listener;
            if (bridgeListener != null) {
                bridgeListener.onCloseWobbleObserver(new JsMessage(new JSONObject(param)));
            }
        } catch (Exception e) {
            // The exception is concatenated into the message text rather than passed as a
            // throwable, so only its string form is logged and no stack trace is kept.
            VOpenLog.e(StringDecoder.decodeString(new byte[]{}, 229), StringDecoder.decodeString(new byte[]{}, 119) + e);
        }
    }

    @JavascriptInterface
    public void adsConvert(String param) {
        try {
            BridgeListener bridgeListener = listener;
            if (bridgeListener != null) {
                bridgeListener.onAdsConvert(new JsMessage(new JSONObject(param)));
            }
        } catch (JSONException e) {
            VADLog.w(SecretDecoder.decryptBase64(new byte[]{}, 219), SecretDecoder.decryptBase64(new byte[]{}, 15), e);
        }
    }

    @JavascriptInterface
    public void startWobbleObserver(String param) {
        try {
            BridgeListener bridgeListener = listener;
            if (bridgeListener != null) {
                bridgeListener.onStartWobbleObserver(new JsMessage(new JSONObject(param)));
            }
        } catch (Exception e) {
            VOpenLog.e(StringDecoder.decodeString(new byte[]{}, 170), StringDecoder.decodeString(new byte[]{}, 237) + e);
        }
    }

    @JavascriptInterface
    public void closeWebview(String param) {
        try {
            BridgeListener bridgeListener = listener;
            if (bridgeListener != null) {
                bridgeListener.onCloseWebview(new JsMessage(new JSONObject(param)));
            }
        } catch (JSONException e) {
            VADLog.w(SecretDecoder.decryptBase64(new byte[]{}, 28), SecretDecoder.decryptBase64(new byte[]{}, 98), e);
        }
    }

    @JavascriptInterface
    public void registerVisibilityStateChange(String param) {
        try {
            BridgeListener bridgeListener = listener;
            if (bridgeListener != null) {
                bridgeListener.onRegisterVisibilityStateChange(new JsMessage(new JSONObject(param)));
            }
        } catch (JSONException e) {
            VADLog.w(StringDecoder.decodeString(new byte[]{}, 133), SecretDecoder.decryptBase64(new byte[]{}, 165), e);
        }
    }

    @JavascriptInterface
    public void sendTrack(String param) {
        try {
            BridgeListener bridgeListener = listener;
            if (bridgeListener != null) {
                bridgeListener.onSendTrack(new JsMessage(new JSONObject(param)));
            }
        } catch (JSONException e) {
            VADLog.w(SecretDecoder.decryptBase64(new byte[]{}, 55), StringDecoder.decodeString(new byte[]{}, 13), e);
        }
    }

    @JavascriptInterface
    public void setVideoState(String param) {
        try {
            BridgeListener bridgeListener = listener;
            if (bridgeListener != null) {
                bridgeListener.onSetVideoState(new JsMessage(new JSONObject(param)));
            }
        } catch (JSONException e) {
            VADLog.w(SecretDecoder.decryptBase64(new byte[]{}, 88), SecretDecoder.decryptBase64(new byte[]{}, 183), e);
        }
    }

    @JavascriptInterface
    public void reducePlayTime(String param) {
        try {
            BridgeListener bridgeListener = listener;
            if (bridgeListener != null) {
                bridgeListener.onReducePlayTime(new JsMessage(new JSONObject(param)));
            }
        } catch (Exception e) {
            // As in the wobble observer methods, any Exception from parsing or from the listener
            // is caught and logged as an error with the exception appended as text.
            VOpenLog.e(SecretDecoder.decryptBase64(new byte[]{}, 176), StringDecoder.decodeString(new byte[]{}, 110) + e);
        }
    }

    @JavascriptInterface
    public void requestVideoCallback(String param) {
        try {
            BridgeListener bridgeListener = listener;
            if (bridgeListener != null) {
                bridgeListener.onRequestVideoCallback(new JsMessage(new JSONObject(param)));
            }
        } catch (JSONException e) {
            VADLog.w(StringDecoder.decodeString(new byte[]{}, 141), StringDecoder.decodeString(new byte[]{}, 81), e);
        }
    }

    /**
     * BridgeListener has no callback for this method, so page calls to it are accepted and do
     * nothing.
     */
    @JavascriptInterface
    public void reduceTime(String param) {
    }

    /**
     * Has one callback for each forwarding bridge method, each receiving the parsed argument.
     * WebView calls JavascriptInterface methods on a background thread, so implementations run off
     * the UI thread and must move any view work to the main thread themselves.
     */
    public interface BridgeListener {
        void onGetAdsData(JsMessage msg);

        void onRegisterVideoStateChange(JsMessage msg);

        void onCloseWobbleObserver(JsMessage msg);

        void onAdsConvert(JsMessage msg);

        void onStartWobbleObserver(JsMessage msg);

        void onCloseWebview(JsMessage msg);

        void onRegisterVisibilityStateChange(JsMessage msg);

        void onSendTrack(JsMessage msg);

        void onSetVideoState(JsMessage msg);

        void onReducePlayTime(JsMessage msg);

        void onRequestVideoCallback(JsMessage msg);
    }
}
