/*
 * Holds one Android resource id, set in a static initializer.
 */
package app.core;

public final class ResIdsOne {
    public static final int resourceIdOne;

    static {
        resourceIdOne = 2131230814;
    }
}
