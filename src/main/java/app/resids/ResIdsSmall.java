/*
 * A dialog style id from the generated R class and two fixed literal ids.
 */
package app.resids;

public final class ResIdsSmall {

    public static final int dialogTheme = com.ixtemex.R.style.ConfigDialog;

    public static final int idSmall1;

    public static final int idSmall2;

    static {
        idSmall1 = 0x7f11030c;
        idSmall2 = 0x7f110003;
    }
}
