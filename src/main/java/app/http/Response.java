/*
 * A response whose only exposed content is its body as a string.
 */
package app.http;

public interface Response {

    String getBody();
}
