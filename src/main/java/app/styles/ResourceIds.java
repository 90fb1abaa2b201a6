/*
 * Re-exports view ids from the generated R class as constants, so other packages refer to them
 * through one place. They cover a loading text, a floating view and its icon, a list with its
 * empty state, status and message texts, counters and a footer, and buttons to clear, copy, lock
 * and scroll to the top.
 */
package app.styles;

import com.ixtemex.R;

public final class ResourceIds {
    public static final int loadingText = R.id.loading_text;
    public static final int floatViewId = R.id.float_view;
    public static final int icon_view = R.id.icon_view;
    public static final int recycler_view = R.id.recycler_view;
    public static final int clear_button = R.id.clear_button;
    public static final int empty_text = R.id.empty_text;
    public static final int copy_button = R.id.copy_button;
    public static final int total_text = R.id.total_text;
    public static final int footer_text = R.id.footer_text;
    public static final int count_text = R.id.count_text;
    public static final int lock_button = R.id.lock_button;
    public static final int empty_container = R.id.empty_container;
    public static final int scroll_top_button = R.id.scroll_top_button;
    public static final int status_text = R.id.status_text;
    public static final int message_text = R.id.message_text;
}
