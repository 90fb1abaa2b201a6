/*
 * Nine int ids held as static final constants. Their values are set once when the class
 * initializes.
 */
package app.resids;

public final class ResIdsMedium {

    public static final int idMedium1;

    public static final int idMedium2;

    public static final int idMedium3;

    public static final int idMedium4;

    public static final int idMedium5;

    public static final int idMedium6;

    public static final int idMedium7;

    public static final int idMedium8;

    public static final int idMedium9;

    static {
        // Literal values that stay fixed even if the resource build assigns new ids. Any change
        // must be made here by hand.
        idMedium1 = 0x7f1001ea;
        idMedium2 = 0x7f1001ed;
        idMedium3 = 0x7f1001f5;
        idMedium4 = 0x7f1001ec;
        idMedium5 = 0x7f10001f;
        idMedium6 = 0x7f1001f6;
        idMedium7 = 0x7f1001f7;
        idMedium8 = 0x7f10001e;
        idMedium9 = 0x7f1001eb;
    }
}
