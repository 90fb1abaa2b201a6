/*
 * Holds one ad request's data. The url, appId, start time and load type are fixed at construction;
 * the other fields are set later through setters or keep Java defaults. buildUrl is a static
 * helper that appends query parameters to a base URL.
 */
package com.vivo.mobilead.cache;

import android.net.Uri;

import java.util.Map;

public class AdRequest {

    private final String url;
    private final String appId;
    private final long startTime;
    private final int loadType;
    private int priority;
    private long expireTime;
    private String requestId;
    private String deviceId;
    private String slotId;
    private int errorCode;
    private int retryTimes;
    private String channel;
    private String extra;
    private String sign;
    private String errorMsg;
    private int status;
    private int adData;
    private boolean valid;

    /**
     * This is the only constructor that sets appId and load type; priority and expiry can still be
     * changed by setters.
     */
    public AdRequest(String url, String appId, long startTime, int loadType, int priority, long expireTime) {
        this.url = url;
        this.appId = appId;
        this.startTime = startTime;
        this.loadType = loadType;
        this.priority = priority;
        this.expireTime = expireTime;
    }

    /**
     * Stamps the start time as now and leaves appId null, with load type, priority and expiry at
     * 0.
     */
    public AdRequest(String url, String channel) {
        this(url, null, System.currentTimeMillis(), 0, 0, 0);
        this.channel = channel;
    }

    /**
     * Each value is encoded with Uri.encode; keys are appended as given, in the map's iteration
     * order. The separator is '?' until the text holds one, then '&'. For example, "/p" with a
     * LinkedHashMap of a="x y" then b="1" gives "/p?a=x%20y&b=1", and a base of "/p?k=1" gets
     * "&a=x%20y". An empty map returns the base unchanged.
     */
    public static String buildUrl(String baseUrl, Map<String, String> params) {
        StringBuilder url = new StringBuilder(baseUrl);
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(param.getKey()).append('=').append(Uri.encode(param.getValue()));
        }
        return url.toString();
    }

    public String getUrl() {
        return url;
    }

    public String getAppId() {
        return appId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getLoadType() {
        return loadType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getChannel() {
        return channel;
    }

    public String getExtra() {
        return extra;
    }

    public String getSign() {
        return sign;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getStatus() {
        return status;
    }

    public int getAdData() {
        return adData;
    }

    public boolean isValid() {
        return valid;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }
}
