/*
 * Re-exports the left and right floating background drawable ids as constants.
 */
package app.styles;

import com.ixtemex.R;

public final class DrawableIds {
    public static final int leftBackground = R.drawable.float_bg_left;
    public static final int rightBackground = R.drawable.float_bg_right;
}
