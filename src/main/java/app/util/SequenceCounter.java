/*
 * Hands out process-wide increasing ids; the first call returns 1, and calls are atomic across
 * threads.
 */
package app.util;

import java.util.concurrent.atomic.AtomicInteger;

public class SequenceCounter {
    public static AtomicInteger counter = new AtomicInteger();

    public static int nextId() {
        return counter.incrementAndGet();
    }
}
