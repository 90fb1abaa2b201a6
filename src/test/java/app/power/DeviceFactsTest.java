/*
 * Checks the device facts that the power and ROM helpers report. DeveloperSettings reads secure
 * settings and, once its monitor is registered, battery broadcasts. RomDetector matches keywords
 * and reads system properties, and ColorOsRomInfo reads its version property.
 */
package app.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.rominfo.ColorOsRomInfo;
import rom.detect.RomDetector;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceFactsTest {

    /**
     * Sends a battery-changed broadcast carrying only the status and plug extras, then idles the
     * main looper so that registered receivers run before the caller asserts.
     */
    private static void battery(Application app, int status, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void developerSettingsReadTheHostsSecureSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's secure settings start without development enabled.
        assertFalse(DeveloperSettings.isDevelopmentEnabled(app));
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 1);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ADB_ENABLED, 1);
        assertTrue(DeveloperSettings.isDevelopmentEnabled(app));
        assertTrue(DeveloperSettings.isAdbEnabled(app));
    }

    @Test
    public void onlyUsbPowerWhileChargingOrFullCountsAsCharging() {
        Application app = RuntimeEnvironment.getApplication();
        // The monitor must be registered before battery broadcasts can change isCharging.
        DeveloperSettings.getInstance().registerMonitor(app);
        battery(app, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
        assertTrue(DeveloperSettings.isCharging());
        // Charging on AC does not count; only USB power does.
        battery(app, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        assertFalse(DeveloperSettings.isCharging());
        // A full battery on USB still counts as charging.
        battery(app, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_USB);
        assertTrue(DeveloperSettings.isCharging());
        // Plugged into USB but discharging does not count.
        battery(app, BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_PLUGGED_USB);
        assertFalse(DeveloperSettings.isCharging());
    }

    @Test
    public void romDetectorMatchesKeywordsInBrandOrManufacturer() {
        // Here redmi and xiaomi are the brand and the manufacturer, and the keyword xiaomi matches
        // even though huawei does not.
        assertTrue(RomDetector.containsAnyKeyword("redmi", "xiaomi", "huawei", "xiaomi"));
        assertFalse(RomDetector.containsAnyKeyword("google", "google", "vivo"));
        // An empty property name returns an empty string rather than throwing.
        assertEquals("", RomDetector.getSystemProperty(""));
    }

    @Test
    public void colorOsVersionIsEmptyWhenItsPropertyIsUnset() {
        // The property is unset in the test environment, so the version is empty.
        assertEquals("", new ColorOsRomInfo().getRomVersion());
    }
}
