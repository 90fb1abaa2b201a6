/*
 * Holds an asset's name and url, both fixed at construction.
 */
package assets;

public class AssetFile {
    public final String name;
    public final String url;

    public AssetFile(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
