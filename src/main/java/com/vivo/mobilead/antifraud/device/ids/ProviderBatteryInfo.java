package com.vivo.mobilead.antifraud.device.ids;

import java.util.HashMap;

// The battery broadcast's int extras by name, as DeviceIdManager.getBatteryInfo reads them.
public final class ProviderBatteryInfo extends HashMap<String, Integer> {
}
