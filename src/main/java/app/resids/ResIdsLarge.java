/*
 * Gathers view ids for a web page and a notice layout. Some come from the generated R class and
 * the rest are fixed literals, all as static final ints.
 */
package app.resids;

public final class ResIdsLarge {

    /**
     * Read from the generated R class, so these follow whatever ids the resource build assigns.
     */
    public static final int loadingView = com.ixtemex.R.id.loading_view;
    public static final int errorLayout = com.ixtemex.R.id.error_layout;
    public static final int retryView = com.ixtemex.R.id.retry_view;
    public static final int returnText = com.ixtemex.R.id.return_text;
    public static final int webView = com.ixtemex.R.id.web_view;
    public static final int titleText = com.ixtemex.R.id.title_text;
    public static final int imageButton = com.ixtemex.R.id.image_button;
    public static final int topBar = com.ixtemex.R.id.top_bar;
    public static final int noticeMessage = com.ixtemex.R.id.notice_message;
    public static final int noticeConfirm = com.ixtemex.R.id.notice_confirm;

    /**
     * Blank finals: the static block below must assign each of them exactly once, or the class
     * does not compile.
     */
    public static final int idLarge1;

    public static final int idLarge2;

    public static final int idLarge3;

    public static final int idLarge4;

    public static final int idLarge5;

    public static final int idLarge6;

    public static final int idLarge7;

    public static final int idLarge8;

    public static final int idLarge9;

    public static final int idLarge10;

    public static final int idLarge11;

    public static final int idLarge12;

    public static final int idLarge13;

    public static final int idLarge14;

    public static final int idLarge15;

    public static final int idLarge16;

    public static final int idLarge17;

    public static final int idLarge18;

    public static final int idLarge19;

    public static final int idLarge20;

    public static final int idLarge21;

    public static final int idLarge22;

    public static final int idLarge23;

    public static final int idLarge24;

    public static final int idLarge25;

    static {
        // Fixed literals do not follow the resource build. If the resources are regenerated and a
        // value changes, the id here stays the same, so a findViewById call that uses it can
        // return null.
        idLarge1 = 0x7f09010e;
        idLarge2 = 0x7f09031d;
        idLarge3 = 0x7f09030e;
        idLarge4 = 0x7f09011e;
        idLarge5 = 0x7f0902d0;
        idLarge6 = 0x7f090252;
        idLarge7 = 0x7f090120;
        idLarge8 = 0x7f0901ce;
        idLarge9 = 0x7f0902df;
        idLarge10 = 0x7f090336;
        idLarge11 = 0x7f090320;
        idLarge12 = 0x7f09019d;
        idLarge13 = 0x7f09011c;
        idLarge14 = 0x7f090316;
        idLarge15 = 0x7f09010d;
        idLarge16 = 0x7f090121;
        idLarge17 = 0x7f090122;
        idLarge18 = 0x7f090253;
        idLarge19 = 0x7f090334;
        idLarge20 = 0x7f09010a;
        idLarge21 = 0x7f090271;
        idLarge22 = 0x7f090337;
        idLarge23 = 0x7f090335;
        idLarge24 = 0x7f090312;
        idLarge25 = 0x7f090111;
    }
}
