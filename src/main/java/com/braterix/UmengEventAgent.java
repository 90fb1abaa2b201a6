/*
 * Reports game payments and analytics events for this app to Umeng. The map-based event method
 * copies the caller's parameters into an Object map, turning some values into Integers, and adds
 * several device identifiers. It then passes the map through AnalyticsDataMapper and sends it with
 * MobclickAgent. If eventId matches one of six decoded ids, a label is chosen and the report goes
 * out under composed event ids instead of the raw id. Apart from init and the two pay overloads,
 * the other overridden callbacks do nothing.
 */
package com.braterix;

import app.crypto.SecretDecoder;

import app.crypto.StringDecoder;

import app.metrics3.TrackingListener;

import analytics.AnalyticsDataMapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.info.DeviceInfoUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import app.util3.LogUtils;

public class UmengEventAgent extends TrackingListener {

    private final static String placeholder = null;

    @Override
    public boolean init(Context context) {
        // Logs a debug line, then initializes AnalyticsDataMapper with the given context. It
        // returns true whatever happens, and an exception thrown by initialize propagates instead
        // of producing false.
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 0x90), StringDecoder.decryptString(new byte[]{}, 0x16));
        AnalyticsDataMapper.initialize(context);
        return true;
    }

    /**
     * The lifecycle and activity-result callbacks are empty, so this listener keeps no
     * per-activity state.
     */
    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void pay(double cash, double coin, int gift) {
        // Forwards the payment to UMGameAgent with the arguments unchanged.
        UMGameAgent.pay(cash, coin, gift);
    }

    @Override
    public void pay(double cash, String gift, int coin, double cash1, int gift1) {
        // The five arguments are passed through by position, in the order received.
        UMGameAgent.pay(cash, gift, coin, cash1, gift1);
    }

    /**
     * The label and plain overloads send nothing, so only the map overload reaches MobclickAgent.
     */
    @Override
    public void event(Context context, String eventId, String label) {
    }

    @Override
    public void event(Context context, String eventId) {
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> map) {
        // Values are typed Object so numeric entries can be stored as Integer rather than String.
        HashMap<String, Object> mMap = new HashMap<>();

        // Stays empty unless eventId equals one of the six decoded ids below, and an empty label
        // selects the plain report at the end.
        String label_gift = "";

        // eventId must be non-null because equals is called on it.
        if (eventId.equals(SecretDecoder.decryptBase64(new byte[]{}, 0x5F))) {
            label_gift = SecretDecoder.decryptBase64(new byte[]{}, 0x78);
        } else if (eventId.equals(SecretDecoder.decryptBase64(new byte[]{}, 0x48))) {
            label_gift = StringDecoder.decryptString(new byte[]{}, 0x8A);
        } else if (eventId.equals(StringDecoder.decryptString(new byte[]{}, 0xB7))) {
            label_gift = SecretDecoder.decryptBase64(new byte[]{}, 0x83);
        } else if (eventId.equals(StringDecoder.decryptString(new byte[]{}, 0x5E))) {
            label_gift = StringDecoder.decryptString(new byte[]{}, 0xE5);
        } else if (eventId.equals(SecretDecoder.decryptBase64(new byte[]{}, 0x9C))) {
            label_gift = SecretDecoder.decryptBase64(new byte[]{}, 0xDB);
        } else if (eventId.equals(SecretDecoder.decryptBase64(new byte[]{}, 0x14))) {
            label_gift = StringDecoder.decryptString(new byte[]{}, 0x9D);
        }

        // map must be non-null, or iterating its key set throws NullPointerException.
        for (String key : map.keySet()) {
            // One decoded key is left out of the copy. Calling equals on the constant lets a null
            // key pass this check.
            if (SecretDecoder.decryptBase64(new byte[]{}, 0x1C).equals(key)) {
                continue;
            }

            String value = map.get(key);
            // For keys containing a decoded substring, a non-empty value is parsed. For example,
            // "42" is stored as Integer 42, while "4.2" throws NumberFormatException and the
            // string is kept.
            if (key.contains(SecretDecoder.decryptBase64(new byte[]{}, 0x63)) && !TextUtils.isEmpty(value)) {
                try {
                    mMap.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    mMap.put(key, value);
                }
            } else {
                // Other entries, including null values, are copied as they are.
                mMap.put(key, value);
            }
        }
        // Identifiers are added after the copy, so they overwrite any caller entries with the same
        // keys.
        String mCustomerId = DeviceInfoUtil.getProviderDeviceId();

        mMap.put(SecretDecoder.decryptBase64(new byte[]{}, 0xE3), mCustomerId);
        mMap.put(StringDecoder.decryptString(new byte[]{}, 0x9E), DeviceInfoUtil.getCachedAndroidId());
        mMap.put(StringDecoder.decryptString(new byte[]{}, 0x0E), DeviceInfoUtil.getCachedFingerprintHash());

        // These two identifiers are added only when non-empty. Each getter is called twice, once
        // for the check and once for the value.
        if (!TextUtils.isEmpty(DeviceInfoUtil.getDeviceIdentifier())) {
            mMap.put(SecretDecoder.decryptBase64(new byte[]{}, 0x32), DeviceInfoUtil.getDeviceIdentifier());
        }
        if (!TextUtils.isEmpty(DeviceInfoUtil.getCachedFingerprint())) {
            mMap.put(StringDecoder.decryptString(new byte[]{}, 0x2A), DeviceInfoUtil.getCachedFingerprint());
        }

        LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 0x67), StringDecoder.decryptString(new byte[]{}, 0x2F) + eventId + SecretDecoder.decryptBase64(new byte[]{}, 0x19) + label_gift + SecretDecoder.decryptBase64(new byte[]{}, 0x65) + mMap);

        // The raw HashMap returned by the mapper is what every MobclickAgent call below sends.
        HashMap mapObject = AnalyticsDataMapper.mapData(mMap);

        // Labelled events are reported under an event id composed from the map's values
        if (label_gift.length() > 0) {
            // A 0/1 flag that is set when eventId is one of three further decoded ids. Those
            // labelled events get one extra report.
            int name = 0;
            if (eventId.equals(StringDecoder.decryptString(new byte[]{}, 0x90)) || eventId.equals(SecretDecoder.decryptBase64(new byte[]{}, 0x24)) || eventId.equals(SecretDecoder.decryptBase64(new byte[]{}, 0xDD))) {
                name = 1;
            }
            if (name == 1) {
                // The id is built from the original map, not mMap, so a missing key puts the text
                // "null" into the event id.
                MobclickAgent.onEventObject(context, SecretDecoder.decryptBase64(new byte[]{}, 0x01) + map.get(SecretDecoder.decryptBase64(new byte[]{}, 0x2E)) + StringDecoder.decryptString(new byte[]{}, 0x74) + label_gift, mapObject);
            }
            // label_name defaults to the value under a decoded key. It is replaced by a decoded
            // constant when label_gift contains a decoded substring.
            String tjId = map.get(StringDecoder.decryptString(new byte[]{}, 0xC5));
            String label_name = tjId;
            if (label_gift.contains(SecretDecoder.decryptBase64(new byte[]{}, 0x32))) {
                label_name = StringDecoder.decryptString(new byte[]{}, 0x8B);
            }
            // Every labelled event gets this report, whose id joins a prefix, a map value,
            // label_name and label_gift.
            MobclickAgent.onEventObject(context, StringDecoder.decryptString(new byte[]{}, 0x53) + map.get(StringDecoder.decryptString(new byte[]{}, 0x1B)) + SecretDecoder.decryptBase64(new byte[]{}, 0xB6) + label_name + SecretDecoder.decryptBase64(new byte[]{}, 0x0B) + label_gift, mapObject);
        } else {
            // Unlabelled events are reported under eventId exactly as given.
            MobclickAgent.onEventObject(context, eventId, mapObject);
        }
    }

}
