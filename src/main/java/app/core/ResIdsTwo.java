/*
 * Holds one Android resource id, set in a static initializer.
 */
package app.core;

public final class ResIdsTwo {
    public static final int resourceIdTwo;

    static {
        resourceIdTwo = 2131493034;
    }
}
