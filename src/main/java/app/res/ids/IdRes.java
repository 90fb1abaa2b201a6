/*
 * Aliases for the quota message, quota button and message text view ids.
 */
package app.res.ids;

import com.ixtemex.R;

public final class IdRes {
    public static final int quota_message = R.id.quota_message;
    public static final int quota_button = R.id.quota_button;
    public static final int messageText = R.id.message_text;
}
