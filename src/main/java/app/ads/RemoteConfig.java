/*
 * Process-wide ad settings kept in mutable static fields. The getters hand back the live
 * collections, not copies.
 */
package app.ads;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RemoteConfig {
    public static int minVersion = 3;
    public static String sessionToken = "";
    public static final Set<String> blockedNames = new HashSet<>();
    public static final Map<String, Integer> ruleValues = new HashMap<>();

    public static int getMinVersion() {
        return minVersion;
    }

    public static Set<String> getBlockedNames() {
        return blockedNames;
    }

    /**
     * An unknown rule name reads as 0, so an empty map gives 0 for every name.
     */
    public static int getRuleValue(String name) {
        Integer value = ruleValues.get(name);
        return value == null ? 0 : value;
    }

    public static String getSessionToken() {
        return sessionToken;
    }
}
