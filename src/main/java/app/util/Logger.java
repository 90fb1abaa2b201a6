package app.util;

import app.log.LogEntry;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Logger {
    static {
        new ReentrantReadWriteLock();
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logError(String tag, Throwable error) {
    }

    public static void logDebug(String tag, Object... debugObjects) {
    }

    public static void logFormat(String tag, String format, Object... args) {
    }

    public static void logMessage(String message) {
    }

    public static void logWithTag(String tag, String message) {
        logWithError(tag, message, (Throwable) null);
    }

    public static void logWithError(String tag, String message, Throwable error) {
    }

    public static String toLogString(LogEntry entry) {
        return "";
    }
}
