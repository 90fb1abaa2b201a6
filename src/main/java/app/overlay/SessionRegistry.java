/*
 * Maps tags to overlay windows in one shared map. INSTANCE and registry are the same object, and
 * unregister is remove with the result dropped.
 */
package app.overlay;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionRegistry {
    public static final SessionRegistry INSTANCE = new SessionRegistry();
    public static final SessionRegistry registry = INSTANCE;

    /**
     * ConcurrentHashMap rejects nulls, so a null tag or window throws NullPointerException.
     */
    private final Map<String, OverlayWindow> windows = new ConcurrentHashMap<>();

    public void register(String tag, OverlayWindow window) {
        windows.put(tag, window);
    }

    public OverlayWindow find(String tag) {
        return windows.get(tag);
    }

    public OverlayWindow remove(String tag) {
        return windows.remove(tag);
    }

    public void unregister(String tag) {
        remove(tag);
    }
}
