/*
 * An alias for the confirm_dialog layout resource.
 */
package app.res;

import com.ixtemex.R;

public final class ResourceIdsTwo {
    public static final int deltaId = R.layout.confirm_dialog;
}
