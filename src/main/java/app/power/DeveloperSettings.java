/*
 * Reports device state: whether developer options and ADB are turned on in secure settings, and
 * whether ChargeMonitor sees USB charging. isCharging only follows real changes after
 * registerMonitor has been called once.
 */
package app.power;

import android.content.Context;
import android.provider.Settings;

public class DeveloperSettings {
    // 单例
    private static class SettingsHolder {
        public static DeveloperSettings instance = new DeveloperSettings();
    }

    public static DeveloperSettings getInstance() {
        return SettingsHolder.instance;
    }

    public static boolean isDevelopmentEnabled(Context context) {
        // A missing setting reads as 0, which gives false.
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0;
    }

    public static boolean isAdbEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ADB_ENABLED, 0) > 0;
    }

    public static boolean isCharging() {
        return app.power.ChargeMonitor.getInstance().isCharging();
    }

    public void registerMonitor(Context context) {
        app.power.ChargeMonitor.getInstance().register(context);
    }
}
