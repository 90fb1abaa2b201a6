/*
 * Sends a recovery line with scene, code and the extra value to the logger, tagged with this
 * class's simple name.
 */
package app.ias;

import app.util.JsonBuilder;
import app.util.Logger;

public class IasExpReporter {
    public static final String TAG = IasExpReporter.class.getSimpleName();

    public static void reportRecovery(int scene, int code, JsonBuilder extra) {
        Logger.logFormat(TAG, "recovery scene %d code %d %s", scene, code, extra);
    }
}
