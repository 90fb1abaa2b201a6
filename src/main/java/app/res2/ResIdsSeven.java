/*
 * Holds three Android resource ids, assigned once in a static initializer.
 */
package app.res2;

public final class ResIdsSeven {
    public static final int idNu;
    public static final int idXi;
    public static final int idOmicron;

    static {
        idNu = 2131755204;
        idXi = 2131755133;
        idOmicron = 2131755132;
    }
}
