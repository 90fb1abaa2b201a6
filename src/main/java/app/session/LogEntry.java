/*
 * Holds one process-wide instance whose volatile last-active time each thread reads fresh.
 */
package app.session;

public class LogEntry {
    private static final LogEntry INSTANCE = new LogEntry();

    public volatile long lastActiveTime;

    public static LogEntry getInstance() {
        return INSTANCE;
    }
}
