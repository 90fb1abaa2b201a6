/*
 * Sends playback lifecycle events to StatsReporter, each as an AdRequest carrying a fixed event
 * id, the ad event and a timestamp. Exposure differs from the others only in also carrying the
 * elapsed time.
 */
package app.util;

import app.stats.AdEvent;
import app.stats.AdRequest;
import app.stats.StatsReporter;

public class EventLogger2 {

    public static void reportExposure(AdEvent adEvent, long elapsed, long timestamp) {
        AdRequest request = new AdRequest(2300005);
        request.setEvent(adEvent);
        // The long elapsed value is narrowed to int, so values beyond the int range wrap.
        request.setElapsed((int) elapsed);
        request.setTimestamp(timestamp);
        StatsReporter.sendRequest(request);
    }
    
    public static void reportStart(AdEvent adEvent, long timestamp) {
        sendEvent(2300006, adEvent, timestamp);
    }

    public static void reportFinish(AdEvent adEvent, long timestamp) {
        sendEvent(2300002, adEvent, timestamp);
    }

    public static void reportPause(AdEvent adEvent, long timestamp) {
        sendEvent(2300003, adEvent, timestamp);
    }

    public static void reportResume(AdEvent adEvent, long timestamp) {
        sendEvent(2300004, adEvent, timestamp);
    }

    /**
     * Shared by start, finish, pause and resume; it is public, so other event ids can be sent the
     * same way.
     */
    public static void sendEvent(int eventId, AdEvent adEvent, long timestamp) {
        AdRequest request = new AdRequest(eventId);
        request.setEvent(adEvent);
        request.setTimestamp(timestamp);
        StatsReporter.sendRequest(request);
    }
}
