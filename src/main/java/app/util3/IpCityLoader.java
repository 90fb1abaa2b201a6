/*
 * Fetches location details for the device's IP and caches them in a key-value store: fetchIpCity
 * sends an async GET only while a stored value is empty, parses three fields from the JSON body
 * and writes each under its own key, and the getters read cached values back with an empty-string
 * default. Parse failures and empty bodies are only logged.
 */
package app.util3;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.text.TextUtils;

import app.http.HttpClientManager;
import app.http.HttpFacade;
import app.http.HttpResult;

import org.json.JSONObject;

public class IpCityLoader {
    public static IpCityLoader instance;
    public static String TAG = "NetIpCityUtils";

    public static IpCityLoader getInstance() {
        // Created on the first call and reused by every later call.
        if (instance == null) {
            instance = new IpCityLoader();
        }
        return instance;
    }

    public String getStoredIp() {
        return MmkvStore.getString(StringDecoder.decode(new byte[]{}, 138), "");
    }

    public String getStoredCity() {
        return MmkvStore.getString(StringDecoder.decode(new byte[]{}, 131), "");
    }

    public void fetchIpCity() {
        // Once the checked key holds a non-empty value the method does nothing, so no request is
        // sent.
        if (TextUtils.isEmpty(MmkvStore.getString(SecretDecoder.decryptBase64(new byte[]{}, 149), ""))) {
            HttpClientManager.getInstance().getAsync(SecretDecoder.decryptBase64(new byte[]{}, 211), null, new HttpFacade.ResultCallback() {
                @Override
                public void onResult(HttpResult httpResult) {
                    if (!TextUtils.isEmpty(httpResult.getBodyString())) {
                        try {
                            // Malformed JSON throws here, before any put, so a bad body stores
                            // nothing and goes to the catch below.
                            JSONObject jSONObject = new JSONObject(httpResult.getBodyString());
                            // optString returns "" for a missing field, so absent fields are
                            // stored as empty strings instead of throwing.
                            String optString = jSONObject.optString(StringDecoder.decode(new byte[]{}, 105));
                            String optString2 = jSONObject.optString(SecretDecoder.decryptBase64(new byte[]{}, 87));
                            String optString3 = jSONObject.optString(SecretDecoder.decryptBase64(new byte[]{}, 231));
                            MmkvStore.putString(StringDecoder.decode(new byte[]{}, 37), optString2);
                            MmkvStore.putString(StringDecoder.decode(new byte[]{}, 220), optString);
                            MmkvStore.putString(SecretDecoder.decryptBase64(new byte[]{}, 97), optString3);
                            LogUtils.logDebug(IpCityLoader.TAG, StringDecoder.decode(new byte[]{}, 25) + optString2 + StringDecoder.decode(new byte[]{}, 160) + optString + SecretDecoder.decryptBase64(new byte[]{}, 122) + optString3);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.logDebug(IpCityLoader.TAG, SecretDecoder.decryptBase64(new byte[]{}, 19) + e.getMessage());
                        }
                    } else {
                        // A null or empty body stores nothing and is logged with a stack trace.
                        LogUtils.logWithStack(IpCityLoader.TAG, SecretDecoder.decryptBase64(new byte[]{}, 33));
                    }
                }
            }, StringDecoder.decode(new byte[]{}, 252));
        }
    }
}
