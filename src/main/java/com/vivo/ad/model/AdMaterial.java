/*
 * Holds four strings (a title, a summary, an image address and an action address), each read once
 * from a JSON object through JsonParserUtil.getString. They are exposed read-only with no setters,
 * so the values fixed at construction are the ones every caller sees.
 */
package com.vivo.ad.model;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdMaterial implements Serializable {

    private String title;
    private String summary;
    private String imageUrl;
    private String actionUrl;

    /**
     * No fallback values are passed, so absent keys yield whatever JsonParserUtil.getString
     * returns for them.
     */
    public AdMaterial(JSONObject jsonObject) {
        title = JsonParserUtil.getString(LogBinding.decode(new byte[]{}, 115), jsonObject);
        summary = JsonParserUtil.getString(LogBinding.decode(new byte[]{}, 57), jsonObject);
        imageUrl = JsonParserUtil.getString(LogBinding.decode(new byte[]{}, 28), jsonObject);
        actionUrl = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[]{}, 89), jsonObject);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
