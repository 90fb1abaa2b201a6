/*
 * Re-exports the log panel and action bubble layout ids as constants.
 */
package app.styles;

import com.ixtemex.R;

public final class LayoutRes {
    public static final int log_panel = R.layout.log_panel;
    public static final int action_bubble = R.layout.action_bubble;
}
