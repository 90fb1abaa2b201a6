/*
 * Receives an event as a code, a key, an action and a map of parameters.
 */
package app.report2;

import java.util.HashMap;

public interface EventListener2 {
    void onEvent(int code, String key, String action, HashMap<String, Object> params);
}
