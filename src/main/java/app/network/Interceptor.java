/*
 * Chain-of-responsibility contract: an interceptor reads chain.request() and returns either its
 * own response or the one from chain.proceed.
 */
package app.network;

import app.http.Request;
import app.http.Response;

public interface Interceptor {

    Response intercept(Chain chain) throws Exception;

    interface Chain {
        Request request();

        Response proceed(Request request) throws Exception;
    }
}
