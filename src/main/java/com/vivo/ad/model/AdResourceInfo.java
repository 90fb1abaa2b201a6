/*
 * Holds a resource description read once from JSON in the constructor: four strings and two string
 * lists, each looked up under a decoded key. The getters return the stored values, and toString
 * prints only the four strings.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdResourceInfo implements Serializable {
    private String title;
    private String brand;
    private String source;
    private String link;
    /**
     * These empty initial lists are always replaced in the constructor. After construction, each
     * list holds whatever getStringArray returned for its key.
     */
    private List<String> imageUrls = new ArrayList<String>();
    private List<String> tags = new ArrayList<String>();

    public AdResourceInfo(JSONObject jsonObject) {
        title = JsonParserUtil.getString(StringDecoder.decryptBase64(new byte[] {}, 248), jsonObject);
        brand = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[] {}, 70), jsonObject);
        source = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[] {}, 118), jsonObject);
        link = JsonParserUtil.getString(StringDecoder.decryptBase64(new byte[] {}, 74), jsonObject);
        imageUrls = JsonParserUtil.getStringArray(StringDecoder.decryptBase64(new byte[] {}, 44), jsonObject);
        tags = JsonParserUtil.getStringArray(SecretDecoder.decryptBase64(new byte[] {}, 50), jsonObject);

    }

    public String getLink() {
        return link;
    }

    /**
     * The list is returned directly, so changes made by the caller are visible in this object.
     */
    public List<String> getTags() {
        return tags;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getSource() {
        return source;
    }

    public String getBrand() {
        return brand;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // The image URL and tag lists are not part of this text. Every label is decoded at call
        // time.
        return SecretDecoder.decryptBase64(new byte[] {}, 137) + title + '\'' +
                StringDecoder.decryptBase64(new byte[] {}, 234) + brand + '\'' +
                SecretDecoder.decryptBase64(new byte[] {}, 57) + source + '\'' +
                StringDecoder.decryptBase64(new byte[] {}, 220) + link + '\'' +
                '}';
    }
}
