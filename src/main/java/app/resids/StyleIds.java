/*
 * An alias for the ConfigDialog style resource.
 */
package app.resids;

import com.ixtemex.R;

public final class StyleIds {
    public static final int dialogTheme = R.style.ConfigDialog;
}
