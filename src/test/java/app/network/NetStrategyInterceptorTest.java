/*
 * Checks how NetStrategyInterceptor sets timeouts on an HttpURLConnection from its netStrategy and
 * timeoutRange fields. No request is sent, because openConnection only builds the connection
 * object.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Pair;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.http.Request;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetStrategyInterceptorTest {
    /**
     * Request is built as a dynamic proxy: getHeaders returns an empty map and every other method
     * returns the Integer 0.
     */
    private final Request request = (Request) Proxy.newProxyInstance(Request.class.getClassLoader(),
            new Class<?>[]{Request.class}, (proxy, method, args) -> method.getName().equals("getHeaders") ? new HashMap<>() : 0);

    private HttpURLConnection apply(String strategy, int connect, int total) throws Exception {
        NetStrategyInterceptor interceptor = new NetStrategyInterceptor();
        interceptor.netStrategy = strategy;
        interceptor.timeoutRange = new Pair<>(connect, total);
        return interceptor.applyHeadersAndTimeouts(request, (HttpURLConnection) new URL("http://localhost/").openConnection());
    }

    @Test
    public void strategyTimeoutsSplitTheTotalIntoConnectAndRead() throws Exception {
        // The connect timeout is the first value, 3000 ms, and the read timeout is what remains of
        // the 5000 ms total: 5000 - 3000 = 2000.
        HttpURLConnection conn = apply("s", 3000, 5000);
        assertEquals(3000, conn.getConnectTimeout());
        assertEquals(2000, conn.getReadTimeout());
        // When the total of 2000 is below the connect value, the read timeout is 3000 rather than
        // a negative remainder.
        assertEquals(3000, apply("s", 3000, 2000).getReadTimeout());
        // An empty strategy ignores the range and leaves a 30-second read timeout.
        assertEquals(30 * 1000, apply("", 3000, 5000).getReadTimeout());
    }
}
