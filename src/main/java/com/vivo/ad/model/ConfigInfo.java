/*
 * RemoteAdConfig subtype that adds a string value and a media type.
 */
package com.vivo.ad.model;

public class ConfigInfo extends RemoteAdConfig {
    private String value;
    private int mediaType;

    public String getValue() {
        return value;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
