/*
 * Parses a response string into an AdConfig and caches it per placement id in a concurrent map;
 * loadAd also hands an AdEvent carrying the placement id to o0o0O0o_2, while getAd only reads the
 * cache.
 */
package app.ad.cache;

import android.text.TextUtils;

import com.qq.e.comm.plugin.download.o0o0O0o_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import event.AdEvent;

public class AdCacheManager {
    public final AdConfigParser requester = new AdConfigParser();
    public final Map<String, CachedAd> cache = new ConcurrentHashMap<>();

    /**
     * Returns null before any o0o0O0o_2 call when either argument is null or empty; a null parse
     * result is still passed on there but is not cached.
     */
    public CachedAd loadAd(String placementId, String response) {
        if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(response)) {
            return null;
        }
        // Obtained before parsing and handed to the call below together with the event.
        o0o0O0o_2.o0ooO0oo_2 reportState = o0o0O0o_2.oooo();

        AdConfig adConfig = this.requester.parse(response);
        AdEvent event = new AdEvent();
        event.setPlacementId(placementId);
        o0o0O0o_2.OOo0o0oo(2230101, reportState, event);
        if (adConfig == null) {
            return null;
        }
        CachedAd cachedAd = new CachedAd(placementId, adConfig);
        // Replaces any earlier entry for the same placement id.
        cache.put(cachedAd.placementId, cachedAd);
        return cachedAd;
    }

    public CachedAd getAd(String placementId) {
        return TextUtils.isEmpty(placementId) ? null : this.cache.get(placementId);
    }
}
