/*
 * Holds seven Android resource ids. Because they are assigned in a static block rather than at
 * declaration, they are not compile-time constants: each read goes through this class and triggers
 * its initialization.
 */
package app.res2;

public final class ResIdsFour {
    public static final int idAlpha;
    public static final int idBeta;
    public static final int idGamma;
    public static final int idDelta;
    public static final int idEpsilon;
    public static final int idZeta;
    public static final int idEta;

    static {
        idAlpha = 2131296416;
        idBeta = 2131296720;
        idGamma = 2131296721;
        idDelta = 2131296719;
        idEpsilon = 2131296415;
        idZeta = 2131296414;
        idEta = 2131296714;
    }
}
