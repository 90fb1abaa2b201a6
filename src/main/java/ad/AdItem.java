/*
 * An ad entry that exposes its key string and can be released.
 */
package ad;

public interface AdItem {
    String getAdKey();

    void release();
}
