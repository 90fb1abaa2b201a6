/*
 * Carries the facts of one report in string fields that are set one by one and have no getters.
 * getData serializes them through PayloadEncoder.toJson, which reads every declared instance field
 * by reflection. Each field name therefore becomes a JSON key, and fields still null are left out.
 * Renaming, adding or removing a field changes the JSON that is sent.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.logging.PayloadEncoder;

// The app and id facts of a crash report.
public final class ReportInfo {
    private String appId;
    private String appVersion;
    private String packageName;
    private String osVersion;
    private String model;
    private String appKey;
    private String appSecret;
    private String computedId;
    private String primaryId;
    private String anyId;
    private String stackTrace;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setComputedId(String computedId) {
        this.computedId = computedId;
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    public void setAnyId(String anyId) {
        this.anyId = anyId;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    // The report's facts as JSON text.
    public String getData() {
        // Example: with only appId set to "a", the result is {"appId":"a"}.
        return PayloadEncoder.toJson(this).toString();
    }
}
