/*
 * Aliases for the network dialog's title, message and settings strings.
 */
package app.res;

import com.ixtemex.R;

public final class ResourceIdsOne {
    public static final int alphaId = R.string.network_dialog_title;
    public static final int betaId = R.string.network_dialog_message;
    public static final int gammaId = R.string.network_dialog_settings;
}
