package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a "track" report through AdReporter.submit with the ad's type and id plus the given
 * source, position id, event and extra.
 */
public class EventTracker {

    public static void track(AdData ad, String source, String posId, String event, String extra, String requestId, String token) {
        Map<String, String> params = new HashMap<>();
        // A null ad leaves type and adId empty, while null source, posId, event or extra become
        // "null".
        params.put("type", ad == null ? "" : ad.getTypeName());
        params.put("adId", ad == null ? "" : String.valueOf(ad.getAdId()));
        params.put("source", String.valueOf(source));
        params.put("posId", String.valueOf(posId));
        params.put("event", String.valueOf(event));
        params.put("extra", String.valueOf(extra));
        // requestId and token are added only when non-null, so they are absent rather than "null".
        if (requestId != null) {
            params.put("requestId", requestId);
        }
        if (token != null) {
            params.put("token", token);
        }
        AdReporter.submit("track", params);
    }
}
