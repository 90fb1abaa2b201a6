/*
 * Saves and loads byte arrays and ints through MmkvStore, using storage keys chosen by small
 * integer codes. Each method maps its code through a switch to a key string produced by
 * SecretDecoder or StringDecoder. Bytes pass through DigestHex.bytesToHex before saving and
 * through DeviceInfoUtil.hexStringToBytes after loading. Codes not handled by a switch are ignored
 * on save and read back as an empty array or zero.
 */
package app.prefs;

import app.crypto.SecretDecoder;

import android.content.Context;

import com.device.info.DeviceInfoUtil;

import app.crypto.StringDecoder;

import app.util3.DigestHex;
import app.util3.MmkvStore;

public final class PrefsStore {

    /**
     * The body is empty, so calling this has no effect.
     */
    public static void init(Context ctx) {
    }

    public static void saveString(int key, byte[] bytes) {
        String string = null;
        // Handles codes 19 to 22, 24 and 25; 23 has no case here.
        switch (key) {
            case 19:
                string = SecretDecoder.decryptBase64(new byte[]{}, 40);
                break;
            case 20:
                string = SecretDecoder.decryptBase64(new byte[]{}, 114);
                break;
            case 21:
                string = StringDecoder.decode(new byte[]{}, 141);
                break;
            case 22:
                string = StringDecoder.decode(new byte[]{}, 231);
                break;
            case 24:
                string = StringDecoder.decode(new byte[]{}, 98);
                break;
            case 25:
                string = StringDecoder.decode(new byte[]{}, 173);
                break;
            default:
                // An unknown code returns before anything is written.
                return;
        }
        MmkvStore.putString(string, DigestHex.bytesToHex(bytes));
    }

    public static byte[] loadBytes(int key) {
        String string = null;
        switch (key) {
            case 19:
                string = SecretDecoder.decryptBase64(new byte[]{}, 182);
                break;
            case 20:
                string = SecretDecoder.decryptBase64(new byte[]{}, 247);
                break;
            case 21:
                string = StringDecoder.decode(new byte[]{}, 248);
                break;
            case 22:
                string = StringDecoder.decode(new byte[]{}, 23);
                break;
            case 24:
                string = SecretDecoder.decryptBase64(new byte[]{}, 1);
                break;
            case 25:
                string = SecretDecoder.decryptBase64(new byte[]{}, 78);
                break;
            default:
                // An unknown code yields a zero-length array, not null.
                return "".getBytes();
        }
        // A missing entry defaults to "" before conversion.
        return DeviceInfoUtil.hexStringToBytes(MmkvStore.getString(string, ""));
    }

    public static int loadInt(int key) {
        // Only loadInt catches exceptions; a failure in decoding or reading is printed and returns
        // 0, the same value as a missing entry.
        try {
            String string = null;
            switch (key) {
                case 12:
                    string = StringDecoder.decode(new byte[]{}, 102);
                    break;
                case 23:
                    string = SecretDecoder.decryptBase64(new byte[]{}, 233);
                    break;
                default:
                    // Codes other than 12 and 23 return 0 without reading.
                    return 0;
            }
            return MmkvStore.getInt(string, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void saveInt(int key, int val) {
        String string = null;
        switch (key) {
            case 12:
                string = SecretDecoder.decryptBase64(new byte[]{}, 190);
                break;
            case 23:
                string = SecretDecoder.decryptBase64(new byte[]{}, 107);
                break;
            // Other codes are dropped, and because there is no try block, exceptions from decoding
            // or writing propagate to the caller.
            default:
                return;
        }
        MmkvStore.putInt(string, val);
    }
}
