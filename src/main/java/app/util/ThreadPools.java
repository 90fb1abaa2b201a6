/*
 * Creates shared executors: a cached pool, two single-thread serial executors and a single-thread
 * scheduler, each with a thread factory that assigns a decoded name. defaultPool and
 * scheduledExecutorAlias are second references to the cached pool and the scheduler, not separate
 * executors.
 */
package app.util;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class ThreadPools {

    public static final ExecutorService defaultPool;
    
    /**
     * Creates threads on demand and reuses idle ones; every thread gets the same name.
     */
    public static final ExecutorService cachedPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoder.decode(new byte[]{}, 65));
        }
    });

    /**
     * Tasks submitted here run one at a time in submission order, in a queue separate from
     * otherSerialExecutor's.
     */
    public static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            String name = SecretDecoder.decryptBase64(new byte[]{}, 41);
            return new Thread(r, name);
        }
    });

    public static final ExecutorService otherSerialExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            String name = SecretDecoder.decryptBase64(new byte[]{}, 160);
            return new Thread(r, name);
        }
    });

    public static final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoder.decode(new byte[]{}, 223));
        }
    });

    public static final ScheduledExecutorService scheduledExecutorAlias = scheduledExecutor;
    
    static {
        // The static block runs after the field initializers above, so cachedPool is already set
        // when it is assigned here.
        defaultPool = cachedPool;
    }
}
