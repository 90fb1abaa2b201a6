/*
 * Collects the name of each sensor that SensorManager reports, in the order it reports them.
 * Without a context or the service the list is empty, never null.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

// The names of the device's sensors.
public final class SensorCollector {
    public static List<String> getSensorInfo() {
        List<String> names = new ArrayList<>();
        SensorManager manager = IdProvider.service(Context.SENSOR_SERVICE);
        if (manager != null) {
            for (Sensor sensor : manager.getSensorList(Sensor.TYPE_ALL)) {
                // Names are not deduplicated, so two sensors with the same name both appear.
                names.add(sensor.getName());
            }
        }
        return names;
    }
}
