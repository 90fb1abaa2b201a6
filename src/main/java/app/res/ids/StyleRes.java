/*
 * Holds one literal style id and one read from the generated R class.
 */
package app.res.ids;

import com.ixtemex.R;

public final class StyleRes {
    public static final int STYLE_ID;
    public static final int quota_dialog_theme = R.style.quota_dialog_theme;

    static {
        STYLE_ID = 2131820801;
    }
}
