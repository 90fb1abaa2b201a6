/*
 * Routes every logging call to the EventTracker singleton, passing an android.util.Log level, a
 * tag, a message and an optional throwable. Many methods are aliases that differ only in level and
 * in whether a throwable is passed. logList hands a whole list to the tracker, and logWithStack
 * can log a stack trace first for one tag.
 */
package app.util3;

import app.crypto.StringDecoder;

import android.util.Log;

import androidx.annotation.NonNull;

import app.tracking.EventTracker;

import java.util.List;

public final class LogUtils {

	/**
	 * Logs at DEBUG with a throwable attached. logDebug, d, debug and logDebugMessage make the
	 * same DEBUG call without one.
	 */
	public static void logDebugThrowable(String tag, String msg, Throwable throwable) {
		EventTracker.getInstance().log(Log.DEBUG, tag, msg, throwable);
	}

	public static void logVerbose(String tag, String msg) {
		EventTracker.getInstance().log(Log.VERBOSE, tag, msg, null);
	}

	/**
	 * Logs at WARN, message only; the overload below adds a throwable.
	 */
	public static void logWarn(String tag, String msg) {
		EventTracker.getInstance().log(Log.WARN, tag, msg, null);
	}

	public static void logWarn(String tag, String msg, Throwable throwable) {
		EventTracker.getInstance().log(Log.WARN, tag, msg, throwable);
	}

	public static void logList(List<String> toLog) {
		EventTracker.getInstance().logList(toLog);
	}

	public static void logDebug(String tag, String msg) {
		EventTracker.getInstance().log(Log.DEBUG, tag, msg, null);
	}

	/**
	 * The tag must be non-null because equals is called on it. When it matches a decoded tag, a
	 * DEBUG entry holding the current stack trace (from a fresh Throwable) is logged first, then
	 * the message.
	 */
	public static void logWithStack(@NonNull String tag, String msg) {
		if (tag.equals(StringDecoder.decodeString(new byte[] {}, 124))) {
			EventTracker.getInstance().log(Log.DEBUG, tag, Log.getStackTraceString(new Throwable()), null);
		}
		EventTracker.getInstance().log(Log.DEBUG, tag, msg, null);
	}

	public static void logDebugMessage(String tag, String msg) {
		EventTracker.getInstance().log(Log.DEBUG, tag, msg, null);
	}

	public static void d(String tag, String msg) {
		EventTracker.getInstance().log(Log.DEBUG, tag, msg, null);
	}

	public static void debug(String tag, String msg) {
		EventTracker.getInstance().log(Log.DEBUG, tag, msg, null);
	}

	/**
	 * i, info, logInfo and logInfoMessage all log at INFO. Only the three-argument i passes a
	 * throwable.
	 */
	public static void i(String tag, String msg) {
		EventTracker.getInstance().log(Log.INFO, tag, msg, null);
	}

	public static void i(String tag, String msg, Throwable throwable) {
		EventTracker.getInstance().log(Log.INFO, tag, msg, throwable);
	}

	public static void info(String tag, String msg) {
		EventTracker.getInstance().log(Log.INFO, tag, msg, null);
	}

	public static void logInfo(String tag, String msg) {
		EventTracker.getInstance().log(Log.INFO, tag, msg, null);
	}

	public static void logInfoMessage(String tag, String msg) {
		EventTracker.getInstance().log(Log.INFO, tag, msg, null);
	}

	/**
	 * e and error log at ERROR; the three-argument e also forwards a throwable.
	 */
	public static void e(String tag, String msg) {
		EventTracker.getInstance().log(Log.ERROR, tag, msg, null);
	}

	public static void e(String tag, String msg, Throwable throwable) {
		EventTracker.getInstance().log(Log.ERROR, tag, msg, throwable);
	}

	public static void error(String tag, String msg) {
		EventTracker.getInstance().log(Log.ERROR, tag, msg, null);
	}
}
