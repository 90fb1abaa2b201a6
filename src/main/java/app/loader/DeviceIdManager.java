/*
 * Creates and stores a device id that stays the same between runs, keeping it in MMKV-backed
 * storage. loadDeviceId reads the stored value. Once the SDK is initialized and enough time has
 * passed, it calls saveIdInternal. That method either builds a name-based UUID from a supplied
 * channel value or falls back to resolveDeviceId's chain of hardware identifiers. deviceId,
 * idSource and the retry counters are state shared on one lazily created instance.
 */
package app.loader;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.os.Build;
import android.text.TextUtils;

import com.device.info.DeviceInfoUtil;
import com.tencent.mmkv.MMKV;

import java.util.UUID;
import java.util.regex.Pattern;

import app.util3.Base64Codec;
import app.util3.DeviceUtils;
import app.util3.LogUtils;
import app.util3.MmkvStore;

import app.events.SdkCore;

public class DeviceIdManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static DeviceIdManager instance;
    public String deviceId;
    /**
     * Tag naming which input produced deviceId; it is stored beside the id and Base64-encoded by
     * getHashedId.
     */
    public String idSource;
    /**
     * Time of the first loadDeviceId call that found no stored id; it is set once and never
     * updated, so every later retry is timed from that first call.
     */
    public long lastAttemptTime;
    /**
     * While this is zero, saveIdInternal returns early on an empty channel value; loadDeviceId
     * raises it before each forced retry.
     */
    public int failCount;

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    /**
     * Not forced, so resolution from device identifiers only happens while an activity is current.
     */
    public void saveId(String channelId) {
        saveIdInternal(channelId, false);
    }

    public void saveIdInternal(String channelId, boolean force) {
        deviceId = MmkvStore.getString(StringDecoder.decryptString(new byte[]{}, 196), "");
        // Nothing happens when the stored id already passes isValidId.
        if (!isValidId(deviceId)) {
            // The first call with an empty channel value only bumps failCount to 1 and returns; a
            // later call then goes on.
            if (failCount <= 0 && TextUtils.isEmpty(channelId)) {
                failCount += 1;
                return;
            }
            LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 210), StringDecoder.decryptString(new byte[]{}, 26) + channelId);
            if (isValidId(channelId)) {
                idSource = SecretDecoder.decryptBase64(new byte[]{}, 73);
                // nameUUIDFromBytes returns an MD5-based UUID, so the same channel value always
                // maps to the same id.
                deviceId = UUID.nameUUIDFromBytes(channelId.getBytes()).toString();
                MmkvStore.getMMKV().putString(StringDecoder.decryptString(new byte[]{}, 201), deviceId);
                MmkvStore.getMMKV().putString(StringDecoder.decryptString(new byte[]{}, 239), idSource);
                return;
            }
            // With no current activity and no force, deviceId keeps the invalid stored value.
            if (SdkCore.getInstance().getCurrentActivity() != null || force) {
                resolveDeviceId();
            }
        }
    }

    /**
     * Despite the name, this returns the Base64 encoding of idSource, not a hash. idSource is
     * loaded from storage on first use, with a decoded default when nothing is stored.
     */
    public String getHashedId() {
        if (TextUtils.isEmpty(idSource)) {
            idSource = MmkvStore.getMMKV().getString(StringDecoder.decryptString(new byte[]{}, 48), "");
            if (TextUtils.isEmpty(idSource)) {
                idSource = StringDecoder.decryptString(new byte[]{}, 58);
            }
        }
        String encodeToString = Base64Codec.encode(idSource.getBytes());
        LogUtils.logDebug(StringDecoder.decryptString(new byte[]{}, 242), SecretDecoder.decryptBase64(new byte[]{}, 8) + encodeToString);
        return encodeToString;
    }

    public boolean isValidId(String id) {
        // Valid means non-empty and not matching the decoded pattern as a whole string; the
        // pattern is compiled again on each call.
        return !TextUtils.isEmpty(id) && !Pattern.compile(SecretDecoder.decryptBase64(new byte[]{}, 143)).matcher(id).matches();
    }

    // Tries several device identifiers in turn until one yields a valid id, then persists it
    public final void resolveDeviceId() {
        String string;
        // Each later step runs only while deviceId is still invalid, so the first step that yields
        // a valid id wins. Below API 26, this first step overwrites deviceId whenever its combined
        // string is non-empty.
        if (Build.VERSION.SDK_INT < 26) {
            string = DeviceInfoUtil.getCachedSerialId() + DeviceInfoUtil.getHardware();
            if (!TextUtils.isEmpty(string)) {
                idSource = DeviceInfoUtil.getHardware() + SecretDecoder.decryptBase64(new byte[]{}, 225);
                deviceId = UUID.nameUUIDFromBytes(string.getBytes()).toString();
            }
            LogUtils.logDebug(StringDecoder.decryptString(new byte[]{}, 125), SecretDecoder.decryptBase64(new byte[]{}, 221) + string);
        }
        if (!isValidId(deviceId)) {
            string = DeviceInfoUtil.getDeviceIdentifier();
            if (!TextUtils.isEmpty(string)) {
                idSource = string + SecretDecoder.decryptBase64(new byte[]{}, 251);
                deviceId = UUID.nameUUIDFromBytes(string.getBytes()).toString();
            }
            LogUtils.logDebug(StringDecoder.decryptString(new byte[]{}, 49), StringDecoder.decryptString(new byte[]{}, 237) + string);
        }
        if (!isValidId(deviceId)) {
            string = DeviceInfoUtil.getProviderDeviceId();
            if (!TextUtils.isEmpty(string)) {
                idSource = string + StringDecoder.decryptString(new byte[]{}, 163);
                deviceId = UUID.nameUUIDFromBytes(string.getBytes()).toString();
            }
            LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 121), SecretDecoder.decryptBase64(new byte[]{}, 232) + string);
        }
        if (!isValidId(deviceId)) {
            string = DeviceInfoUtil.getBrand();
            // This step applies only to the two brands compared here in lower case against decoded
            // names.
            if (!TextUtils.isEmpty(string) && (string.toLowerCase().equals(StringDecoder.decryptString(new byte[]{}, 169)) || string.toLowerCase().equals(SecretDecoder.decryptBase64(new byte[]{}, 207)))) {
                string = DeviceUtils.getSystemPropertyValue("") + DeviceInfoUtil.getHardware();
                if (!TextUtils.isEmpty(string)) {
                    idSource = DeviceInfoUtil.getHardware() + StringDecoder.decryptString(new byte[]{}, 90);
                    deviceId = UUID.nameUUIDFromBytes(string.getBytes()).toString();
                }
                LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 5), SecretDecoder.decryptBase64(new byte[]{}, 241) + string);
            }
        }
        if (!isValidId(deviceId) && Build.VERSION.SDK_INT >= 26) {
            string = DeviceInfoUtil.getCachedSerialId();
            // From API 26, the serial is used only when it is non-empty and differs from a decoded
            // sentinel value.
            if (!TextUtils.isEmpty(string) && !string.equals(SecretDecoder.decryptBase64(new byte[]{}, 92))) {
                string = DeviceInfoUtil.getCachedSerialId() + DeviceInfoUtil.getBuildId();
                if (!TextUtils.isEmpty(string)) {
                    idSource = DeviceInfoUtil.getBuildId() + SecretDecoder.decryptBase64(new byte[]{}, 197);
                    deviceId = UUID.nameUUIDFromBytes(string.getBytes()).toString();
                }
                LogUtils.logDebug(StringDecoder.decryptString(new byte[]{}, 55), SecretDecoder.decryptBase64(new byte[]{}, 206) + string);
            }
        }
        if (!isValidId(deviceId)) {
            string = DeviceInfoUtil.getBootTimeMillis() + DeviceInfoUtil.getHardware();
            if (!TextUtils.isEmpty(string)) {
                idSource = DeviceInfoUtil.getHardware() + StringDecoder.decryptString(new byte[]{}, 110);
                deviceId = UUID.nameUUIDFromBytes(string.getBytes()).toString();
            }
            LogUtils.logDebug(StringDecoder.decryptString(new byte[]{}, 10), SecretDecoder.decryptBase64(new byte[]{}, 220) + string);
        }
        if (!isValidId(deviceId)) {
            // Last resort: a decoded constant id, with idSource left as earlier steps set it.
            LogUtils.logDebug(StringDecoder.decryptString(new byte[]{}, 47), SecretDecoder.decryptBase64(new byte[]{}, 52));
            deviceId = StringDecoder.decryptString(new byte[]{}, 170);
        }
        // Storing is skipped when the id equals a decoded constant, so that value is never
        // written.
        if (!deviceId.equals(SecretDecoder.decryptBase64(new byte[]{}, 149))) {
            MmkvStore.getMMKV().putString(StringDecoder.decryptString(new byte[]{}, 236), deviceId);
            MmkvStore.getMMKV().putString(SecretDecoder.decryptBase64(new byte[]{}, 62), idSource);
        }
    }

    public String loadDeviceId() {
        deviceId = MmkvStore.getString(StringDecoder.decryptString(new byte[]{}, 7), "");
        // Here, emptiness rather than isValidId decides whether a retry is needed.
        if (TextUtils.isEmpty(deviceId) && SdkCore.getInstance().isInitialized()) {
            long now = System.currentTimeMillis();
            // Example: the first empty read at t=10000 only records the time. A read at t=11000
            // (1000 ms) does nothing. A read at t=12000 (2000 > 1500) retries, and so does every
            // later read.
            if (lastAttemptTime == 0) {
                lastAttemptTime = now;
            } else if (now - lastAttemptTime > 1500L) {
                failCount += 1;
                // failCount is raised first so saveIdInternal does not take its early return for
                // an empty value. force=true lets resolveDeviceId run even with no current
                // activity.
                saveIdInternal(com.vivo.mobilead.deviceid.DeviceIdManager.getInstance().getOaid(), true);
            }
        }
        // Returns the field, which a retry above may have just replaced.
        return deviceId;
    }

}
