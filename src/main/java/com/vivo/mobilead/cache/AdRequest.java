package com.vivo.mobilead.cache;

public class AdRequest {

    private final String url;
    private final String appId;
    private final long startTime;
    private final int loadType;
    private final int priority;
    private long expireTime;
    private String requestId;
    private String deviceId;
    private String slotId;
    private int errorCode;
    private int retryTimes;

    public AdRequest(String url, String appId, long startTime, int loadType, int priority, long expireTime) {
        this.url = url;
        this.appId = appId;
        this.startTime = startTime;
        this.loadType = loadType;
        this.priority = priority;
        this.expireTime = expireTime;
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
