/*
 * Wraps android.util.Log so a message is written only when logging is enabled and the configured
 * minimum level allows the call's priority. Each logging method turns any String[] arguments into
 * one joined string, applies String.format, then prefixes the calling thread's id. The two static
 * fields are shared by all calls; enabled starts false, so nothing is written until it is set.
 */
package com.vivo.mobilead.antifraud.logging;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.util.Log;

public final class DebugLogger {

  private static boolean enabled;
  /**
   * A call logs only if this is <= its Log constant; the default WARN (5) admits warn and error
   * but not info (4) or debug (3).
   */
  private static int logLevel = Log.WARN;
  public static String tag = StringDecoder.decode(SecretDecoder.decryptBase64(new byte[]{}, 11));

  private static String formatMessage(String message, Object... args) {
    // String[] elements are replaced in the caller's varargs array itself, so String.format prints
    // their contents instead of the array's identity string.
    for (int i = 0; i < args.length; i++) {
      Object arg = args[i];
      if (arg instanceof String[]) {
        args[i] = joinArray((String[]) arg);
      }
    }
    message = String.format(message, args);
    // Result is a decoded prefix, the thread id, a decoded separator, then the formatted text.
    return new StringBuilder(SecretDecoder.decryptBase64(new byte[]{}, 76))
            .append(Thread.currentThread().getId())
            .append(LogBinding.resolve(new byte[]{}, 228))
            .append(message)
            .toString();
  }

  private static String joinArray(String[] array) {
    // The early return keeps an empty array from reaching array[minusOne], which would be index
    // -1.
    if (array.length == 0) {
      return SecretDecoder.decryptBase64(new byte[]{}, 7);
    }
    StringBuilder res = new StringBuilder(LogBinding.resolve(new byte[]{4}, 95));
    int minusOne = array.length - 1;
    // Every element but the last gets a separator; the last gets a closing suffix instead.
    for (int i = 0; i < minusOne; i++) {
      res.append(array[i]).append(SecretDecoder.decryptBase64(new byte[]{}, 128));
    }
    res.append(array[minusOne]).append(LogBinding.resolve(new byte[]{118}, 43));

    return res.toString();
  }

  private static void setEnabled(boolean enabled) {
    DebugLogger.enabled = enabled;
  }

  private static void setLevel(int logLevel) {
    DebugLogger.logLevel = logLevel;
  }

  public static void debug(String tag, String message, Object... args) {
    if (enabled && logLevel <= Log.DEBUG) {
      Log.d(tag, formatMessage(message, args));
    }
  }

  public static void info(String tag, String message, Object... args) {
    if (enabled && logLevel <= Log.INFO) {
      Log.i(tag, formatMessage(message, args));
    }
  }

  private static void verbose(String tag, String message, Object... args) {
    if (enabled && logLevel <= Log.VERBOSE) {
      Log.v(tag, formatMessage(message, args));
    }
  }

  public static void warn(String tag, String message, Object... args) {
    if (enabled && logLevel <= Log.WARN) {
      Log.w(tag, formatMessage(message, args));
    }
  }

  public static void error(String tag, String message, Object... args) {
    if (enabled && logLevel <= Log.ERROR) {
      Log.e(tag, formatMessage(message, args));
    }
  }

  private static void errorAlways(String tag, String message, Object... args) {
    // Unlike error, only the level is checked, so this logs even while enabled is false.
    if (logLevel <= Log.ERROR) {
      Log.e(tag, formatMessage(message, args));
    }
  }

  public static void printError(Throwable t) {
    // The trace goes to System.err through printStackTrace, not through Log, and logLevel is not
    // consulted.
    if (enabled) {
      t.printStackTrace();
    }
  }

}
