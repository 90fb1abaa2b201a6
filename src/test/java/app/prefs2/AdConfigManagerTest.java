/*
 * Starts a local HTTP server on a free port with two paths: one answers 503 with no body and one
 * answers a small HTML page. For each URL it checks that AdConfigManager.fetchData still calls the
 * InitCallback's onFinish within 20 seconds.
 */
package app.prefs2;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.callback.InitCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdConfigManagerTest {
    @Test
    public void aFailedConfigFetchStillFinishes() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/down", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.createContext("/page", exchange -> {
            // A 200 response whose body is HTML.
            byte[] body = "<html></html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://localhost:" + server.getAddress().getPort();
            assertTrue(finishes(base + "/down"));
            assertTrue(finishes(base + "/page"));
        } finally {
            // stop(0) shuts the server down at once, even when a check has failed.
            server.stop(0);
        }
    }

    private static boolean finishes(String url) throws InterruptedException {
        final CountDownLatch finished = new CountDownLatch(1);
        AdConfigManager manager = new AdConfigManager();
        manager.setCallback(new InitCallback() {
            @Override
            public void onFinish() {
                finished.countDown();
            }
        });
        manager.fetchData(url);
        // onFinish counts the latch down once, possibly on another thread, and false after 20
        // seconds means the fetch never finished.
        return finished.await(20, TimeUnit.SECONDS);
    }
}
