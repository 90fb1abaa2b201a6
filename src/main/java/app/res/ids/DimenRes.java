/*
 * Holds two integer resource ids assigned in a static block, so they are not compile-time
 * constants.
 */
package app.res.ids;

public final class DimenRes {
    public static final int DIMEN_HEIGHT_ID;
    public static final int DIMEN_WIDTH_ID;

    static {
        DIMEN_HEIGHT_ID = 2131297087;
        DIMEN_WIDTH_ID = 2131297086;
    }
}
