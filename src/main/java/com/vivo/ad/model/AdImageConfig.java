/*
 * Extends AdBase with five strings and an integer limit, all read from the same JSON object the
 * base constructor reads. Each string lookup goes through JsonUtils.getString with its own decoded
 * fallback value.
 */
package com.vivo.ad.model;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonUtils;

import org.json.JSONObject;

public class AdImageConfig extends AdBase {

    private String iconUrl;
    private String packageName;
    private String description;
    private String buttonText;
    private String title;
    private int limit;

    public AdImageConfig(JSONObject jsonObject) {
        // The base constructor fills count, which getLimit later compares against the limit read
        // here.
        super(jsonObject);
        limit = JsonParserUtil.getInt(LogBinding.decode(new byte[]{}, 254), jsonObject, 0);
        title = JsonUtils.getString(LogBinding.decode(new byte[]{}, 244), jsonObject, SecretDecoder.decryptBase64(new byte[]{}, 10));
        description = JsonUtils.getString(LogBinding.decode(new byte[]{}, 100), jsonObject, SecretDecoder.decryptBase64(new byte[]{}, 254));
        iconUrl = JsonUtils.getString(SecretDecoder.decryptBase64(new byte[]{}, 213), jsonObject, SecretDecoder.decryptBase64(new byte[]{}, 65));
        buttonText = JsonUtils.getString(SecretDecoder.decryptBase64(new byte[]{}, 133), jsonObject, LogBinding.decode(new byte[]{}, 174));
        packageName = JsonUtils.getString(SecretDecoder.decryptBase64(new byte[]{}, 158), jsonObject, LogBinding.decode(new byte[]{}, 249));
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the smaller of the stored limit and the clamped count. For example, limit 5 with
     * count 3 gives 3, and a negative count gives 0.
     */
    public int getLimit() {
        return Math.min(limit, getCount());
    }

}
