package state;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The state of each ad by its id, created on first use.
 */
public class AdStateRegistry {

    public static final ConcurrentHashMap<String, AdStateRegistry> states = new ConcurrentHashMap<>();

    public int status;

    public static AdStateRegistry get(String adId) {
        AdStateRegistry state = states.get(adId);
        if (state == null) {
            states.putIfAbsent(adId, new AdStateRegistry());
            state = states.get(adId);
        }
        return state;
    }
}
