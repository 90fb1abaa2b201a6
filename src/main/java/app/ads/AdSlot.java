/*
 * Ad placement kinds; each id is the constant's own name, such as REWARDVIDEOAD.
 */
package app.ads;

public enum AdSlot {
    NATIVEEXPRESSAD,
    NATIVEUNIFIEDAD,
    UNIFIED_BANNER,
    UNIFIED_INTERSTITIAL,
    UNIFIED_INTERSTITIAL_FULLSCREEN,
    REWARDVIDEOAD;

    public final String id = name();

    public String getId() {
        return id;
    }
}
