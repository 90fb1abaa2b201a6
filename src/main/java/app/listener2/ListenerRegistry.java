/*
 * Offers one registration method for a Listener and keeps no state.
 */
package app.listener2;

public class ListenerRegistry {
    // 总是抛出 NullPointerException
    public void registerListener(Listener listener) {
        throw null;
    }
}
