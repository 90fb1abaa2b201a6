/*
 * Builds a header string for an ad slot from decoded constant fragments, the slot id, an optional
 * caller value and an optional looked-up name. It also holds shared static state: a random seed, a
 * lazily filled map from integer codes to decoded names, and a concurrent cache of object lists.
 */
package app.util2;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.core.AppContextHolder;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.AdSlot;

public class QueryHelper {

    /**
     * Drawn once, when the class loads, in the range 0 to 99.
     */
    public static int seed = new Random(System.currentTimeMillis()).nextInt(100);

    /**
     * Uses exact comparison, so both 0.0 and -0.0 count as zero, while tiny nonzero values and NaN
     * do not.
     */
    public static boolean isZero(double h){
        if(h == 0)
            return true;

        return false;
    }

    public static String buildHeader(String a, AdSlot slot) {
        StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, 166));
        sb.append(slot.getId());
        // The caller value and its separator are appended only when the value is non-null and
        // non-empty.
        if (!TextUtils.isEmpty(a)) {
            sb.append(SecretDecoder.decryptBase64(new byte[]{}, 112));
            sb.append(a);
        }
        String a0 = lookupName(StringDecoder.decode(new byte[]{}, 185));
        // A null or empty name adds neither the separator nor the name.
        if (!TextUtils.isEmpty(a0)) {
            sb.append(StringDecoder.decode(new byte[]{}, 161));
            sb.append(a0);
        }

        return sb.toString();
    }

    public static int toKey(String str){
        AppContextHolder.getInstance().getConfigValue();
        throw null;
    }

    public static String lookupName(String key) {
        // The map is filled on the first lookup; later calls reuse the same entries.
        if (names == null) {
            names = new HashMap<>();
            names.put(1, StringDecoder.decode(new byte[]{}, 249));
            names.put(2, StringDecoder.decode(new byte[]{}, 63));
            names.put(3, StringDecoder.decode(new byte[]{}, 171));
            names.put(4, SecretDecoder.decryptBase64(new byte[]{}, 152));
            names.put(5, StringDecoder.decode(new byte[]{}, 27));
            names.put(6, StringDecoder.decode(new byte[]{}, 78));
            names.put(100, StringDecoder.decode(new byte[]{}, 63));
            names.put(101, StringDecoder.decode(new byte[]{}, 59));
            names.put(102, StringDecoder.decode(new byte[]{}, 137));
        }

        // A code with no entry gives null, which buildHeader treats like an empty name and skips.
        return names.get(toKey(key));
    }

    public static Map<Integer, String> names;

    /**
     * Uses ConcurrentHashMap, so threads can read and update it without extra locking.
     */
    public static final Map<String, List<Object>> cache = new ConcurrentHashMap<>();

}
