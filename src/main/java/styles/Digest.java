/*
 * Alias for the loading_dot drawable resource id.
 */
package styles;

import com.ixtemex.R;

public final class Digest {
    public static final int loadingDot = R.drawable.loading_dot;
}
