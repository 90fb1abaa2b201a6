/*
 * Holds two Android resource ids, set in a static initializer.
 */
package app.res2;

public final class ResIdsFive {
    public static final int idTheta;
    public static final int idIota;

    static {
        idTheta = 2131820813;
        idIota = 2131820786;
    }
}
