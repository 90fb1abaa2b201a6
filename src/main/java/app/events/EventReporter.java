/*
 * Keeps the highest level reported so far, starting at -1, and logs every report, lower ones
 * included.
 */
package app.events;

import app.util3.LogUtils;

public final class EventReporter {
    public static int reachedLevel = -1;

    public static void reportLevel(int level) {
        reachedLevel = Math.max(reachedLevel, level);
        LogUtils.logDebug(EventReporter.class.getSimpleName(), "level " + level);
    }
}
