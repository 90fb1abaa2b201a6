package app.res.ids;

public final class LayoutRes {
    public static final int LAYOUT_ID;

    static {
        LAYOUT_ID = 2131820801;
    }
}
