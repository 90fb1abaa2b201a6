/*
 * Turns the outcome of an ad operation into a stats error event. The slot and the success flag
 * pick the event code, and a failure also carries a parameter object built from the exception.
 */
package app.util;

import app.crypto.SecretDecoder;
import app.stats.AdEvent;
import app.stats.StatsReporter;

import app.ads.AdSlot;

public class AdErrorReporter {

    public static void reportAdError(AdSlot slot, boolean success, AdEvent event, int value, Exception error) {
        int eventCode;
        JsonBuilder params = null;

        // Only the two interstitial slots are reported; for example, a failed fullscreen
        // interstitial maps to 1030007 and a successful plain interstitial maps to 1031007, while
        // any other slot returns without sending.
        if (slot == AdSlot.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventCode = success ? 1030009 : 1030007;

        } else if (slot == AdSlot.UNIFIED_INTERSTITIAL) {
            eventCode = success ? 1031007 : 1031008;

        } else {
            return;
        }
        
        if (!success) {
            // Successful reports send null params; the string argument is passed as null, so only
            // the exception message is recorded.
            params = createErrorParams(error, null);
        }
        
        StatsReporter.sendError(eventCode, event, value, params);
    }

    /**
     * Either argument may be null; with both null the result is an empty builder rather than null.
     */
    public static JsonBuilder createErrorParams(Exception e, String error) {
        JsonBuilder params = new JsonBuilder();
        if (e != null) {
            params.putString(SecretDecoder.decryptBase64(new byte[]{}, 65), e.getMessage());
        }
        if (error != null) {
            params.putString(SecretDecoder.decryptBase64(new byte[]{}, 104), error);
        }
        return params;
    }
}
