/*
 * Aliases for the splash stretch and image drawables and for the privacy, close and back images.
 */
package app.resids;

import com.ixtemex.R;

public final class DrawableIds {
    public static final int stretch = R.drawable.splash_stretch;
    public static final int image = R.drawable.splash_image;
    public static final int imgPrivacy = R.drawable.img_privacy;
    public static final int imgClose = R.drawable.img_close;
    public static final int imgBack = R.drawable.img_back;
}
