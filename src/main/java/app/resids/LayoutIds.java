/*
 * Aliases for the config_banner and mk_intro layout resources.
 */
package app.resids;

import com.ixtemex.R;

public final class LayoutIds {
    public static final int bannerLayout = R.layout.config_banner;
    public static final int mkIntro = R.layout.mk_intro;
}
