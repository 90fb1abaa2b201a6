/*
 * Thin static wrappers over android.util.Log for info, debug, error and formatted debug output,
 * with String.valueOf turning a null message into the text "null" before it reaches Log.
 */
package app.util;

import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Logger {
    public static final String TAG = "Logger";

    static {
        new ReentrantReadWriteLock();
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logError(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error), error);
    }

    public static void logDebug(String tag, Object... debugObjects) {
        // With no extra arguments the tag itself is logged; otherwise deepToString also expands
        // nested arrays.
        Log.d(tag, debugObjects.length == 0 ? tag : Arrays.deepToString(debugObjects));
    }

    public static void logFormat(String tag, String format, Object... args) {
        // String.format throws IllegalFormatException when the format and args disagree, and
        // nothing here catches it.
        Log.d(tag, String.format(format, args));
    }

    public static void logMessage(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logWithTag(String tag, String message) {
        // Logs at error level with no throwable attached.
        logWithError(tag, message, (Throwable) null);
    }

    public static void logWithError(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }

    public static String toLogString(Object entry) {
        return String.valueOf(entry);
    }
}
