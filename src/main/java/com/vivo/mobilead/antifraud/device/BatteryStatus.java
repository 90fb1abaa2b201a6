/*
 * Every getter reads the battery broadcast afresh on each call, and nothing is cached. Each getter
 * returns -1 when there is no app context or no broadcast. getInstance turns the status extra into
 * a name.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.vivo.mobilead.antifraud.report.AppContext;

// The battery's state from the last battery broadcast: charging status, level, temperature and voltage.
public final class BatteryStatus {
    /**
     * Indexed by BatteryManager's status codes 1 to 5. Index 0 and any value out of range,
     * including the -1 of a failed read, map to "unknown". For example, 2 gives "charging" and 5
     * gives "full".
     */
    private static final String[] STATUS_NAMES = {"unknown", "unknown", "charging", "discharging", "not_charging", "full"};
    public final String status;

    private BatteryStatus(int status) {
        this.status = STATUS_NAMES[status >= 0 && status < STATUS_NAMES.length ? status : 0];
    }

    /**
     * The object keeps only the status name; level, temperature and voltage need their own calls.
     */
    public static BatteryStatus getInstance() {
        return new BatteryStatus(extra(BatteryManager.EXTRA_STATUS));
    }

    public static int getLevel() {
        // This is the raw EXTRA_LEVEL value. It is measured against EXTRA_SCALE, which is not read
        // here.
        return extra(BatteryManager.EXTRA_LEVEL);
    }

    // In tenths of a degree Celsius.
    public static int getTemperature() {
        return extra(BatteryManager.EXTRA_TEMPERATURE);
    }

    // In millivolts.
    public static long getVoltage() {
        // The int extra widens to long, so a failed read still gives -1.
        return extra(BatteryManager.EXTRA_VOLTAGE);
    }

    private static int extra(String name) {
        Context context = AppContext.context;
        // registerReceiver with a null receiver returns the sticky intent without registering
        // anything, so nothing has to be unregistered.
        Intent intent = context == null ? null : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return intent == null ? -1 : intent.getIntExtra(name, -1);
    }
}
