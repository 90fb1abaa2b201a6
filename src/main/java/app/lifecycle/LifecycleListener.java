/*
 * A marker interface that adds nothing to the LogEntry type it extends.
 */
package app.lifecycle;

import modules.LogEntry;

public interface LifecycleListener extends LogEntry {
}
