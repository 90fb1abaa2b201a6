/*
 * Five int resource ids, each assigned once in the static initializer and readable without an
 * instance.
 */
package app.resids;

public final class ResIdsCompact {

    public static final int idCompact1;

    public static final int idCompact2;

    public static final int idCompact3;

    public static final int idCompact4;

    public static final int idCompact5;

    static {
        idCompact1 = 0x7f0800ef;
        idCompact2 = 0x7f0800f1;
        idCompact3 = 0x7f08006b;
        idCompact4 = 0x7f080067;
        idCompact5 = 0x7f0800f0;
    }
}
