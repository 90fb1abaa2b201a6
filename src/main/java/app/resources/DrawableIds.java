/*
 * Aliases for the close icon, the ad back icon and the native image frame drawables.
 */
package app.resources;

import com.ixtemex.R;

public final class DrawableIds {
    public static final int closeIcon = R.drawable.close_icon;
    public static final int ic_ad_back = R.drawable.ic_ad_back;
    public static final int frameBackground = R.drawable.native_image_frame;
}
