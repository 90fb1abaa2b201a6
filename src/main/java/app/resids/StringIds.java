/*
 * Aliases for the splash title, version and settings strings and for the two privacy strings.
 */
package app.resids;

import com.ixtemex.R;

public final class StringIds {
    public static final int titleText = R.string.splash_title;
    public static final int versionText = R.string.splash_version;
    public static final int settingsText = R.string.splash_settings;
    public static final int readPrivacy = R.string.read_privacy;
    public static final int privacyTitle = R.string.privacy_title;
}
