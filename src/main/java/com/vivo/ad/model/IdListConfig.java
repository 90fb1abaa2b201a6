/*
 * Parses a configuration entry from JSON: a count, an array of int ids, a name and a priority.
 * parseList turns a JSON array into a list of such entries. The id array is read by parseIntArray
 * directly through org.json rather than through JsonParserUtil, and it collapses to null on any
 * failure after logging an error.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util3.LogUtils;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IdListConfig implements Serializable {
    private int count;
    //id列表
    private int[] ids;
    private String name;
    //优先级
    private int priority;

    public IdListConfig(JSONObject json) {
        // When the key is absent, count falls back to 0 and priority falls back to 1.
        this.count = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[] {}, 55), json, 0);
        this.ids = parseIntArray(StringDecoder.decryptBase64(new byte[] {}, 195), json);
        this.name = JsonParserUtil.getString(StringDecoder.decryptBase64(new byte[] {}, 9), json);
        this.priority = JsonParserUtil.getInt(StringDecoder.decryptBase64(new byte[] {}, 94), json, 1);
    }

    /**
     * A null or empty array gives null, not an empty list. A non-empty array gives a list that can
     * still be empty if every element failed.
     */
    public static List<IdListConfig> parseList(JSONArray array) {
        List<IdListConfig> items = null;
        if (array != null && array.length() != 0) {
            items = new ArrayList<IdListConfig>();
            for (int i = 0; i < array.length(); i++) {
                // Throwable is caught per element, so a malformed entry is dropped and parsing
                // moves on to the next one.
                try {
                    IdListConfig area = new IdListConfig(array.getJSONObject(i));
                    items.add(area);
                } catch (Throwable e) {
                }
            }
        }
        return items;
    }

    /**
     * Returns null when the key is empty, the root is null, or the key is missing or JSON null,
     * since isNull covers both. It is all or nothing: for [1, "x", 3], getInt throws on "x" and
     * the whole result becomes null rather than a partial array.
     */
    private int[] parseIntArray(String key, JSONObject root) {
        int[] value = null;
        if (TextUtils.isEmpty(key) || root == null || root.isNull(key)) {
            return value;
        }
        try {
            JSONArray array = root.getJSONArray(key);
            // The array is sized from the JSON length up front, so on success each slot maps to
            // the same index in the source.
            value = new int[array.length()];
            for (int i = 0; i < array.length(); i++) {
                value[i] = array.getInt(i);
            }
        } catch (Exception e) {
            LogUtils.e(SecretDecoder.decryptBase64(new byte[] {}, 42),
                    StringDecoder.decryptBase64(new byte[] {}, 96));
            value = null;
        }
        return value;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public int getCount() {
        return count;
    }

    /**
     * The array itself is returned, so writes by a caller change this config's ids.
     */
    public int[] getIds() {
        return ids;
    }

    @Override
    public String toString() {
        return StringDecoder.decryptBase64(new byte[] {}, 83) + count +
                StringDecoder.decryptBase64(new byte[] {}, 183) + Arrays.toString(ids) +
                SecretDecoder.decryptBase64(new byte[] {}, 102) + name + '\'' +
                SecretDecoder.decryptBase64(new byte[] {}, 121) + priority +
                '}';
    }
}
