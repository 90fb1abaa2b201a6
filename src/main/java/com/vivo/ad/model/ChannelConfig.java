/*
 * Reads a count, a type and a label from a JSON object. Only for type 2 it also reads a list of
 * color strings and converts them to packed color ints with Android's Color.parseColor. For other
 * types ids stays null unless setIds is called.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.graphics.Color;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ChannelConfig implements Serializable {

    private int maxCount;
    private int type;

    private String label;

    private int[] ids;


    public ChannelConfig(JSONObject channel) {
        maxCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 150), channel);
        type = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 38), channel);
        label = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 170), channel);
        // Color.parseColor throws IllegalArgumentException for an unknown color string, and
        // nothing here catches it, so one bad entry aborts construction.
        if (type == 2) {
            List<String> colors = JsonParserUtil.getStringArray(SecretDecoder.decode(new byte[]{}, 252), channel);
            if (colors != null && !colors.isEmpty()) {
                // The array is sized to the list so each color keeps its index. A missing or empty
                // list leaves ids null rather than zero-length.
                ids = new int[colors.size()];
                int i = 0;
                for (String color : colors) {
                    ids[i] = Color.parseColor(color);
                    i++;
                }
            }
        }
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }

    /**
     * Returns the stored array reference, so changes made by callers also change this object.
     */
    public int[] getIds() {
        return ids;
    }

    public int getType() {
        return type;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getLabel() {
        return label;
    }
}
