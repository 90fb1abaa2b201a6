/*
 * Drawable resource ids for the three age tips levels, each copied from an existing image
 * resource.
 */
package com.libExtention;

import com.ixtemex.R;

public final class LogPanelHost {
    public static final int ageTipsLevelOne = R.drawable.img_privacy;
    public static final int ageTipsLevelTwo = R.drawable.img_close;
    public static final int ageTipsLevelThree = R.drawable.img_back;
}
