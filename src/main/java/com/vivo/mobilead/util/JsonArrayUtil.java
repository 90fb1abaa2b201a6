/*
 * Turns a JSON array into a list of Integers in index order, using optInt, so an entry that can't
 * be read as a number becomes 0.
 */
package com.vivo.mobilead.util;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class JsonArrayUtil {

    public static List<Integer> toIntList(JSONArray array) {
        List<Integer> list = new ArrayList<>();
        // A null array gives an empty list, not null.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optInt(i));
            }
        }
        return list;
    }
}
