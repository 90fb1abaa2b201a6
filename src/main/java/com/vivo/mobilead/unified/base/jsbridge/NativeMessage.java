/*
 * Builds the JSON string that is sent to the page. build writes target and type, and writes the
 * Result's code and data only when a Result is set. The nested classes hold the constants for
 * message type, result code, video status and visibility. VideoState and VisibilityState turn
 * their values into a JSONObject to use as a Result's data. The setters return this, so a message
 * can be chained and built in one expression.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

// A message from the app to the page's script: a callback to a call the page made, or an event
public class NativeMessage {
    private String target;
    private String type;
    private Result result;

    public NativeMessage setTarget(String target) {
        this.target = target;
        return this;
    }

    public NativeMessage setType(String type) {
        this.type = type;
        return this;
    }

    public NativeMessage setResult(Result result) {
        this.result = result;
        return this;
    }

    /**
     * A fresh JSONObject is made on each call, so build can be repeated after changing a field.
     */
    public String build() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null target or type is simply
            // absent from the output.
            json.put("target", target);
            json.put("type", type);
            if (result != null) {
                json.put("code", result.code);
                json.put("data", result.data);
            }
        } catch (JSONException e) {
        }
        // For example, target "t", type CALLBACK and Result(SUCCESS, data) give an object with
        // target "t", type "callback", code 0 and that data.
        return json.toString();
    }

    public static class MessageType {
        public static final String CALLBACK = "callback";
        public static final String EVENT = "event";
    }

    public static class ResultCode {
        public static final int SUCCESS = 0;
        public static final int FAILED = 1;
    }

    /**
     * Both fields are final, so a Result can be shared between messages. The data may be null, and
     * then the data key is left out.
     */
    public static class Result {
        private final int code;
        private final JSONObject data;

        public Result(int code, JSONObject data) {
            this.code = code;
            this.data = data;
        }
    }

    public static class VideoStatus {
        public static final int PREPARED = 0;
        public static final int PLAYING = 1;
        public static final int PAUSED = 2;
        public static final int COMPLETED = 3;
        public static final int ERROR = 4;
    }

    /**
     * An immutable pairing of one VideoStatus constant with a playback position given by the
     * caller.
     */
    public static class VideoState {
        private final int status;
        private final long position;

        public VideoState(int status, long position) {
            this.status = status;
            this.position = position;
        }

        /**
         * Returns a new object on each call; for example, PLAYING at position 1500 gives status 1
         * and position 1500.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", status);
                json.put("position", position);
            } catch (JSONException e) {
            }
            return json;
        }
    }

    public static class Visibility {
        public static final int HIDDEN = 0;
        public static final int VISIBLE = 1;
    }

    public static class VisibilityState {
        private final int visibility;

        public VisibilityState(int visibility) {
            this.visibility = visibility;
        }

        /**
         * For example, VISIBLE gives an object whose visibility is 1.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("visibility", visibility);
            } catch (JSONException e) {
            }
            return json;
        }
    }
}
