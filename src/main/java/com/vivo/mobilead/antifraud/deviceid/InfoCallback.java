/*
 * A mutable holder that only stores values. Each setter writes one field as given, with no checks,
 * conversions or copies, so a later call replaces the earlier value. Fields never set keep Java's
 * defaults, null or 0, so a 0 in an int field can't be told apart from one that was never set.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.device.ids.ProviderBatteryInfo;

import java.util.List;
import java.util.Set;

// The device facts of an anti-fraud report: the ids the device-id store collects and what DeviceInfoReporter
// gathers; PayloadEncoder.toJson gives them as JSON.
public final class InfoCallback {
    /**
     * These ids are plain Strings. Nothing normalises them, so an empty string and null stay
     * distinct.
     */
    private String computedId;
    private String primaryId;
    private String altPrefsId;
    private String fileListId;
    private String packageNameId;
    private String externalFileId;
    private int sdkMode;
    /**
     * The Set is stored by reference, so later changes the caller makes to it show up here too.
     */
    private Set<String> skippedKeys;
    private String appId;
    private String reportTag;
    private String channel;
    private String vendorId;
    private String mode;
    private String sessionId;
    private String appVersion;
    private String sdkTag;
    private String sdkLabel;
    private String sdkMarker;
    /**
     * timestamp is a long, and 0 means it was never set.
     */
    private long timestamp;
    /**
     * EocdInfo.getApiLevel gives Build.VERSION.SDK_INT as an int, the type this field takes.
     */
    private int apiLevel;
    private String osVersion;
    /**
     * optionExtra and sdkExtra are plain Objects, the same type VivoOption's getExtra and
     * getSdkExtra return, so any value fits without conversion.
     */
    private Object optionExtra;
    private String serialId;
    /**
     * cellInfo is an Object, so cell data of any shape is held as given.
     */
    private Object cellInfo;
    /**
     * imei and meid may be null: DeviceIdentifiers returns null for them without a context,
     * without the service or on a SecurityException.
     */
    private String imei;
    private String meid;
    private String serial;
    private String oaid;
    /**
     * The form readSystemProperties gives is JSON text for an object with up to four keys. A key
     * whose read throws is left out, and a property that is not set reads as "".
     */
    private String systemProps;
    private String radioVersion;
    /**
     * IdProvider.getDrmId gives two hex characters per byte, or null.
     */
    private String drmId;
    /**
     * BatteryStatus names come from its fixed table, for example "charging", and are "unknown"
     * after a failed read.
     */
    private String batteryStatus;
    /**
     * From BatteryStatus, a failed read of level, temperature or voltage gives -1. Temperature is
     * in tenths of a degree, so 315 means 31.5 °C, and voltage is in millivolts, so 4200 means 4.2
     * V.
     */
    private int batteryLevel;
    private int batteryTemp;
    private long batteryVoltage;
    private String simOperator;
    /**
     * SimInfo.getSimCount gives 0 without a telephony service, and SimInfo's operator and serial
     * getters may give null.
     */
    private int simCount;
    private String simSerial;
    /**
     * MemoryInfo gives free memory in megabytes and total memory in bytes, and -1 for a failed
     * read in both.
     */
    private int freeMemory;
    /**
     * extraInfo and trailer fit EocdInfo.getExtra and getTrailer, the central directory's size and
     * offset, which are -1 when the APK can't be read.
     */
    private int extraInfo;
    private int trailer;
    private long totalMemory;
    /**
     * FlagParser.parseFlag gives three marks in the order debuggable, backup allowed, test only,
     * so "010" means only backup is allowed. It gives null when it is not asked for or there is no
     * context.
     */
    private String secureFlag;
    /**
     * The list is stored by reference. SensorCollector returns an empty list rather than null when
     * the sensors can't be read.
     */
    private List<String> sensorInfo;
    private String deviceInfo;
    private String sessionToken;
    /**
     * EocdInfo.describeEntry joins package name, version name, first install time and last update
     * time with spaces, and the two times are in milliseconds.
     */
    private String entryDesc;
    private int entryHash;
    /**
     * EocdInfo decodes the APK's zip comment with the platform charset, and gives null when the
     * APK can't be read.
     */
    private String comment;
    /**
     * ProcessInfo.reportUidInfo fills uid and pid from Process.myUid and Process.myPid.
     */
    private int uid;
    private int pid;
    private String filesDir;
    /**
     * These are kept apart from wifiMac: IdProvider reads getMacAddress through DeviceUtils and
     * getWifiMac through WifiManager.
     */
    private String macAddress;
    private String bootId;
    /**
     * availableSpace and the three external sizes are longs, and 0 means unset.
     */
    private long availableSpace;
    private int reportStat;
    private int reportTiming;
    private long externalAvailable;
    private long externalFree;
    private long externalTotal;
    /**
     * A HashMap from extra name to Integer, stored by reference.
     */
    private ProviderBatteryInfo batteryInfo;
    private int secureSetting;
    /**
     * MemoryInfo.getCpuCount counts the processors the runtime sees at that moment.
     */
    private int cpuCount;
    private int debugFlag;
    /**
     * EocdInfo.getPatchLevel removes the dashes from the patch string, so YYYY-MM-DD becomes the
     * int YYYYMMDD. It gives 0 when the string is missing or can't be parsed.
     */
    private int patchLevel;
    /**
     * DeviceIdentifiers.getSelinuxMode gives "disabled" when the enforce file is absent or can't
     * be read.
     */
    private String selinuxMode;
    /**
     * IdProvider.getGaid always returns null, so a value from it leaves this field null.
     */
    private String gaid;
    private String wifiMac;
    private String pseudoId;
    /**
     * Carrier ids arrive as text, so an unknown carrier shows as "-1".
     */
    private String carrierId;
    private String bluetoothMac;
    /**
     * IdProvider.getImsi gives null on any exception from its lookup.
     */
    private String imsi;
    private String deviceId;
    private Object sdkExtra;
    /**
     * IdProvider.getPolicyFlag gives 1 when any device administrator is active, and 0 otherwise,
     * including when the service is absent.
     */
    private int policyFlag;
    /**
     * Free text; nothing here limits its length.
     */
    private String stackTrace;
    /**
     * An Object, so the String from IdProvider.getAnyId fits, as would any other value.
     */
    private Object anyId;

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

    public void setAnyId(Object anyId) {
        this.anyId = anyId;
    }

    public void setSdkMode(int sdkMode) {
        this.sdkMode = sdkMode;
    }

    public void setSkippedKeys(Set<String> skippedKeys) {
        this.skippedKeys = skippedKeys;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setReportTag(String reportTag) {
        this.reportTag = reportTag;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSdkTag(String sdkTag) {
        this.sdkTag = sdkTag;
    }

    public void setSdkLabel(String sdkLabel) {
        this.sdkLabel = sdkLabel;
    }

    public void setSdkMarker(String sdkMarker) {
        this.sdkMarker = sdkMarker;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setOptionExtra(Object optionExtra) {
        this.optionExtra = optionExtra;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public void setCellInfo(Object cellInfo) {
        this.cellInfo = cellInfo;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMeid(String meid) {
        this.meid = meid;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setSystemProps(String systemProps) {
        this.systemProps = systemProps;
    }

    public void setRadioVersion(String radioVersion) {
        this.radioVersion = radioVersion;
    }

    public void setDrmId(String drmId) {
        this.drmId = drmId;
    }

    public void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryTemp(int batteryTemp) {
        this.batteryTemp = batteryTemp;
    }

    public void setBatteryVoltage(long batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public void setSimOperator(String simOperator) {
        this.simOperator = simOperator;
    }

    public void setSimCount(int simCount) {
        this.simCount = simCount;
    }

    public void setSimSerial(String simSerial) {
        this.simSerial = simSerial;
    }

    public void setFreeMemory(int freeMemory) {
        this.freeMemory = freeMemory;
    }

    public void setExtraInfo(int extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setTrailer(int trailer) {
        this.trailer = trailer;
    }

    public void setTotalMemory(long totalMemory) {
        this.totalMemory = totalMemory;
    }

    public void setSecureFlag(String secureFlag) {
        this.secureFlag = secureFlag;
    }

    public void setSensorInfo(List<String> sensorInfo) {
        this.sensorInfo = sensorInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setEntryDesc(String entryDesc) {
        this.entryDesc = entryDesc;
    }

    public void setEntryHash(int entryHash) {
        this.entryHash = entryHash;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setFilesDir(String filesDir) {
        this.filesDir = filesDir;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setBootId(String bootId) {
        this.bootId = bootId;
    }

    public void setAvailableSpace(long availableSpace) {
        this.availableSpace = availableSpace;
    }

    public void setReportStat(int reportStat) {
        this.reportStat = reportStat;
    }

    public void setReportTiming(int reportTiming) {
        this.reportTiming = reportTiming;
    }

    public void setExternalAvailable(long externalAvailable) {
        this.externalAvailable = externalAvailable;
    }

    public void setExternalFree(long externalFree) {
        this.externalFree = externalFree;
    }

    public void setExternalTotal(long externalTotal) {
        this.externalTotal = externalTotal;
    }

    public void setBatteryInfo(ProviderBatteryInfo batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    public void setSecureSetting(int secureSetting) {
        this.secureSetting = secureSetting;
    }

    public void setCpuCount(int cpuCount) {
        this.cpuCount = cpuCount;
    }

    public void setDebugFlag(int debugFlag) {
        this.debugFlag = debugFlag;
    }

    public void setPatchLevel(int patchLevel) {
        this.patchLevel = patchLevel;
    }

    public void setSelinuxMode(String selinuxMode) {
        this.selinuxMode = selinuxMode;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public void setPseudoId(String pseudoId) {
        this.pseudoId = pseudoId;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSdkExtra(Object sdkExtra) {
        this.sdkExtra = sdkExtra;
    }

    public void setPolicyFlag(int policyFlag) {
        this.policyFlag = policyFlag;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
