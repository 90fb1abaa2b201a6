/*
 * Declares a single callback run when something finishes.
 */
package callback;

public interface Digest {
    void onFinish();
}
