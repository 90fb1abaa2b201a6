/*
 * The AutoSizeTextView styleable array, and the indexes into it for text margin, maximum and
 * minimum text size.
 */
package app.resids;

import com.ixtemex.R;

public final class AttrIdTable {
    public static final int[] ATTR_IDS_FONT_WEIGHT = R.styleable.AutoSizeTextView;
    public static final int KIND_NONE = R.styleable.AutoSizeTextView_textMargin;
    public static final int KIND_ONE = R.styleable.AutoSizeTextView_maxTextSize;
    public static final int KIND_TWO = R.styleable.AutoSizeTextView_minTextSize;
}
