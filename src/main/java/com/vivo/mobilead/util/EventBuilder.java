package com.vivo.mobilead.util;

/**
 * Fluent builder for ad event fields: the ad type, success flag, ad id, token, show priority, and
 * error code, message and request id.
 */
public class EventBuilder {
    private int adType;
    private boolean success;
    private String adId;
    private String token;
    private int[] showPriority;
    private int errorCode;
    private String errorMsg;
    private String requestId;

    /**
     * Each setter stores its value and returns this, so calls can be chained in any order. A later
     * call for the same field replaces the earlier value.
     */
    public EventBuilder setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public EventBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public EventBuilder setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public EventBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public EventBuilder setShowPriority(int[] showPriority) {
        // The array is stored as given, so later changes by the caller show through.
        this.showPriority = showPriority;
        return this;
    }

    public EventBuilder setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public EventBuilder setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public EventBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }
}
