/*
 * Named aliases for view resource ids: the cd key dialog's close, input and confirm views, and a
 * close button.
 */
package res;

import com.ixtemex.R;

public final class ViewIds {
    public static final int cdKeyClose = R.id.cd_key_close;
    public static final int cdKeyInput = R.id.cd_key_input;
    public static final int cdKeyConfirm = R.id.cd_key_confirm;
    public static final int closeButton = R.id.close_button;
}
