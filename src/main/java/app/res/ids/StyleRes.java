package app.res.ids;

public final class StyleRes {
    public static final int STYLE_ID;

    static {
        STYLE_ID = 2131492895;
    }
}
