/*
 * Immutable pair of a placement id and its parsed AdConfig, created by AdCacheManager.loadAd.
 */
package app.ad.cache;

public class CachedAd {
    public final AdConfig adConfig;
    public final String placementId;

    public CachedAd(String placementId, AdConfig adConfig) {
        this.placementId = placementId;
        this.adConfig = adConfig;
    }
}
