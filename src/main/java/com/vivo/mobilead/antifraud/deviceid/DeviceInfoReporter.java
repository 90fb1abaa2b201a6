/*
 * Builds one device report on demand. requestReport fills an InfoCallback with app options,
 * identifiers, hardware, battery, SIM, storage, debug and package-entry values. It turns that into
 * JSON and passes it to SMSDK.v1 together with the disabled-item set, token, secret, channel and
 * extra, then returns the resulting string. Every gated step is skipped when the option's disabled
 * items hold its key, and four keys also need to be in the session snapshot's set. One shared
 * instance comes from getInstance, and requestReport is synchronized on it, so concurrent reports
 * run one after another.
 */
package com.vivo.mobilead.antifraud.deviceid;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.device.BatteryStatus;
import com.vivo.mobilead.antifraud.device.CellInfoCollector;
import com.vivo.mobilead.antifraud.device.DeviceFingerprint;
import com.vivo.mobilead.antifraud.device.DeviceIdentifiers;
import com.vivo.mobilead.antifraud.device.EocdInfo;
import com.vivo.mobilead.antifraud.device.IdProvider;
import com.vivo.mobilead.antifraud.device.MemoryInfo;
import com.vivo.mobilead.antifraud.device.ProcessInfo;
import com.vivo.mobilead.antifraud.device.SensorCollector;
import com.vivo.mobilead.antifraud.device.SimInfo;
import com.vivo.mobilead.antifraud.device.SystemPropertiesReader;
import com.vivo.mobilead.antifraud.deviceid.provider.DeviceIdManager;
import com.vivo.mobilead.antifraud.device.ids.ProviderBatteryInfo;
import com.vivo.mobilead.antifraud.device.security.flags.FlagParser;
import com.vivo.mobilead.antifraud.report.AppContext;
import com.vivo.mobilead.antifraud.report.CrashReporter;
import com.vivo.mobilead.antifraud.report.ReportSession;
import com.vivo.mobilead.antifraud.report.ReportSnapshot;
import com.vivo.mobilead.antifraud.report.body.Timing;
import com.vivo.mobilead.antifraud.report.stats.ReportStats;
import com.vivo.mobilead.antifraud.logging.PayloadEncoder;
import com.vivo.mobilead.antifraud.util.StorageStats;
import com.vivo.mobilead.antifraud.logging.StringDecoder;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class DeviceInfoReporter {
    /**
     * Each key below is resolved once in the static block and names an item that the option's
     * disabled set can hold to suppress a matching step in requestReport.
     */
    private static String sKeySkipMode;
    private static String sKeyTokenB;
    private static String sKeyTokenC;
    private static String sKeyTokenD;
    private static String sKeyTokenF;
    private static String sKeyTokenH;
    private static String sKeyTokenI;
    private static String sKeyTokenJ;
    private static String sKeyTokenK;
    private static String sKeyTokenL;
    /**
     * Created lazily by getInstance and reused for the life of the process.
     */
    private static DeviceInfoReporter sInstance = null;

    /**
     * Base64 of the last payload returned by SMSDK.v1; null until some call reaches the encoding
     * step, and left unchanged when a call fails before it.
     */
    private String mResult;

    static {
        // Any exception silently ends the block, so every key after the failing line stays null.
        try {
            sKeySkipMode = StringDecoder.decode(LogBinding.decryptBase64(new byte[]{}, 124));
            StringDecoder.decode(SecretDecoder.decryptBase64(new byte[]{}, 50));
            sKeyTokenB = StringDecoder.decode(LogBinding.decryptBase64(new byte[]{}, 45));
            sKeyTokenC = StringDecoder.decode(SecretDecoder.decryptBase64(new byte[]{}, 204));
            sKeyTokenD = StringDecoder.decode(LogBinding.decryptBase64(new byte[]{}, 233));
            StringDecoder.decode(SecretDecoder.decryptBase64(new byte[]{}, 8));
            sKeyTokenF = StringDecoder.decode(LogBinding.decryptBase64(new byte[]{}, 166));
            StringDecoder.decode(SecretDecoder.decryptBase64(new byte[]{}, 48));
            sKeyTokenH = StringDecoder.decode(SecretDecoder.decryptBase64(new byte[]{}, 199));
            sKeyTokenI = StringDecoder.decode(LogBinding.decryptBase64(new byte[]{}, 60));
            sKeyTokenJ = StringDecoder.decode(SecretDecoder.decryptBase64(new byte[]{}, 196));
            sKeyTokenK = StringDecoder.decode(SecretDecoder.decryptBase64(new byte[]{}, 198));
            sKeyTokenL = StringDecoder.decode(LogBinding.decryptBase64(new byte[]{}, 200));
        } catch (Exception e) {
        }
    }

    /**
     * Only the first caller that sees null enters the class lock, and the second check there stops
     * two threads from each creating an instance.
     */
    public static DeviceInfoReporter getInstance() {
        if (sInstance == null) {
            synchronized (DeviceInfoReporter.class) {
                if (sInstance == null) {
                    sInstance = new DeviceInfoReporter();
                }
            }
        }
        return sInstance;
    }


    /**
     * Appends the decoded separator after every element, so the result ends with one; for {a, b}
     * it is a, sep, b, sep, in the set's iteration order. Null or empty input gives an empty
     * string.
     */
    private static String joinSet(Set<String> set) {
        if (set == null || set.isEmpty()) return "";

        StringBuilder sb = new StringBuilder();
        for (final String str : set) {
            sb.append(str);
            sb.append(LogBinding.decryptBase64(new byte[]{}, 175));
        }
        return sb.toString();
    }

    /**
     * Collection and encoding run in two separate try blocks, so a failure while collecting still
     * produces a payload carrying the stack trace. Bit 0 of encMode alone selects encoded mode: 1
     * and 3 enable it, 0 and 2 do not. The return value is either the checked payload or
     * CrashReporter's JSON for the failure.
     */
    public final synchronized String requestReport(int encMode) {
        // Declared outside the try because joinSet needs it later; if getDisabledItems throws it
        // stays null and joinSet then yields an empty string.
        Set<String> skipSet = null;
        InfoCallback infoCallback = new InfoCallback();
        infoCallback.setSdkMode(AppContext.sdkMode);
        ReportSnapshot snapshot = ReportSession.getInstance().getSnapshot();
        // Dereferenced without a null check: a null option throws into the first catch, then again
        // at getAppSecret, so the caller gets the crash JSON.
        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        try {
            skipSet = option.getDisabledItems();
            // Null-safe view used by every disabled-item check below.
            Set<String> safeSet = (skipSet == null) ? Collections.emptySet() : skipSet;
            infoCallback.setSkippedKeys(safeSet);
            infoCallback.setAppId(option.getAppId());
            // With no snapshot this is null, and the serial id, cell info, IMEI and MEID steps are
            // then all skipped.
            Set<String> privacyGroups = (snapshot == null) ? null : snapshot.getSkipSet();
            infoCallback.setReportTag(SecretDecoder.decryptBase64(new byte[]{}, 185));
            infoCallback.setChannel(option.getChannel());
            // Stored identifiers go into the callback before the live values gathered below.
            DeviceIdStore.getInstance().collectInto(infoCallback);
            if (!safeSet.contains(sKeyTokenK)) {
                infoCallback.setVendorId(IdProvider.getOaidId());
            }
            // For example encMode 3 gives 3 & 1 = 1, so encoded; encMode 2 gives 0, so plain.
            boolean isEncoded = (encMode & 1) == 1;
            String mode = isEncoded ? SecretDecoder.decryptBase64(new byte[]{}, 46) : LogBinding.decryptBase64(new byte[]{}, 174);
            infoCallback.setMode(mode);
            infoCallback.setSessionId(SessionInfo.getInstance().getSessionId());
            infoCallback.setAppVersion(option.getAppVersion());
            infoCallback.setSdkTag(SecretDecoder.decryptBase64(new byte[]{}, 25));
            infoCallback.setSdkLabel(LogBinding.decryptBase64(new byte[]{}, 40));
            infoCallback.setSdkMarker(SecretDecoder.decryptBase64(new byte[]{}, 26));
            infoCallback.setTimestamp(System.currentTimeMillis());
            infoCallback.setApiLevel(EocdInfo.getApiLevel());
            infoCallback.setOsVersion(Build.VERSION.RELEASE);
            Object rawExtra = option.getExtra();
            infoCallback.setOptionExtra(rawExtra);
            // Both conditions are needed: the snapshot's set must list the key and the caller must
            // not have disabled it. Concatenating with "" turns a null id into the text "null".
            if (privacyGroups != null && privacyGroups.contains(sKeyTokenI) && !safeSet.contains(sKeyTokenI)) {
                infoCallback.setSerialId("" + IdProvider.getSerialId());
            }
            CellInfoCollector cellCollector = new CellInfoCollector();
            if (privacyGroups != null && privacyGroups.contains(sKeyTokenF) && !safeSet.contains(sKeyTokenF)) {
                Object cellInfo = cellCollector.getCellInfo();
                infoCallback.setCellInfo(cellInfo);
            }

            DeviceIdentifiers identifiers = new DeviceIdentifiers();
            if (privacyGroups != null && privacyGroups.contains(sKeyTokenC) && !safeSet.contains(sKeyTokenC)) {
                String imei = identifiers.getImei();
                // Only the IMEI is run through PayloadEncoder.encode in encoded mode; every other
                // identifier is stored as returned.
                String encoded = isEncoded ? PayloadEncoder.encode(imei) : imei;
                infoCallback.setImei(encoded);
            }
            if (privacyGroups != null && privacyGroups.contains(sKeyTokenB) && !safeSet.contains(sKeyTokenB)) {
                infoCallback.setMeid(identifiers.getMeid());
            }
            // Serial and OAID depend only on the disabled items, not on the snapshot.
            if (!safeSet.contains(sKeyTokenD)) {
                infoCallback.setSerial(identifiers.getSerial());
            }
            if (!safeSet.contains(sKeySkipMode)) {
                infoCallback.setOaid(identifiers.getOaid());
            }
            if (!safeSet.contains(sKeyTokenJ)) {
            }
            // From here on, most values are collected without any key check, and only sensors,
            // device id, the policy flag and the any-id step are conditional.
            String systemProperties = SystemPropertiesReader.readSystemProperties();
            infoCallback.setSystemProps(systemProperties);
            String radioVersion = Build.getRadioVersion();
            infoCallback.setRadioVersion(radioVersion);
            String drmId = IdProvider.getDrmId();
            infoCallback.setDrmId(drmId);
            String batteryStatus = BatteryStatus.getInstance().status;
            infoCallback.setBatteryStatus(batteryStatus);
            int batteryLevel = BatteryStatus.getLevel();
            infoCallback.setBatteryLevel(batteryLevel);
            int batteryTemp = BatteryStatus.getTemperature();
            infoCallback.setBatteryTemp(batteryTemp);
            long batteryVoltage = BatteryStatus.getVoltage();
            infoCallback.setBatteryVoltage(batteryVoltage);
            String simOperator = SimInfo.getSimOperator();
            infoCallback.setSimOperator(simOperator);
            int simCount = SimInfo.getSimCount();
            infoCallback.setSimCount(simCount);
            String simSerial = SimInfo.getSimSerial();
            infoCallback.setSimSerial(simSerial);
            int freeMem = MemoryInfo.getFreeMemory();
            infoCallback.setFreeMemory(freeMem);
            int extra = EocdInfo.getExtra();
            infoCallback.setExtraInfo(extra);
            int trailer = EocdInfo.getTrailer();
            infoCallback.setTrailer(trailer);
            long totalMem = MemoryInfo.getTotalMemory();
            infoCallback.setTotalMemory(totalMem);
            // Disabling this key does not skip the setter; it changes the argument given to
            // FlagParser from true to false.
            String secureFlag = FlagParser.parseFlag(!safeSet.contains(SecretDecoder.decryptBase64(new byte[]{}, 83)));
            infoCallback.setSecureFlag(secureFlag);
            if (!safeSet.contains(sKeyTokenH)) {
                List<String> sensorInfo = SensorCollector.getSensorInfo();
                infoCallback.setSensorInfo(sensorInfo);
            }

            String deviceInfo = DeviceFingerprint.buildDeviceInfo("", "");
            infoCallback.setDeviceInfo(deviceInfo);

            if (snapshot != null) {
                infoCallback.setSessionToken(snapshot.getSessionToken());
            }
            // Description and hash are set only when an entry exists; otherwise both fields stay
            // unset.
            Object packageEntry = EocdInfo.getEntry();
            if (packageEntry != null) {
                infoCallback.setEntryDesc(EocdInfo.describeEntry(packageEntry));
                infoCallback.setEntryHash(packageEntry.hashCode());
            }
            String comment = EocdInfo.getComment();
            infoCallback.setComment(comment);
            ProcessInfo.reportUidInfo(infoCallback);

            Context ctx = AppContext.context;
            // Skipped when no context has been stored yet.
            if (ctx != null) infoCallback.setFilesDir(ctx.getFilesDir().toString());

            String macAddr = IdProvider.getMacAddress();
            infoCallback.setMacAddress(macAddr);
            String bootId = IdProvider.getBootId();
            infoCallback.setBootId(bootId);
            long availSpace = StorageStats.getInstance().getAvailableSpace();
            // -1 leaves the field unset, while 0 is still reported.
            if (availSpace != -1) infoCallback.setAvailableSpace(availSpace);
            infoCallback.setReportStat(ReportStats.getInstance().getCount());

            int reportTiming = Timing.getInstance().getElapsed();
            infoCallback.setReportTiming(reportTiming);

            // A nested try makes a StatFs or storage failure skip only these values instead of
            // jumping to the outer catch and losing every later step. Values already set before
            // the failure stay set.
            try {
                File storageDir = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(storageDir.getPath());
                long availBytes2 = stat.getAvailableBytes();
                infoCallback.setExternalAvailable(availBytes2);
                long freeBytes = stat.getFreeBytes();
                infoCallback.setExternalFree(freeBytes);
                long totalBytes = stat.getTotalBytes();
                infoCallback.setExternalTotal(totalBytes);
            } catch (Exception e) {
            }

            ProviderBatteryInfo batteryInfo = DeviceIdManager.getBatteryInfo();
            infoCallback.setBatteryInfo(batteryInfo);

            Context settingsCtx = AppContext.context;
            // Reads with default 0 and maps any nonzero value to 1; a null context gives 0 without
            // touching settings.
            int settingFlag = (settingsCtx != null && Settings.Secure.getInt(settingsCtx.getContentResolver(), SecretDecoder.decryptBase64(new byte[]{}, 56), 0) != 0) ? 1 : 0;
            infoCallback.setSecureSetting(settingFlag);

            int cpuCount = MemoryInfo.getCpuCount();
            infoCallback.setCpuCount(cpuCount);

            // 1 while a debugger is attached at the moment of the call, else 0.
            int debugConn = Debug.isDebuggerConnected() ? 1 : 0;
            infoCallback.setDebugFlag(debugConn);

            int patch = EocdInfo.getPatchLevel();
            infoCallback.setPatchLevel(patch);

            String selinuxMode = DeviceIdentifiers.getSelinuxMode();
            infoCallback.setSelinuxMode(selinuxMode);

            String gaid = IdProvider.getGaid();
            infoCallback.setGaid(gaid);

            String wifiMac = IdProvider.getWifiMac();
            infoCallback.setWifiMac(wifiMac);

            String pseudoId = IdProvider.getPseudoId();
            infoCallback.setPseudoId(pseudoId);

            String carrier = IdProvider.getCarrierId();
            infoCallback.setCarrierId(carrier);

            String bluetooth = IdProvider.getBluetoothMac();
            infoCallback.setBluetoothMac(bluetooth);

            String imsi = IdProvider.getImsi();
            infoCallback.setImsi(imsi);

            // A new DeviceIdManager is built for each report, and only when this key is not
            // disabled.
            if (!safeSet.contains(sKeyTokenL)) {
                DeviceIdManager devMgr = new DeviceIdManager(AppContext.context);
                String deviceId = devMgr.getDeviceId();
                infoCallback.setDeviceId(deviceId);
            }

            Object sdkExtra = option.getSdkExtra();
            infoCallback.setSdkExtra(sdkExtra);
            int policyFlag = IdProvider.getPolicyFlag();
            // Only a value of 1 is copied; any other value leaves the field unset.
            if (policyFlag == 1) {
                infoCallback.setPolicyFlag(1);
            }
            // Collected only for a snapshot that reports itself flagged.
            if (snapshot != null && snapshot.isFlagged()) {
                Object anyId = IdProvider.getAnyId();
                infoCallback.setAnyId(anyId);
            }
        } catch (Throwable tr) {
            // A failed collection step is sent along in the payload instead of aborting the report.
            infoCallback.setStackTrace(Log.getStackTraceString(tr));
        }

        try {
            // Runs even after a collection failure, so a partial callback holding the stack trace
            // is still serialized.
            JSONObject json0 = PayloadEncoder.toJson(infoCallback);
            String jsonStr0 = json0.toString();
            // A token is passed only when a snapshot exists and has one; otherwise null goes in
            // its place.
            Boolean attestToken = (snapshot != null) && snapshot.hasToken();
            String secret = option.getAppSecret();
            String channel = option.getChannel();
            Object extra = option.getExtra();

            // Uses the raw disabled set rather than safeSet, so a null set is sent as an empty
            // string.
            String payload = SMSDK.v1(AppContext.context, joinSet(skipSet), jsonStr0, attestToken ? snapshot.getToken() : null, secret, channel, extra);

            // A null payload throws here, so the crash JSON is returned and mResult keeps its
            // previous value.
            byte[] payloadBytes = payload.getBytes();
            String reportBase64 = PayloadEncoder.toBase64(payloadBytes);
            // Assigned before the prefix check, so getResult returns this value even when the
            // check then fails and crash JSON is returned.
            mResult = reportBase64;

            // The payload must be non-empty and start with the decoded prefix; otherwise the
            // thrown message carries the payload text into the catch below.
            if (TextUtils.isEmpty(payload) || !payload.startsWith(LogBinding.decryptBase64(new byte[]{}, 50))) {
                throw new Exception(SecretDecoder.decryptBase64(new byte[]{}, 189) + payload);
            }

            return payload;
        } catch (Throwable tr) {
            // Every throwable in this phase becomes a JSON string, so callers always get a String
            // back and must look at its content to tell success from failure.
            return CrashReporter.getInstance().toReportJson(tr);
        }
    }

    /**
     * Not synchronized; returns the value from the latest call that reached encoding, or null
     * before any.
     */
    public final String getResult() {
        return mResult;
    }
}
