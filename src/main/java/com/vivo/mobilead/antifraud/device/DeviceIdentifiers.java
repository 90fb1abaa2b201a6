package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.device.info.DeviceInfoUtil;
import com.vivo.mobilead.antifraud.report.AppContext;
import com.vivo.mobilead.deviceid.DeviceIdManager;

import java.io.File;

import app.util.ProcessUtils;
import app.util3.DeviceUtils;

// The phone's hardware ids, each null when the app may not read it, and SELinux's mode.
public final class DeviceIdentifiers {
    public String getImei() {
        Context context = AppContext.context;
        return context == null ? null : DeviceUtils.getImei(context);
    }

    public String getMeid() {
        try {
            TelephonyManager manager = IdProvider.service(Context.TELEPHONY_SERVICE);
            return manager == null ? null : manager.getMeid();
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getSerial() {
        return DeviceInfoUtil.getCachedSerialId();
    }

    public String getOaid() {
        return DeviceIdManager.getInstance().getOaid();
    }

    // "enforcing", "permissive", or "disabled" when SELinux is off or its state can't be read.
    public static String getSelinuxMode() {
        if (!new File("/sys/fs/selinux/enforce").exists()) {
            return "disabled";
        }
        try {
            return "1".equals(ProcessUtils.readFile("/sys/fs/selinux/enforce").trim()) ? "enforcing" : "permissive";
        } catch (Exception e) {
            return "disabled";
        }
    }
}
