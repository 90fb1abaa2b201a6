/*
 * Offers overloads that forward an event id plus an optional ad event, value, code and parameters
 * to StatsReporter.send, passing null for every part a caller leaves out.
 */
package app.util;

import app.stats.AdEvent;
import app.stats.StatsReporter;

public class EventReporter {
    /**
     * Unlike the other overloads, this one sends code 0 rather than a null code.
     */
    public static void report(int eventId) {
        reportEventCode(eventId, 0);
    }
    
    public static void reportEventValue(int eventId, int value) {
        StatsReporter.send(eventId, null, value, null, null);
    }

    public static void reportEventCode(int eventId, int code) {
        StatsReporter.send(eventId, null, null, code, null);
    }

    public static void reportEvent(int eventId, int value, int code) {
        StatsReporter.send(eventId, null, value, code, null);
    }

    public static void report(int eventId, AdEvent event) {
        StatsReporter.send(eventId, event, null, null, null);
    }

    public static void report(int eventId, AdEvent event, int code) {
        StatsReporter.send(eventId, event, null, code, null);
    }

    public static void report(int eventId, AdEvent event, int value, int code, JsonBuilder params) {
        StatsReporter.send(eventId, event, value, code, params);
    }

    /**
     * Same as the five-argument report with a null ad event; the callback argument is sent as the
     * parameter object.
     */
    public static void reportEventError(int eventId, int value, int code, JsonBuilder callback) {
        StatsReporter.send(eventId, null, value, code, callback);
    }
}
