/*
 * Immutable result record built from AdResultBuilder, copying each field and turning a null or
 * empty asset map into null.
 */
package app.ad.cache;

import java.util.Map;

import assets.AssetFile;

import org.json.JSONObject;

public class AdResult {
    public final String placementId;
    public final int type;
    public final String token;
    public final Map<String, AssetFile> assets;
    public final String landingUrl;
    public final JSONObject extJson;
    public final JSONObject  config;

    /**
     * Keeps the builder's asset map itself rather than a copy.
     */
    public AdResult(AdResultBuilder builder) {
        this.type = builder.type;
        this.placementId = builder.placementId;
        this.token = builder.token;
        this.assets = builder.assets == null || builder.assets.size() <= 0 ? null : builder.assets;
        this.landingUrl = builder.landingUrl;
        this.extJson = builder.extJson;
        this.config = builder.config;
    }

    public static class AdResultBuilder {
        public JSONObject config;
        public JSONObject extJson;
        public Map<String, AssetFile> assets;
        public String landingUrl;
        public int type;
        /**
         * Unlike AdData's builder, token defaults to null while placementId defaults to an empty
         * string.
         */
        public String token = null;
        public String placementId = "";

        public AdResult build() {
            return new AdResult(this);
        }
    }
}
