/*
 * Static helpers that read device, app and install details through SdkCore's context, and open
 * URLs or the channel's market page. The Android id, subscriber id, serial and fingerprint are
 * cached in static fields after the first non-null read and kept for the life of the process. The
 * provider device id and the extra values persist in MMKV instead. A context set with initialize
 * takes precedence over the app context in openUri.
 */
package com.device.info;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.eldeVo.uLHEJSyhVLph.pay.PayManager;

import app.config4.AdConfigManager;
import app.events.SdkCore;
import app.util3.DeviceUtils;
import app.util3.DigestHex;
import app.util3.MmkvStore;

import java.util.UUID;

public class DeviceInfoUtil {
    private static final String PROVIDER_DEVICE_ID_KEY = "provider_device_id";
    private static String serialId;
    private static String androidId;
    /**
     * Strong static reference to whatever context initialize received; it is held until initialize
     * is called again.
     */
    private static Context pageContext;
    private static String subscriberIdInfo;
    private static String fingerprint;

    public static Context context() {
        return SdkCore.getInstance().getContext();
    }

    // the activity that opens the pages asked for next (the update window's)
    public static void initialize(Context context) {
        pageContext = context;
    }

    // the game's page in the channel's market app; false where the channel has none
    public static boolean shareTextToApp(String packageName) {
        return PayManager.getInstance().openMarket(packageName);
    }

    /**
     * A null or empty URL returns false without trying. A non-activity context needs
     * FLAG_ACTIVITY_NEW_TASK, which Android requires for starting an activity outside an activity.
     * Only ActivityNotFoundException, meaning no app handles the URI, is turned into false.
     */
    public static boolean openUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Context from = pageContext != null ? pageContext : context();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            from.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static String getAndroidId() {
        return DeviceUtils.getAndroidId(context());
    }

    /**
     * The null check means that a null result from getAndroidId is looked up again on the next
     * call instead of being cached.
     */
    public static String getCachedAndroidId() {
        if (androidId == null) {
            androidId = getAndroidId();
        }
        return androidId;
    }

    /**
     * Cached the same way as the Android id: a null result is fetched again next time.
     */
    public static String getCachedSubscriberIdInfo() {
        if (subscriberIdInfo == null) {
            subscriberIdInfo = com.eldeVo.dispatch.AdManager.getInstance().getImsi();
        }
        return subscriberIdInfo;
    }

    // An id for this installation, made once and kept in MMKV.
    public static String getProviderDeviceId() {
        // An empty stored value counts as absent; the random UUID is written once and returned
        // until MMKV is cleared.
        String id = MmkvStore.getString(PROVIDER_DEVICE_ID_KEY, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            MmkvStore.putString(PROVIDER_DEVICE_ID_KEY, id);
        }
        return id;
    }

    public static String getVersionName() {
        try {
            // An unknown package name gives an empty string rather than an exception.
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getChannel() {
        try {
            // A null installing package, such as for an app installed without a store, becomes an
            // empty string.
            String installer = context().getPackageManager().getInstallSourceInfo(context().getPackageName())
                    .getInstallingPackageName();
            return installer == null ? "" : installer;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceTag() {
        return DeviceUtils.getDeviceTag(context());
    }

    /**
     * Same value as getChannel.
     */
    public static String getChannelTag() {
        return getChannel();
    }

    public static String getDeviceInfo() {
        // Manufacturer, model and OS release joined by single spaces.
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
    }

    public static String getAppInfo() {
        return context().getPackageName() + " " + getVersionName();
    }

    // the address that a pay service tells of a paid order: the server's address and the path under it
    public static String buildNotifyUrl(String host, String path) {
        // Plain concatenation with no separator added: a host without a trailing slash needs a
        // path that starts with one.
        return host + path;
    }

    public static int getBatteryLevel() {
        BatteryManager manager = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        // Returns -1 when no BatteryManager is available; otherwise the capacity property, a
        // percentage from 0 to 100.
        return manager == null ? -1 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static int getChargingState() {
        BatteryManager manager = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        // 1 while charging, 0 otherwise, including when no BatteryManager is available.
        return manager != null && manager.isCharging() ? 1 : 0;
    }

    public static String getWifiSsid() {
        // WIFI_SERVICE is fetched from the application context. Without a manager or connection
        // info the result is an empty string; otherwise it is the SSID string as the platform
        // reports it.
        WifiManager manager = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager == null || manager.getConnectionInfo() == null ? "" : manager.getConnectionInfo().getSSID();
    }

    public static int getMusicVolume() {
        AudioManager manager = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        // Returns the music stream's volume index, not a percentage; 0 when no AudioManager is
        // available.
        return manager == null ? 0 : manager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Without permission, getSerial throws SecurityException and Build.UNKNOWN is cached, so it is
     * never retried within the process.
     */
    public static String getCachedSerialId() {
        if (serialId == null) {
            try {
                serialId = Build.getSerial();
            } catch (SecurityException e) {
                serialId = Build.UNKNOWN;
            }
        }
        return serialId;
    }

    public static int getStoredFlag() {
        // 1 when AdConfigManager is in test mode, 0 otherwise.
        return AdConfigManager.getInstance().isTest() ? 1 : 0;
    }

    /**
     * Null or odd-length input gives an empty array. Each two-character pair is parsed in base 16;
     * "0aff" gives {10, -1}, because 0xff wraps to -1 as a byte. A non-hex character throws
     * NumberFormatException.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    // the SIM's operator code (MCC+MNC); empty without a SIM
    public static String getCurrentSimOperator() {
        // An empty string comes back when there is no TelephonyManager or no operator.
        TelephonyManager manager = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        return operator == null ? "" : operator;
    }

    public static String getDeviceIdentifier() {
        return DeviceUtils.getImei(context());
    }

    public static String getCachedFingerprint() {
        if (fingerprint == null) {
            fingerprint = Build.FINGERPRINT;
        }
        return fingerprint;
    }

    public static String getCachedFingerprintHash() {
        // Digest of the cached fingerprint string, computed anew on each call.
        return DigestHex.digestHex(getCachedFingerprint());
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static long getBootTimeMillis() {
        // Wall-clock time minus uptime gives the approximate boot moment; it moves if the device
        // clock is changed.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    // SolarEngine's extra values: kept in MMKV (names ours); the tree writes none of the four it reads, so they are empty.
    public static void putExtraInfo(String key, String value) {
        MmkvStore.putString(EXTRA_INFO_PREFIX + key, value);
    }

    public static String getCachedSettingA() {
        return MmkvStore.getString(EXTRA_INFO_PREFIX + "setting_a", "");
    }

    public static String getCachedSettingB() {
        return MmkvStore.getString(EXTRA_INFO_PREFIX + "setting_b", "");
    }

    public static String getCachedDeviceToken() {
        return MmkvStore.getString(EXTRA_INFO_PREFIX + "device_token", "");
    }

    public static String getCachedGuarded() {
        return MmkvStore.getString(EXTRA_INFO_PREFIX + "guarded", "");
    }

    /**
     * Declared below its users, which is harmless because a static final String constant is
     * inlined at compile time.
     */
    private static final String EXTRA_INFO_PREFIX = "extra_info_";
}
