/*
 * Rewrites an http url to https when secure is 1; otherwise returns the url unchanged.
 */
package app.log;

public class UrlBuilder {

    public static String build(String url, int secure) {
        if (secure == 1 && url != null && url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        // Null urls, https or other schemes, and any other flag value pass through as given.
        return url;
    }
}
