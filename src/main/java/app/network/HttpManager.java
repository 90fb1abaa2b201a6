/*
 * Sends requests through a fixed chain of interceptors, either on the caller's thread through
 * execute or on a pool of two threads through enqueue. Each interceptor gets a RealChain whose
 * index points at the next link, and once the index passes the end of the list, connect opens the
 * real connection. Queued calls wait in a priority queue, ordered first by level and then by the
 * order they were enqueued. Each call's outcome goes to its listener.
 */
package app.network;

import app.http.LogEntry;
import app.http.Request;
import app.http.Response;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class HttpManager {
    private static final HttpManager instance = new HttpManager();

    /**
     * List order is chain order: StatsInterceptor is reached first and NetStrategyInterceptor
     * second.
     */
    private final List<Interceptor> interceptors = Arrays.asList(new StatsInterceptor(), new NetStrategyInterceptor());
    /**
     * With both core and maximum size at 2, at most two calls run at once. The queue is unbounded,
     * so extra calls wait in it, and its elements must be Comparable, which Call is.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());
    /**
     * Each call gets a unique, rising number, so calls of the same level run first in, first out.
     */
    private final AtomicLong sequence = new AtomicLong();

    public static HttpManager getInstance() {
        return instance;
    }

    public void enqueue(LogEntry request, Priority.Level level, ResponseListener listener) {
        executor.execute(new Call(request, level, listener, sequence.getAndIncrement()));
    }

    /**
     * Starts at index 0, so the first proceed hands a chain at index 1 to interceptor 0.
     */
    public Response execute(Request request) throws Exception {
        return new RealChain(0, request).proceed(request);
    }

    // The last link of the chain: a plain connection, set up as NetStrategyInterceptor sets up its own.
    private static Response connect(Request request) throws Exception {
        // A separate instance lends its setup methods; it is not a link of the chain.
        NetStrategyInterceptor plain = new NetStrategyInterceptor();
        URL url = new URL(request.getUrl());
        // The cast to HttpURLConnection needs an http or https url; any other scheme throws
        // ClassCastException.
        HttpURLConnection connection = plain.applyHeadersAndTimeouts(request, (HttpURLConnection) url.openConnection());
        return request.execute(plain.prepareConnection(request, url, connection));
    }

    private final class RealChain implements Interceptor.Chain {
        private final int index;
        private final Request request;

        RealChain(int index, Request request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response proceed(Request request) throws Exception {
            // Traced with the two interceptors: index 0 calls interceptor 0, index 1 calls
            // interceptor 1, and index 2 passes the end and connects with the request handed on.
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new RealChain(index + 1, request));
            }
            return connect(request);
        }
    }

    private final class Call implements Runnable, Comparable<Call> {
        private final LogEntry request;
        private final Priority.Level level;
        private final ResponseListener listener;
        private final long order;

        Call(LogEntry request, Priority.Level level, ResponseListener listener, long order) {
            this.request = request;
            this.level = level;
            this.listener = listener;
            this.order = order;
        }

        @Override
        public void run() {
            Response response;
            try {
                // Any exception from the chain goes to onError and ends the run. An exception
                // thrown from onSuccess is not caught here.
                response = execute(request);
            } catch (Exception e) {
                listener.onError(request, e);
                return;
            }
            listener.onSuccess(request, response);
        }

        @Override
        public int compareTo(Call other) {
            // High comes before Low in the enum, so a High call with order 9 runs before a Low
            // call with order 2. Two High calls with orders 3 and 5 run in that order.
            int byLevel = level.compareTo(other.level);
            return byLevel != 0 ? byLevel : Long.compare(order, other.order);
        }
    }
}
