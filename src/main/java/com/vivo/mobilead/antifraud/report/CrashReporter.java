/*
 * Builds a JSON crash report for a throwable. A ReportInfo is filled with app fields taken from
 * decoder calls, the OS release and device model from Build, the app key and secret from the
 * captured option, three IDs from DeviceIdStore, and the stack trace text. It is then serialized
 * and encoded by PayloadEncoder and placed with other fields in an outer JSONObject. The single
 * instance lives in Holder and is created when Holder is first initialized, so the option is read
 * once at that point and later changes to VivoAntiFraud.option are not seen.
 */
package com.vivo.mobilead.antifraud.report;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.ReportInfo;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdStore;
import com.vivo.mobilead.antifraud.logging.PayloadEncoder;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public final class CrashReporter {

    /**
     * Snapshot of VivoAntiFraud.option taken in the constructor; when it is null, the app key and
     * secret are left unset.
     */
    private VivoAntiFraud.VivoOption vivoOption;

    public static CrashReporter getInstance() {
        return Holder.getInstance();
    }

    private CrashReporter() {
        vivoOption = VivoAntiFraud.option;
    }

    /**
     * Fills every field that toReportJson sets except the stack trace; each ID getter goes through
     * DeviceIdStore's shared instance.
     */
    private ReportInfo buildReportInfo() {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setAppId(SecretDecoder.decryptBase64(new byte[]{}, 201));
        reportInfo.setAppVersion(SecretDecoder.decryptBase64(new byte[]{}, 184));
        reportInfo.setPackageName(LogBinding.decryptBase64(new byte[]{}, 86));
        reportInfo.setOsVersion(Build.VERSION.RELEASE);
        reportInfo.setModel(Build.MODEL);
        if (vivoOption != null) {
            reportInfo.setAppKey(vivoOption.getAppKey());
            reportInfo.setAppSecret(vivoOption.getAppSecret());
        }
        reportInfo.setComputedId(DeviceIdStore.getInstance().getComputedId());
        reportInfo.setPrimaryId(DeviceIdStore.getInstance().getPrimaryId());
        reportInfo.setAnyId(DeviceIdStore.getInstance().getAnyId());
        return reportInfo;
    }

    /**
     * Prints the throwable and then each cause in its chain into one buffer. A null throwable
     * returns an empty string, and any exception while printing also yields an empty string.
     */
    private static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        String stackTraceString = "";
        try {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            do {
                throwable.printStackTrace(printWriter);
                throwable = throwable.getCause();
            } while (throwable != null);
            printWriter.close();
            stackTraceString = writer.toString();
            // The text is capped at 0x1000 (4096) characters; for example, a 5000-character trace
            // keeps only characters 0 to 4095.
            if (stackTraceString.length() > 0x1000) {
                stackTraceString = stackTraceString.substring(0, 0x1000);
            }
        } catch (Exception e) {
        }
        return stackTraceString;
    }

    public final String toReportJson(Throwable throwable) {
        try {
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.setAppId(LogBinding.decryptBase64(new byte[]{}, 13));
            reportInfo.setAppVersion(LogBinding.decryptBase64(new byte[]{}, 114));
            reportInfo.setPackageName(SecretDecoder.decryptBase64(new byte[]{}, 147));
            reportInfo.setOsVersion(Build.VERSION.RELEASE);
            reportInfo.setModel(Build.MODEL);
            if (vivoOption != null) {
                reportInfo.setAppKey(vivoOption.getAppKey());
                reportInfo.setAppSecret(vivoOption.getAppSecret());
            }
            reportInfo.setComputedId(DeviceIdStore.getInstance().getComputedId());
            reportInfo.setPrimaryId(DeviceIdStore.getInstance().getPrimaryId());
            reportInfo.setAnyId(DeviceIdStore.getInstance().getAnyId());
            reportInfo.setStackTrace(stackTraceToString(throwable));

            // String.getBytes() with no argument uses the platform default charset before
            // PayloadEncoder.encode runs.
            String base64Data = PayloadEncoder.encode(PayloadEncoder.toJson(reportInfo).toString().getBytes());

            JSONObject jsonObject = new JSONObject();
            // The key names in this object come from decoder calls; only the values shown here are
            // fixed by this code.
            jsonObject.put(LogBinding.decryptBase64(new byte[]{}, 212), reportInfo.getData());
            jsonObject.put(SecretDecoder.decryptBase64(new byte[]{}, 84), SecretDecoder.decryptBase64(new byte[]{}, 25));
            if (vivoOption != null) {
                // The secret is added only when an option was captured, so this key is absent
                // otherwise.
                jsonObject.put(SecretDecoder.decryptBase64(new byte[]{}, 135), vivoOption.getAppSecret());
            }
            jsonObject.put(LogBinding.decryptBase64(new byte[]{}, 221), 1);
            jsonObject.put(SecretDecoder.decryptBase64(new byte[]{}, 180), base64Data);
            jsonObject.put(SecretDecoder.decryptBase64(new byte[]{}, 218), "");
            jsonObject.put(SecretDecoder.decryptBase64(new byte[]{}, 183), "");
            return jsonObject.toString();
        } catch (Throwable th) {
            return th.toString();
        }
    }

    /**
     * Initialization-on-demand holder: INSTANCE is built when getInstance first touches this
     * class.
     */
    public static final class Holder {
        private static final CrashReporter INSTANCE = new CrashReporter();

        private Holder() {
        }

        public static CrashReporter getInstance() {
            return INSTANCE;
        }
    }
}
