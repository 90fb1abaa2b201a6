/*
 * Gates a delayed log of ad data on a setting. isEnabled reads a value through SettingsReader,
 * parses it as JSON and returns true only when an integer flag field equals 1. reportDelayed
 * checks it at call time and, if true, logs the ad's toString one second later through
 * MainThreadUtil.
 */
package app.switcher;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util3.LogUtils;
import app.util.MainThreadUtil;

import android.text.TextUtils;

import com.dhixch.SettingsReader;
import com.vivo.ad.model.AdData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchChecker {
    public static void reportDelayed(final AdData adData) {
        if (!isEnabled()) {
            return;
        }
        MainThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 30), StringDecoder.decrypt(new byte[]{}, 16) + adData.toString());
            }
        }, 1000L);
    }

    public static HashMap<String, String> cache = new HashMap<>();

    public static boolean isEnabled() {
        String content = SettingsReader.fetchValue(StringDecoder.decrypt(new byte[]{}, 118));
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                if (json.has(SecretDecoder.decryptBase64(new byte[]{}, 98))) {
                    // A missing or non-integer value throws JSONException, which is caught so the
                    // method falls through to false, as it does for malformed JSON.
                    int flag = json.getInt(SecretDecoder.decryptBase64(new byte[]{}, 157));
                    LogUtils.logWithStack(StringDecoder.decrypt(new byte[]{}, 18), StringDecoder.decrypt(new byte[]{}, 209) + flag);
                    return flag == 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // An empty setting is logged and counts as disabled.
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 15), StringDecoder.decrypt(new byte[]{}, 8));
        }
        return false;
    }

}
