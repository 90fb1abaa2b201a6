package app.hook;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

import app.util3.DigestHex;

// Signs an order: the digest of its non-empty parameters in key order, joined with the digest of the key.
public class SignUtils {
    public static String sign(Map<String, String> params, String key) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        builder.append(DigestHex.digestHex(key == null ? "" : key));
        return DigestHex.digestHex(builder.toString());
    }
}
