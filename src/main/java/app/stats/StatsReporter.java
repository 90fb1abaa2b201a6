/*
 * Builds ad requests from event fields and emits them. Sending here only writes the request's JSON
 * text to the info log under the class tag.
 */
package app.stats;

import app.util.JsonBuilder;
import app.util.Logger;

public class StatsReporter {
    public static final String TAG = "StatsReporter";

    public static void send(int eventId, AdEvent event, Integer value, Integer code, JsonBuilder params) {
        AdRequest request = new AdRequest(eventId).setEvent(event);
        request.value = value;
        request.code = code;
        request.setParams(params);
        sendRequest(request);
    }

    public static void sendError(int eventId, AdEvent event, int value, JsonBuilder params) {
        // The int value is boxed, and the code is left null.
        send(eventId, event, value, null, params);
    }

    public static void sendRequest(AdRequest request) {
        Logger.logInfo(TAG, request.toString());
    }
}
