/*
 * Holds four Android resource ids; the first three descend by one and the fourth is one above the
 * first.
 */
package app.core;

public final class ResIdsThree {
    public static final int idFirst;
    public static final int idSecond;
    public static final int idThird;
    public static final int idFourth;

    static {
        idFirst = 2131296829;
        idSecond = 2131296828;
        idThird = 2131296827;
        idFourth = 2131296830;
    }
}
