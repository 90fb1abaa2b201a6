/*
 * Holds string helpers for ads: a default text constant, a joiner with a fixed decoded separator,
 * and buildUrl, which appends two query parameters describing the ad's event and slot. The join
 * and query work is delegated to AssetSource.
 */
package app.util;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.model.AdItem;

import app.core.AppContextHolder;

import android.text.TextUtils;

public class AdStringUtil {

    public static final String DEFAULT_TEXT = StringDecoder.decode(new byte[]{}, 11);

    public static boolean unsupported(String text, int chunkSize) {
        AppContextHolder.getInstance().ensureInit();
        SecretDecoder.decryptBase64(new byte[]{}, 98);
        SecretDecoder.decryptBase64(new byte[]{}, 211);
        throw null;
    }
    
    public static String join(String one, String two) {
        String separator = SecretDecoder.decryptBase64(new byte[]{}, 234);
        return AssetSource.join(one, separator, two);
    }

    public static String buildUrl(String url, AdItem ad, boolean onlyMain) {
        // The URL is returned unchanged when it is empty, when the ad is null, or when the ad type
        // is anything other than 1 or 4.
        if (TextUtils.isEmpty(url) || ad == null
                || (ad.getAdType() != 1 && ad.getAdType() != 4)) {
            return url;
        }
        String event;
        // The event value depends on whether only the main item is requested for a switchable ad
        // and whether the current index has passed the total; for example, index 5 of 4 picks the
        // first value, while 4 of 4 picks the second.
        if (onlyMain && ad.isSwitchable()) {
            if (ad.getCurrentIndex() > ad.getTotalCount()) {
                event = SecretDecoder.decryptBase64(new byte[]{}, 129);
            } else {
                event = SecretDecoder.decryptBase64(new byte[]{}, 95);
            }
        } else {
            event = StringDecoder.decode(new byte[]{}, 192);
        }
        url = AssetSource.appendQuery(url, StringDecoder.decode(new byte[]{}, 86), event);
        // The second parameter carries the numeric id of the ad's slot.
        url = AssetSource.appendQuery(url, StringDecoder.decode(new byte[]{}, 129), String.valueOf(ad.getSlot().id));
        return url;
    }
}
