/*
 * Reads a type code from JSON and, based on it, builds at most one of three ad objects from a
 * nested object. Type 1 builds AdImageConfig, types 2 to 5 build AdVideoConfig (which receives the
 * type to pick its default url), and type 6 builds BannerAdSettings. Other codes build nothing,
 * and getAd returns the object matching the current type.
 */
package com.vivo.ad.model;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdWrapper implements Serializable {

    private BannerAdSettings appAd;
    private int type;
    private AdImageConfig basicAd;
    private AdVideoConfig videoAd;

    public AdWrapper(JSONObject json) {
        type = JsonParserUtil.getInt(LogBinding.decode(new byte[]{}, 147), json, 0);
        parseAd(json);
    }

    /**
     * Runs once from the constructor, so the object built reflects the type at that moment.
     */
    private void parseAd(JSONObject jsonObject) {
        switch (type) {
            case 6:
                appAd = new BannerAdSettings(JsonParserUtil.getObject(SecretDecoder.decryptBase64(new byte[]{}, 253), jsonObject));
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                videoAd = new AdVideoConfig(JsonParserUtil.getObject(LogBinding.decode(new byte[]{}, 208), jsonObject), type);
                break;
            case 1:
                basicAd = new AdImageConfig(JsonParserUtil.getObject(LogBinding.decode(new byte[]{}, 46), jsonObject));
                break;
            default:
                break;
        }
    }

    /**
     * Returns null for types outside 1 to 6. After setType changes the type, the matching field
     * may never have been built and is then also null.
     */
    public AdBase getAd() {
        AdBase ad = null;
        switch (type) {
            case 6:
                ad = appAd;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                ad = videoAd;
                break;
            case 1:
                ad = basicAd;
                break;
            default:
                break;
        }
        return ad;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Values outside 0 to 6 read as 0, while the stored field keeps the raw value that getAd uses.
     */
    public int getType() {
        if (type < 0 || type > 6) {
            return 0;
        }
        return type;
    }
}
