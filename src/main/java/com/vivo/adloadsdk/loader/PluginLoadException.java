/*
 * A checked exception that only wraps a cause. Throwable(cause) makes its message the cause's
 * toString, or null for a null cause.
 */
package com.vivo.adloadsdk.loader;

public class PluginLoadException extends Exception {
    public PluginLoadException(Throwable cause) {
        super(cause);
    }
}
