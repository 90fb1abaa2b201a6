/*
 * Writes lines to the Android log through one shared instance; the network flag is only stored
 * here. A null message or tag becomes the text "null", and a throwable's stack trace is appended
 * after a newline.
 */
package app.tracking;

import android.util.Log;

import java.util.List;

public final class EventTracker {
    private static final EventTracker instance = new EventTracker();

    public boolean networkEnabled;

    public static EventTracker getInstance() {
        return instance;
    }

    public void setNetworkEnabled(boolean enabled) {
        networkEnabled = enabled;
    }

    public void log(int priority, String tag, String msg, Throwable throwable) {
        String text = String.valueOf(msg);
        if (throwable != null) {
            text += '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(priority, String.valueOf(tag), text);
    }

    public void logList(List<String> lines) {
        if (lines == null) {
            return;
        }
        for (String line : lines) {
            // Each line is logged at debug level under the class's simple name; a null list logs
            // nothing.
            log(Log.DEBUG, EventTracker.class.getSimpleName(), line, null);
        }
    }
}
