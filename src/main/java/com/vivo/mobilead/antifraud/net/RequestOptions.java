package com.vivo.mobilead.antifraud.net;

// Where a request goes: the app it is sent for, the server tried first and the one tried next.
public final class RequestOptions {
    final String appId;
    final String primaryUrl;
    final String secondaryUrl;

    private RequestOptions(String appId, String primaryUrl, String secondaryUrl) {
        this.appId = appId;
        this.primaryUrl = primaryUrl;
        this.secondaryUrl = secondaryUrl;
    }

    public static RequestOptions create(String appId, String primaryUrl, String secondaryUrl) {
        return new RequestOptions(appId, primaryUrl, secondaryUrl);
    }
}
