package app.resources;

import com.ixtemex.R;

public final class DrawableIds {
    public static final int closeIcon = R.drawable.close_icon;
}
