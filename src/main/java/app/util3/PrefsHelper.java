/*
 * Wraps one SharedPreferences instance kept in a static field, which init must set before any
 * other method is called. Most getters and putters build the stored key with joinKey,
 * concatenating a prefix and a name. The int, long, boolean and string writers commit
 * synchronously, while putStringSet2 and putMap apply asynchronously. Maps are stored as JSON
 * text; loadNestedMap reads an object whose values are parsed again as flat string maps by
 * parseStringMap.
 */
package app.util3;

import app.crypto.SecretDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefsHelper {

    /**
     * Null until init runs; every accessor dereferences it directly.
     */
    public static SharedPreferences prefs;

    public static HashMap<String, HashMap<String, String>> loadNestedMap(String key) {
        // A missing key reads as "", which makes the method return null rather than an empty map.
        String string = prefs.getString(key, "");

        if (string.length() > 0) {
            HashMap<String, HashMap<String, String>> map = new HashMap<>();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(string);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String entryKey = keys.next();
                    String entryValue = jsonObject.getString(entryKey);
                    // getString returns each value as text, which parseStringMap re-parses; a
                    // value that is not a JSON object becomes an empty inner map.
                    map.put(entryKey, parseStringMap(entryValue));
                }
            } catch (JSONException e) {
                // Entries read before the failure are kept, so a partial map is returned.
                e.printStackTrace();
            }
            return map;
        }
        return null;
    }

    public static String getString(String prefixedKey, String key, String defaultValue) {
        String newKey = joinKey(prefixedKey, key);
        return prefs.getString(newKey, defaultValue);
    }

    public static void putLong2(String prefixedKey, String key, long value) {
        String newKey = joinKey(prefixedKey, key);
        // commit writes before returning, so the value is on disk when this method ends.
        prefs.edit().putLong(newKey, value).commit();
    }

    public static void putStringSet2(String key, Set<String> value) {
        // apply schedules the write and returns at once; no key prefix is used here.
        prefs.edit().putStringSet(key, value).apply();
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return prefs.getStringSet(key, defValue);
    }

    public static <K, V> void putMap(String key, Map<K, V> map) {
        SharedPreferences.Editor edit = prefs.edit();
        try {
            // If building the JSON throws, the editor is still applied, leaving this key
            // unchanged.
            edit.putString(key, new JSONObject(map).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        edit.apply();
    }

    public static void putString2(String prefixedKey, String key, String value) {
        String newKey = joinKey(prefixedKey, key);
        prefs.edit().putString(newKey, value).commit();
    }

    public static String joinKey(String prefixedKey, String key) {
        // Plain concatenation, e.g. ("user_", "id") gives "user_id"; a null prefix becomes the
        // text "null".
        return prefixedKey + key;
    }

    public static long getLong(String prefixedKey, String key, long defaultValue) {
        String newKey = joinKey(prefixedKey, key);
        return prefs.getLong(newKey, defaultValue);
    }

    public static boolean getBoolean(String prefixedKey, String key, boolean defaultValue) {
        String newKey = joinKey(prefixedKey, key);
        return prefs.getBoolean(newKey, defaultValue);
    }

    public static void init(Context context) {
        // Only the first call creates the instance; later calls ignore their context. The file
        // name comes from SecretDecoder.
        if (prefs == null) {
            prefs = context.getSharedPreferences(SecretDecoder.decryptBase64(new byte[]{}, 3), Context.MODE_PRIVATE);
        }
    }

    public static HashMap<String, String> parseStringMap(String string) {
        // Values are taken as strings, so nested objects or numbers come back as their JSON text;
        // a parse failure leaves whatever was read so far.
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(string);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String entryKey = keys.next();
                String entryValue = jsonObject.getString(entryKey);
                map.put(entryKey, entryValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static void putBoolean2(String prefixedKey, String key, boolean value) {
        String newKey = joinKey(prefixedKey, key);
        prefs.edit().putBoolean(newKey, value).commit();
    }

    public static boolean contains(String prefixedKey, String key) {
        String newKey = joinKey(prefixedKey, key);
        // True if the joined key exists with any type of value.
        return prefs.contains(newKey);
    }

    public static void putInt2(String prefixedKey, String key, int value) {
        String newKey = joinKey(prefixedKey, key);
        prefs.edit().putInt(newKey, value).commit();
    }

    public static int getInt(String prefixedKey, String key, int defaultValue) {
        String newKey = joinKey(prefixedKey, key);
        return prefs.getInt(newKey, defaultValue);
    }
}
