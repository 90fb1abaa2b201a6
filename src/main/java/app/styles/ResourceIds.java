package app.styles;

import com.ixtemex.R;

public final class ResourceIds {
    public static final int loadingText = R.id.loading_text;
    public static final int floatViewId = R.id.float_view;
}
