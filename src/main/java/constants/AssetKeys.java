/*
 * Two lists of asset key names: single keys, and the plural keys images and videos.
 */
package constants;

public class AssetKeys {
    public static final String[] PRIMARY_KEYS = {"image", "video", "icon"};
    public static final String[] SECONDARY_KEYS = {"images", "videos"};
}
