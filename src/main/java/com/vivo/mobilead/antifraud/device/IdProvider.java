/*
 * Each static getter reads one identifier on demand, through AppContext, the service helper or
 * helper libraries, and nothing is cached. A missing context or service yields null, or 0 for
 * getPolicyFlag, rather than an exception. MemoryInfo, SensorCollector and the other device
 * classes share the service helper.
 */
package com.vivo.mobilead.antifraud.device;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.media.MediaDrm;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.device.info.DeviceInfoUtil;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdStore;
import com.vivo.mobilead.antifraud.report.AppContext;
import com.vivo.mobilead.deviceid.DeviceIdManager;

import java.util.List;
import java.util.UUID;

import app.util.ProcessUtils;
import app.util3.DeviceUtils;

// The device's ids for an anti-fraud report; each is null (or 0) when it can't be read.
public final class IdProvider {
    /**
     * The scheme passed to MediaDrm. The UUID constructor takes the most significant 64 bits first
     * and then the least significant.
     */
    private static final UUID WIDEVINE = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    // The vendor's id of the device (VAID).
    public static String getOaidId() {
        return DeviceIdManager.getInstance().getVaid();
    }

    public static String getSerialId() {
        return DeviceInfoUtil.getCachedSerialId();
    }

    // The Widevine DRM's id of the device, in hex.
    public static String getDrmId() {
        MediaDrm drm = null;
        try {
            // Throwable is caught, so an unsupported scheme or a device without DRM yields null
            // instead of failing.
            drm = new MediaDrm(WIDEVINE);
            StringBuilder hex = new StringBuilder();
            for (byte b : drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)) {
                // Each byte becomes two lowercase hex digits, so a 32-byte id gives 64 characters.
                // For a negative byte, %02x prints its low 8 bits, so -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Throwable e) {
            return null;
        } finally {
            // finally closes the DRM session even after a failure. drm stays null when the
            // constructor itself threw, so there is nothing to close.
            if (drm != null) {
                drm.close();
            }
        }
    }

    public static String getMacAddress() {
        return DeviceUtils.getMacAddress();
    }

    public static String getBootId() {
        try {
            // The kernel's boot id changes on each reboot. Any read error gives null.
            return ProcessUtils.readFile("/proc/sys/kernel/random/boot_id");
        } catch (Exception e) {
            return null;
        }
    }

    // Google Play services' advertising id: those services are not in this build.
    public static String getGaid() {
        return null;
    }

    public static String getWifiMac() {
        WifiManager manager = service(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    public static String getPseudoId() {
        Context context = AppContext.context;
        return context == null ? null : DeviceUtils.getAndroidId(context);
    }

    public static String getCarrierId() {
        TelephonyManager manager = service(Context.TELEPHONY_SERVICE);
        // The int carrier id becomes text, so the unknown carrier id -1 becomes "-1".
        return manager == null ? null : String.valueOf(manager.getSimCarrierId());
    }

    public static String getBluetoothMac() {
        Context context = AppContext.context;
        // Settings.Secure.getString returns null when the bluetooth_address key is absent.
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
    }

    public static String getImsi() {
        try {
            return DeviceInfoUtil.getCachedSubscriberIdInfo();
        } catch (Exception e) {
            return null;
        }
    }

    // 1 when a device administrator app is active.
    public static int getPolicyFlag() {
        DevicePolicyManager manager = service(Context.DEVICE_POLICY_SERVICE);
        // getActiveAdmins may return null when no admin is active. Both that case and an absent
        // service give 0.
        List<?> admins = manager == null ? null : manager.getActiveAdmins();
        return admins != null && !admins.isEmpty() ? 1 : 0;
    }

    public static String getAnyId() {
        return DeviceIdStore.getInstance().getAnyId();
    }

    @SuppressWarnings("unchecked")
    static <T> T service(String name) {
        Context context = AppContext.context;
        return context == null ? null : (T) context.getSystemService(name);
    }
}
