/*
 * Re-exports three drawable ids, a divider and lock on and off backgrounds, as constants.
 */
package app.styles;

import com.ixtemex.R;

public final class Digest {
    public static final int divider_line = R.drawable.divider_line;
    public static final int lock_on_bg = R.drawable.lock_on_bg;
    public static final int lock_off_bg = R.drawable.lock_off_bg;
}
