/*
 * Holds one creative's title, description, version range, priority, duration, icon, landing link,
 * deep link and status. The constructor reads all of them from a single JSON object. They are then
 * served through getters only, and the class has no setters.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdMaterialInfo implements Serializable {
    private String deepLink;
    private String description;
    private int duration;
    private String iconUrl;
    private String landingUrl;
    private int maxVersion;
    private int minVersion;
    private int priority;
    private int status;
    private String title;

    public String getLandingUrl() {
        return this.landingUrl;
    }

    public int getMinVersion() {
        return this.minVersion;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public int getMaxVersion() {
        return this.maxVersion;
    }

    /**
     * Each field is read directly from the given object, and nested objects are not parsed.
     */
    public AdMaterialInfo(JSONObject materialInfo) {
        this.title = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 86), materialInfo);
        this.description = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 10), materialInfo);
        // minVersion and maxVersion are stored as read, and nothing here checks that the minimum
        // does not exceed the maximum.
        this.minVersion = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 5), materialInfo);
        this.maxVersion = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 23), materialInfo);
        JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 206), materialInfo);
        this.priority = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 218), materialInfo);
        this.duration = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 12), materialInfo);
        this.iconUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 182), materialInfo);
        // The landing link and the deep link are read independently, so either or both may be
        // absent.
        this.landingUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 183), materialInfo);
        this.deepLink = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 243), materialInfo);
        // Only status is given an explicit default of 0. The other integer reads use whatever the
        // two-argument getInt returns for a missing key.
        this.status = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 97), materialInfo, 0);
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public int getPriority() {
        return this.priority;
    }
}
