/*
 * Turns a JSON ad config into an AdConfig through its builder. It reads the id, priority, ttl and
 * source, then the asset files and template params, and parses nested child configs recursively.
 */
package app.ad.cache;

import java.util.Iterator;

import assets.AssetFile;
import assets.ParamParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigParser {

    public AdConfig parse(String response) {
        // Any failure, including malformed JSON, yields null instead of an exception.
        try {
            return parse(new JSONObject(response));
        } catch (Exception e) {
            return null;
        }
    }

    public final AdConfig parse(JSONObject json) {
        AdConfig.AdConfigBuilder builder = new AdConfig.AdConfigBuilder();
        builder.configId = json.optString("id");
        // A missing priority or ttl defaults to 0.
        builder.priority = json.optInt("priority");
        builder.cacheTtl = json.optInt("ttl");
        // Gives null rather than an empty string when the key is missing.
        builder.sourceTag = json.optString("source", null);
        JSONObject assets = json.optJSONObject("assets");
        if (assets != null) {
            for (Iterator<String> keys = assets.keys(); keys.hasNext(); ) {
                String key = keys.next();
                builder.assets.put(key, new AssetFile(key, assets.optString(key)));
            }
        }
        JSONObject templates = json.optJSONObject("templates");
        if (templates != null) {
            for (Iterator<String> keys = templates.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each template value is passed raw to ParamParser.of, whether it is an object or
                // a primitive.
                builder.templates.put(key, ParamParser.of(templates.opt(key)));
            }
        }
        JSONArray children = json.optJSONArray("children");
        if (children != null) {
            // The array keeps the JSON length, and entries that are not objects stay null at their
            // index, so [{...}, 5] gives [config, null].
            builder.children = new AdConfig[children.length()];
            for (int i = 0; i < children.length(); i++) {
                JSONObject child = children.optJSONObject(i);
                builder.children[i] = child == null ? null : parse(child);
            }
        }
        return builder.build();
    }
}
