/*
 * Extends AdBase with a url, a limit and an interval read from the same JSON object. The url
 * fallback depends on the video type passed by the caller, and setUrl can replace the url later.
 */
package com.vivo.ad.model;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonUtils;

import org.json.JSONObject;

public class AdVideoConfig extends AdBase {
    private String url;
    private int limit;
    private int interval;

    public AdVideoConfig(JSONObject jsonObject, int videoType) {
        super(jsonObject);
        limit = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 178), jsonObject, 0);
        String defaultH5 = getDefaultUrl(videoType);
        url = JsonUtils.getString(SecretDecoder.decryptBase64(new byte[]{}, 45), jsonObject, defaultH5);
        // The interval defaults to 6 when its key is missing.
        interval = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 130), jsonObject, 6);
    }

    /**
     * Types 2 to 5 map to three decoded defaults, with 3 and 4 sharing one. Any other type gives
     * the empty string, which then becomes the url fallback.
     */
    private String getDefaultUrl(int type) {
        switch (type) {
            case 2:
                return SecretDecoder.decryptBase64(new byte[]{}, 245);
            case 3:
            case 4:
                return SecretDecoder.decryptBase64(new byte[]{}, 84);
            case 5:
                return LogBinding.decode(new byte[]{}, 181);
        }
        return "";
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Capped the same way as in AdImageConfig: limit 4 with count 2 gives 2.
     */
    public int getLimit() {
        return Math.min(limit, getCount());
    }

    public int getInterval() {
        return interval;
    }
}
