/*
 * Layout ids: two read from the generated R class, and six fixed literals assigned in the static
 * block.
 */
package app.resids;

public final class ResIdsPrimary {

    /**
     * Taken from the generated R class, so it stays in step with the layout resources at build
     * time.
     */
    public static final int activityWebPage = com.ixtemex.R.layout.activity_web_page;
    public static final int noticeLayout = com.ixtemex.R.layout.update_notice;

    public static final int idPrimary1;

    public static final int idPrimary2;

    public static final int idPrimary3;

    public static final int idPrimary4;

    public static final int idPrimary5;

    public static final int idPrimary6;

    static {
        idPrimary1 = 0x7f0c0049;
        idPrimary2 = 0x7f0c00d9;
        idPrimary3 = 0x7f0c00b6;
        idPrimary4 = 0x7f0c0048;
        idPrimary5 = 0x7f0c003d;
        idPrimary6 = 0x7f0c0051;
    }
}
