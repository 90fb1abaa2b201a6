/*
 * Forwards navigation and event reports for an ad item to gdtadv under operation codes 549 and
 * 546.
 */
package app.bridge;

import app.model.AdItem;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import yaq.gdtadv;

public class GdtUrlRouter {
    public interface Listener {
    }

    @Deprecated
    public static final Pattern legacyPattern = Pattern.compile("");
    /**
     * Captures the viewid query value: "a?x=1&viewid=42&y=2" gives group 1 "42", and an empty
     * value gives "".
     */
    public static final Pattern viewIdPattern = Pattern.compile(".*[?&]viewid=([^&]*).*");
    /**
     * Shared static HashSet with no synchronization of its own.
     */
    public static final Set<String> seenViewIds = new HashSet<>();

    public static void navigate(String adItemUrl, AdItem adItem, String str, int i, Listener listener) {
        gdtadv.getVresult(549, 1, adItemUrl, adItem, str, i, listener);
    }

    public static void reportEvent(int i, int i2, int i3, int i4, int i5, int i6, AdItem adItem, Listener listener) {
        gdtadv.getVresult(546, 1, i, i2, i3, i4, i5, i6, adItem, listener);
    }
}
