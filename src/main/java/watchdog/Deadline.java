/*
 * A time limit that TimeoutGuard polls, passing it elapsed time and overruns.
 */
package watchdog;

public interface Deadline {
    long getLimit();

    void onExceeded(long elapsed);

    void setElapsed(long elapsed);
}
