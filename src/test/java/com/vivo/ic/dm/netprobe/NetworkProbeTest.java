/*
 * Drives the NetworkProbe singleton against a local socket server that counts each connection the
 * probe opens. setUp saves the probe URL and makes sure DownloadManager is initialised. serve
 * points the probe at the local port and starts the counting thread. tearDown restores the URL,
 * undoes an init that setUp made, and closes the server. Each probe call runs on a new thread that
 * is joined, so counts are read only after the probe has finished.
 */
package com.vivo.ic.dm.netprobe;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkProbeTest {
    private final NetworkProbe probe = NetworkProbe.getInstance();
    private final AtomicInteger connections = new AtomicInteger();
    private String oldUrl;
    private boolean wasInit;
    private ServerSocket server;

    @Before
    public void setUp() {
        oldUrl = probe.probeUrl;
        wasInit = DownloadManager.getInstance().isInit();
        if (!wasInit) {
            // Initialising only when nobody else did lets tearDown know whether to undo it.
            DownloadManager.getInstance().init(new DownloadConfig.Builder("").build());
        }
    }

    @After
    public void tearDown() throws IOException {
        probe.probeUrl = oldUrl;
        if (!wasInit) {
            DownloadManager.getInstance().init(null);
        }
        // server is set only by serve, which each test calls before anything else.
        server.close();
    }

    @Test
    public void aFailedProbeIsRunAgainOnTheNextWait() throws Exception {
        serve(true);
        onWorker(() -> probe.awaitConnectivity(RuntimeEnvironment.getApplication()));
        onWorker(() -> probe.awaitConnectivity(RuntimeEnvironment.getApplication()));
        // Two connections show the second wait ran the probe again instead of reusing the first
        // probe's result.
        assertEquals(2, connections.get());
    }

    @Test
    public void aProbeThatTimesOutIsTriedThreeTimes() throws Exception {
        serve(false);
        onWorker(() -> probe.startProbe(RuntimeEnvironment.getApplication()));
        // The server accepts but never answers, so every attempt ends in the probe's own timeout;
        // three connections mean three attempts before it gives up.
        assertEquals(3, connections.get());
    }

    // Counts the probe's connections; answers each with an empty page, or never when answer is false.
    private void serve(boolean answer) throws IOException {
        // Port 0 takes any free port, which is read back next to build the probe URL.
        server = new ServerSocket(0);
        probe.probeUrl = "http://127.0.0.1:" + server.getLocalPort() + "/";
        Thread thread = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    connections.incrementAndGet();
                    if (answer) {
                        // Closing right after the status line gives an HTTP/1.0 reply with an
                        // empty body.
                        socket.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        socket.close();
                    }
                }
            } catch (IOException closed) {
            }
        });
        // The accept loop only ends when tearDown closes the socket, so a daemon thread keeps it
        // from holding the JVM open.
        thread.setDaemon(true);
        thread.start();
    }

    // Off the main looper the probe runs in the calling thread.
    private static void onWorker(Runnable runnable) throws InterruptedException {
        Thread thread = new Thread(runnable);
        thread.start();
        thread.join();
    }
}
