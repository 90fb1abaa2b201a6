/*
 * Holds an index, an order value and a text read from JSON. Instances sort by the order field, so
 * sorting a list puts smaller order values first.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class OrderedItem implements Comparable<OrderedItem>, Serializable {

    private int index;
    private int order;
    private String text;

    public OrderedItem(JSONObject jsonObject) {
        // No fallback is given to these int reads, so a missing key yields whatever
        // JsonParserUtil.getInt returns by default.
        index = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[] {}, 41), jsonObject);
        order = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[] {}, 180), jsonObject);
        text = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[] {}, 59), jsonObject);
    }

    public int getOrder() {
        return order;
    }

    @Override
    public int compareTo(OrderedItem o) {
        // The result is the difference of the two orders. For example, order 3 against 5 gives -2,
        // so this item sorts first. Equal orders give 0 regardless of index or text.
        return this.getOrder() - o.getOrder();
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // Labels are decoded on each call. The order value is followed by a quote character like
        // the text.
        return SecretDecoder.decryptBase64(new byte[] {}, 147) + index +
                SecretDecoder.decryptBase64(new byte[] {}, 72) + order + '\'' +
                StringDecoder.decryptBase64(new byte[] {}, 27) + text + '\'' +
                '}';
    }
}
