/*
 * Builds ad statistics requests, each with its own fixed numeric event id, and fills in the ad id,
 * the event data and, for the first two methods, a small JSON parameter object holding the tag
 * under a decoded key. The first two methods then hand the request to the stats reporter for
 * sending.
 */
package app.util;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.core.AppContextHolder;

public class AdEventReporter {

    /**
     * Sends event 2020002 with the ad id, the display type and the tag.
     */
    public static void reportAdEvent(long adId, int showType, String tag, app.stats.AdEvent eventData) {
        app.stats.AdRequest request = new app.stats.AdRequest(2020002)
                .setAdId(adId)
                .setType(showType);
        request.setEvent(eventData);
        request.setParams(new JsonBuilder()
                .putString(SecretDecoder.decryptBase64(new byte[]{}, 84), tag));
        app.stats.StatsReporter.sendRequest(request);
    }

    /**
     * Sends event 2020009 without a type; the extra integer goes into the same parameter object as
     * the tag, under a second key.
     */
    public static void reportAdEventWithParam(long adId, String tag, app.stats.AdEvent eventData, int extraParam) {
        app.stats.AdRequest request = new app.stats.AdRequest(2020009).setAdId(adId);
        request.setEvent(eventData);
        request.setParams(new JsonBuilder()
                .putString(StringDecoder.decode(new byte[]{-102, -17}, 236), tag)
                .putInt(SecretDecoder.decryptBase64(new byte[]{}, 251), extraParam));
        app.stats.StatsReporter.sendRequest(request);
    }

    public static void reportEventSync(long adId, int code, String tag, app.stats.AdEvent eventData) {
        new app.stats.AdRequest(2020001)
                .setAdId(adId)
                .setType(code)
                .setEvent(eventData);
        AppContextHolder.getInstance().prepare();
        throw null;
    }
}
