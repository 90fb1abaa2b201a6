/*
 * Tracks whether the device counts as charging, from battery-change broadcasts, and treats only
 * USB power as charging. A single lazily created instance holds the flag. register must be called
 * with a Context before isCharging can return anything but false; after that, the receiver
 * rewrites the flag on each broadcast.
 */
package app.power;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class ChargeMonitor {

    // 单例
    private static class ChargeMonitorHolder {
        /**
         * The holder idiom creates the instance on the first getInstance call.
         */
        public static final ChargeMonitor instance = new ChargeMonitor();
    }

    public static ChargeMonitor getInstance() {
        return ChargeMonitorHolder.instance;
    }

    private ChargeMonitor() {
    }

    public void register(Context context) {
        IntentFilter intent = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        try {
            // A registration failure is swallowed, which leaves the flag false.
            context.registerReceiver(receiver, intent);
        } catch (Throwable throwable) {
        }
    }

    /**
     * This stays false until the first broadcast arrives.
     */
    private boolean charging = false;

    public boolean isCharging() {
        return charging;
    }
    private void setCharging(boolean b) {
        charging = b;
    }
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the extra is absent, -1 matches neither status, so the flag becomes false.
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery that is still plugged in also counts.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;
            if (isCharging) {
                // Mains or wireless power gives false even while the battery is charging.
                int chargerType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                // 仅在USB供电时视为充电
                setCharging(chargerType == BatteryManager.BATTERY_PLUGGED_USB);
            } else {
                setCharging(false);
            }
        }
    };

}
