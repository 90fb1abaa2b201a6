/*
 * Aliases for view ids: the banner image and its frame, the title row, the bottom bar text, the
 * intro title, the main container and the intro done view.
 */
package app.resids;

import com.ixtemex.R;

public final class ViewIds {
    public static final int imgBanner = R.id.img_banner;
    public static final int linearLayoutTitle = R.id.linear_layout_title;
    public static final int flBanner = R.id.fl_banner;
    public static final int bottomBarText = R.id.bottom_bar_text;
    public static final int mIntroTitle = R.id.m_intro_title;
    public static final int llMain = R.id.ll_main;
    public static final int mtvIntroDone = R.id.mtv_intro_done;
}
