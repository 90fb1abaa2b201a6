/*
 * Holds three Android resource ids, assigned once in a static initializer.
 */
package app.res2;

public final class ResIdsSix {
    public static final int idKappa;
    public static final int idLambda;
    public static final int idMu;

    static {
        idKappa = 2131492932;
        idLambda = 2131492931;
        idMu = 2131492927;
    }
}
