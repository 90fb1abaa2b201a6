/*
 * Checks that ClientLoader readies its client only once when the background load finishes exactly
 * at the five-second timeout. The callback holds the background thread after counting while the
 * main looper is advanced past the timeout. Both the load and the timeout therefore try to hand
 * over a client at the same moment.
 */
package com.vivo.unionsdk.client.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientLoaderTest {
    @Test
    public void clientIsReadiedOnceWhenTheLoadEndsAtTheTimeout() throws InterruptedException {
        AtomicInteger readied = new AtomicInteger();
        CountDownLatch loaded = new CountDownLatch(1);
        CountDownLatch timedOut = new CountDownLatch(1);
        ConfigManager.getInstance().init(RuntimeEnvironment.getApplication());
        new ClientLoader().start(RuntimeEnvironment.getApplication(), (client, flag) -> {
            // Counts calls from every thread; only a background call waits, so a call from the
            // timeout on the main looper is never held.
            readied.incrementAndGet();
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // the background load is handing its client over when the five seconds run out
                loaded.countDown();
                try {
                    timedOut.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
        }, 1);

        // Waits until the background load is inside the callback before the clock moves.
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        // Advancing the main looper by five seconds fires the timeout while the background call is
        // still held.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Releases the background thread; a count of 1 means the timeout did not ready a second
        // client.
        timedOut.countDown();
        assertEquals(1, readied.get());
    }
}
