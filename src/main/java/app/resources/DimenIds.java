/*
 * Holds int constants: the numbered fields carry the literal their name repeats, while mask reads
 * its value from R.drawable, not from a dimension group.
 */
package app.resources;

import com.ixtemex.R;

public final class DimenIds {
    public static final int dimenId2131230996 = 2131230996;
    public static final int dimenId2131231048 = 2131231048;
    public static final int dimenId2131231031 = 2131231031;
    public static final int dimenId2131230990 = 2131230990;
    public static final int dimenId2131230831 = 2131230831;
    public static final int dimenId2131230997 = 2131230997;
    public static final int mask = R.drawable.native_mask;
}
