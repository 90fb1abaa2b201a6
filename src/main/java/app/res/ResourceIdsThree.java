/*
 * An alias for the confirm_button view id.
 */
package app.res;

import com.ixtemex.R;

public final class ResourceIdsThree {
    public static final int deltaId = R.id.confirm_button;
}
