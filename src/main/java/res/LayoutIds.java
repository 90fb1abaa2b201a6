package res;

import com.ixtemex.R;

public final class LayoutIds {
    public static final int cdKeyDialog = R.layout.cd_key_dialog;
}
