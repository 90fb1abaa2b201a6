/*
 * Mutable holder that pairs a long timestamp with a text value.
 */
package com.eldeVo.dispatch;

public class DataHolder {
    /**
     * The fields are public, so values can change without going through the setters below.
     */
    public long timestamp;
    public String text;

    public void setText(String text) {
        this.text = text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getText() {
        return text;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
