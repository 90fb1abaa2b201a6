/*
 * Holds one literal layout id and one read from the generated R class.
 */
package app.res.ids;

import com.ixtemex.R;

public final class LayoutRes {
    public static final int LAYOUT_ID;
    public static final int quota_dialog = R.layout.quota_dialog;

    static {
        LAYOUT_ID = 2131492895;
    }
}
