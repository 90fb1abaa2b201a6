/*
 * Reads a start, an end and a label from JSON, and provides parseList to build a list of such
 * ranges from a JSON array.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RangeItem implements Serializable {

    private int start;
    private int end;
    private String label;

    public RangeItem(JSONObject jsonObject) {
        // Both bounds fall back to 0 when their key is absent. Nothing here checks that start is
        // at most end.
        start = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[] {}, 103), jsonObject, 0);
        end = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[] {}, 234), jsonObject, 0);
        label = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[] {}, 40), jsonObject);
    }

    /**
     * A null or empty array gives null. Otherwise each element that is not an object, or that
     * fails to parse, is skipped, and the remaining items keep their array order.
     */
    public static List<RangeItem> parseList(JSONArray array) {
        List<RangeItem> items = null;
        if (array != null && array.length() != 0) {
            items = new ArrayList<RangeItem>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    RangeItem area = new RangeItem(array.getJSONObject(i));
                    items.add(area);
                } catch (Throwable e) {
                }
            }
        }
        return items;
    }

    public String getLabel() {
        return label;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public String toString() {
        // The output shows start, end and label only, with labels decoded at call time.
        return StringDecoder.decryptBase64(new byte[] {}, 17) + start +
                StringDecoder.decryptBase64(new byte[] {}, 169) + end +
                StringDecoder.decryptBase64(new byte[] {}, 231) + label + '\'' +
                '}';
    }
}
