/*
 * Compares elapsed time against a Deadline and calls its onExceeded at most once per guard. bind
 * only stores the source; attach with startTimer true also creates a TimerService whose ticks call
 * check. check needs a source set first, or it throws a NullPointerException.
 */
package watchdog;

import app.ad.AdItem;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util.Logger;

public class TimeoutGuard {
    public static final String TAG = SecretDecoder.decode(new byte[]{}, 220);
    public final AdItem clock;
    /**
     * volatile makes writes visible across threads; nothing resets it, so a guard fires only once.
     */
    public volatile boolean fired;
    public Deadline source;
    public TimerService service;

    public TimeoutGuard(AdItem clock) {
        this.clock = clock;
    }

    public void bind(Deadline source) {
        attach(source, false);
    }

    public void attach(Deadline source, boolean startTimer) {
        this.source = source;
        if (startTimer) {
            this.service = new TimerService(this.clock, this);
        }
    }

    // Fires the deadline once when elapsed reaches its limit; Long.MAX_VALUE means no limit.
    public void check(long elapsed) {
        Logger.logFormat(TAG, SecretDecoder.decode(new byte[]{}, 250), elapsed);
        // The elapsed time reaches the source before the limit is read, so the source sees every
        // tick even when it has no limit.
        this.source.setElapsed(elapsed);
        long limit = this.source.getLimit();
        if (limit == Long.MAX_VALUE) {
            return;
        }
        // With a limit of 3000, ticks at 2500 and 3000 fire only on the second; a later 3500 does
        // nothing.
        if (!this.fired && elapsed >= limit) {
            Logger.logFormat(TAG, StringDecoder.decode(new byte[]{}, 120), elapsed, limit);
            this.fired = true;
            this.source.onExceeded(elapsed);
        }
    }
}
