/*
 * Gives the User-Agent header name and the http.agent system property as its value.
 */
package app.log;

public class LogAdapter {

    public static String getHeaderName() {
        return "User-Agent";
    }

    public static String getHeaderValue() {
        return System.getProperty("http.agent");
    }
}
