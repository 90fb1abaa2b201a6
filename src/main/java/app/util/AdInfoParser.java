/*
 * Turns a JSON ad payload into an AdInfo. Payloads without an id or url are rejected; otherwise an
 * optional url array, title, description and type are copied, and a default type comes from
 * PayloadParser.isBlocked when none is given. isValid applies the same id and url rule to an
 * AdItem that is already built.
 */
package app.util;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.model.AdInfo;
import app.model.AdItem;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInfoParser {
    /**
     * Null-safe at every level: a null item, a null info, or an empty id or url each give false.
     */
    public static boolean isValid(AdItem data) {
        return data != null && data.getInfo() != null && !TextUtils.isEmpty(data.getInfo().id) && !TextUtils.isEmpty(data.getInfo().url);
    }

    public static AdInfo parse(JSONObject dataObject) {
        AdInfo adInfo = new AdInfo();
        adInfo.id = dataObject.optString(SecretDecoder.decryptBase64(new byte[]{}, 35));
        adInfo.url = dataObject.optString(SecretDecoder.decryptBase64(new byte[]{}, 164));
        // optString yields an empty string for a missing key, so absent and empty fields are
        // rejected alike, and the caller gets null rather than a partial AdInfo.
        if (TextUtils.isEmpty(adInfo.id) || TextUtils.isEmpty(adInfo.url)) {
            return null;
        }
        JSONArray urlArray = dataObject.optJSONArray(SecretDecoder.decryptBase64(new byte[]{}, 243));
        // urls stays unset when the array is missing or empty, so readers of AdInfo must handle a
        // null urls field.
        if (!(urlArray == null || urlArray.length() <= 0)) {
            adInfo.urls = new String[urlArray.length()];
            int length = urlArray.length();
            for (int i = 0; i < length; i++) {
                adInfo.urls[i] = urlArray.optString(i);
            }
        }
        adInfo.title = dataObject.optString(StringDecoder.decode(new byte[]{}, 118));
        adInfo.desc = dataObject.optString(StringDecoder.decode(new byte[]{}, 233));
        adInfo.type = dataObject.optString(StringDecoder.decode(new byte[]{}, 0));
        // The fallback type takes one of two fixed values, chosen by whether
        // PayloadParser.isBlocked reports the payload as blocked.
        if (TextUtils.isEmpty(adInfo.type)) {
            adInfo.type = PayloadParser.isBlocked(dataObject) ? SecretDecoder.decryptBase64(new byte[]{}, 112) : SecretDecoder.decryptBase64(new byte[]{}, 7);
        }
        String prefix = SecretDecoder.decryptBase64(new byte[]{}, 57);
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 57), prefix + adInfo.toString());
        return adInfo;
    }
}
