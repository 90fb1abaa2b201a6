/*
 * Pairs a string key with an int count; toString prints the key followed by a quote, then the
 * count and a closing brace.
 */
package app.model;

import app.crypto.StringDecoder;

public class KeyCount {

    public String key;
    public int count;

    public KeyCount(String key, int count) {
        this.key = key;
        this.count = count;
    }

    @Override
    public String toString() {
        return StringDecoder.decrypt(new byte[]{}, 28) + key + "'" + StringDecoder.decrypt(new byte[]{}, 98) + this.count + "}";
    }
}
