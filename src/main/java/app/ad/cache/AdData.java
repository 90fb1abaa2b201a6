/*
 * Immutable record of one ad item built from the mutable AdDataBuilder; the constructor copies
 * each builder field and normalises an empty asset map to null.
 */
package app.ad.cache;

import java.util.Map;

import assets.AssetFile;

import org.json.JSONObject;

public class AdData {
    public final String placementId;
    public final int type;
    public final String token;
    public final String requestId;
    public final Map<String, AssetFile> assets;
    public final String landingUrl;
    public final JSONObject extJson;
    public final JSONObject config;
    public final boolean valid;
    public final String errorMsg;
    public final String sign;

    public AdData(AdDataBuilder builder) {
        this.type = builder.type;
        this.placementId = builder.placementId;
        this.token = builder.token;
        this.requestId = builder.requestId;

        // Null and empty both become null, so readers need only a null check.
        this.assets = builder.assets == null || builder.assets.size() <= 0 ? null : builder.assets;
        this.landingUrl = builder.landingUrl;
        this.extJson = builder.extJson;
        this.config = builder.config;

        this.valid = builder.valid;
        this.errorMsg = builder.errorMsg;
        this.sign = builder.sign;
    }

    public static class AdDataBuilder {
        /**
         * Placement id, token and request id default to empty strings rather than null; the other
         * references default to null, type to zero and valid to false.
         */
        public String placementId = "";
        public int type;
        public String token = "";
        public String requestId = "";
        public Map<String, AssetFile> assets;
        public String landingUrl;
        public JSONObject extJson;
        public JSONObject config;
        public boolean valid;
        public String errorMsg;
        public String sign;

        public AdData build() {
            return new AdData(this);
        }
    }
}
