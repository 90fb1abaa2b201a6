/*
 * Named aliases for two layout resource ids from the app's R class.
 */
package res;

import com.ixtemex.R;

public final class LayoutIds {
    public static final int cdKeyDialog = R.layout.cd_key_dialog;
    public static final int dialogLayout = R.layout.close_dialog;
}
