package com.vivo.mobilead.antifraud.deviceid;

// The ids the device-id store collects for a report.
public final class InfoCallback {
    private String computedId;
    private String primaryId;
    private String altPrefsId;
    private String fileListId;
    private String packageNameId;
    private String externalFileId;
    private String anyId;

    public void setComputedId(String computedId) {
        this.computedId = computedId;
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    public void setAltPrefsId(String altPrefsId) {
        this.altPrefsId = altPrefsId;
    }

    public void setFileListId(String fileListId) {
        this.fileListId = fileListId;
    }

    public void setPackageNameId(String packageNameId) {
        this.packageNameId = packageNameId;
    }

    public void setExternalFileId(String externalFileId) {
        this.externalFileId = externalFileId;
    }

    public void setAnyId(String anyId) {
        this.anyId = anyId;
    }
}
